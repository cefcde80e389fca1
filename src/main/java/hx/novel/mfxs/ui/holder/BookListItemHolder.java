/*
 * Binds one BookListBean into a cell of the item_bookstore_free_time layout. It places the inner
 * layout left, centre or right by list position, loads the cover through Glide, and shows the
 * title plus a struck-through price. initViews must run before bindData, because bindData writes
 * into the views that initViews caches.
 */
package hx.novel.mfxs.ui.holder;

import android.graphics.Paint;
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

public class BookListItemHolder extends BaseViewHolder<BookListBean> {
    private TextView nameText, priceText;
    private ImageView coverImage;
    private LinearLayout freeLayout;

    @Override
    public void initViews() {
        nameText = (TextView) findById(R.id.tv_book_name);
        priceText = (TextView) findById(R.id.tv_book_price);
        coverImage = (ImageView) findById(R.id.bookshelf_cover);
        freeLayout = (LinearLayout) findById(R.id.item_bookstore_free_layout);
    }

    @Override
    public void bindData(BookListBean bean, int position) {

        // Only positions 0, 1 and 2 get new layout params, as the first, middle and last cell of a
        // three-cell row; any later position keeps whatever params the inner layout already holds.
        if(position == 0){
            //如果是第一个
            RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first cell gets an 18 dp left inset; position 2 mirrors it with an 18 dp right
            // inset on a right-aligned layout.
            params.setMargins(ScreenUtil.dpToPx(18),0,0,0);
            freeLayout.setLayoutParams(params);
        } else if (position == 1){
            //第二个
            RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            freeLayout.setLayoutParams(params);
        } else if (position == 2){
            //第三个
            RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0,0,ScreenUtil.dpToPx(18),0);
            freeLayout.setLayoutParams(params);
        }
        // The cover is requested at 130 by 168 pixels, and the same cover drawable stands in both
        // while loading and on failure.
        Glide.with(getContext())
                .load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .crossFade()
                .override(130, 168)
                .into(coverImage);
        nameText.setText(bean.getTitle());
        priceText.setText(bean.getBookPrice() + "书币");
        // OR-ing keeps the other paint flags, and applying it again on a rebind only sets the
        // strike-through bit once more.
        priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onItemClick(int position) {
        // 条目被点击
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_free_time;
    }
}
