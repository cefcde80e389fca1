/*
 * Shows one book as a compact item with cover, title and author; initViews caches the three views
 * once and bindData fills them from a BookListBean.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

public class BottomBookHolder extends BaseViewHolder<BookListBean> {

    private TextView tvName;
    private ImageView ivCover;
    private TextView tvAuthor;

    @Override
    public void initViews() {
        tvName = (TextView) findById(R.id.tv_book_name);
        ivCover = (ImageView) findById(R.id.bookshelf_cover);
        tvAuthor = (TextView) findById(R.id.item_author_tv);
    }

    @Override
    public void bindData(BookListBean bean, int position) {
        // The cover is center-cropped and uses bg_book_cover as both placeholder and error image,
        // so a missing or failed cover still shows the default art.
        Glide.with(getContext()).load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(ivCover);
        tvAuthor.setText(bean.getAuthor());
        tvName.setText(bean.getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_bottom_list;
    }

    /**
     * These items have no check mode, so this does nothing.
     */
    @Override
    public void setCheckVisibility(int visibility) {
        
    }
}
