/*
 * Shows one book category as a list item: initViews looks up the cover image and name views once,
 * and bindData fills them from a BookClassifyBean each time the item is bound.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookClassifyBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

/**
 * 描述：书本类型的ViewHolder
 *
 */

public class BookClassifyHolder extends BaseViewHolder<BookClassifyBean>{

    private ImageView ivCover;
    private TextView tvName;

    @Override
    public void initViews() {
        ivCover = (ImageView) findById(R.id.book_classify_img);
        tvName = (TextView) findById(R.id.book_classify_name);
    }

    @Override
    public void bindData(BookClassifyBean bean, int position) {
        // The cover is center-cropped, and bg_book_cover shows both while the image loads and when
        // the load fails, so the cell never stays blank.
        Glide.with(getContext())
                .load(bean.getCoverUrl())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .centerCrop()
                .into(ivCover);
        tvName.setText(bean.getCategoryName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_book_classify_list;
    }

    /**
     * Category items have no check mode, so this does nothing.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
