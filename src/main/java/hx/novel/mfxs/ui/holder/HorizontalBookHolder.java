/*
 * Shows one book in a three-column store grid, placing the cell left, centered or right inside its
 * parent by its item position. bindData sets the layout params first, then loads the cover and
 * title from a BookListBean.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.util.ScreenUtil;

public class HorizontalBookHolder extends BaseViewHolder<BookListBean> {

    private TextView tvName;
    private ImageView ivCover;
    private LinearLayout hLayout;  //因为需要设置layout参数，所以这里必须用layout

    @Override
    public void initViews() {
        tvName = (TextView) findById(R.id.tv_book_name);
        ivCover = (ImageView) findById(R.id.bookshelf_cover);
        hLayout = (LinearLayout) findById(R.id.item_bookstore_h_layout);
    }

    @Override
    public void bindData(BookListBean bean, int position) {
        // Position picks the column: 0, 3 and 6 sit left with an 18 dp left margin; 1, 4 and 7 are
        // centered; 2, 5 and 8 align right with an 18 dp right margin. For example, position 5
        // goes right. Positions 9 and above match no case, so the view keeps whatever params it
        // had before.
        switch (position) {
            case 0:
            case 3:
            case 6:
                // New RelativeLayout params are built on each bind, so a margin or rule from an
                // earlier position does not carry into the new one.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(ScreenUtil.dpToPx(18), 0, 0, 0);
                hLayout.setLayoutParams(params1);
                break;
            case 1:
            case 4:
            case 7:
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                hLayout.setLayoutParams(params2);
                break;
            case 2:
            case 5:
            case 8:
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params3.setMargins(0, 0, ScreenUtil.dpToPx(18), 0);
                hLayout.setLayoutParams(params3);
                break;
        }
        Glide.with(getContext()).load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(ivCover);
        tvName.setText(bean.getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_h_list;
    }

    /**
     * Grid cells have no check mode; the method is empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {
        
    }
}
