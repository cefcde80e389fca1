/*
 * Binds a BookListBean into one cell of a three-column grid of free books. It aligns the inner
 * layout by column and loads a centre-cropped cover with Glide above the title. The column is
 * worked out from the list position for the first nine items only.
 */
package hx.novel.mfxs.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.util.ScreenUtil;

public class FreeNovelHItemHolder extends BaseViewHolder<BookListBean> {
    private TextView nameText;
    private ImageView coverImage;
    private LinearLayout hLayout;

    @Override
    public void initViews() {
        nameText = (TextView) findById(R.id.tv_book_name);
        coverImage = (ImageView) findById(R.id.bookshelf_cover);
        hLayout = (LinearLayout) findById(R.id.item_bookstore_h_layout);
    }

    @Override
    public void bindData(BookListBean bean, int position) {

        // Positions 0, 3 and 6 are the left column with an 18 dp left margin. Positions 1, 4 and 7
        // are centred, and 2, 5 and 8 are right-aligned with an 18 dp right margin; for example,
        // position 4 gets CENTER_IN_PARENT. Position 9 and above match no branch and keep their
        // current params.
        if(position == 0 || position == 3 ||position == 6){
            //如果是第一个
            RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ScreenUtil.dpToPx(18),0,0,0);
            hLayout.setLayoutParams(params);
        } else if(position == 1 || position == 4 ||position == 7){
            //第二个
            RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            hLayout.setLayoutParams(params);
        } else if(position == 2 || position == 5 ||position == 8){
            //第三个
            RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0,0,ScreenUtil.dpToPx(18),0);
            hLayout.setLayoutParams(params);
        }
        // The book-cover background shows while the cover loads and stays if loading fails.
        Glide.with(getContext())
                .load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .centerCrop()
                .into(coverImage);
        nameText.setText(bean.getTitle());
    }

    @Override
    public void onItemClick(int position) {
        // 条目被点击
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_freenovel_h_list;
    }
}
