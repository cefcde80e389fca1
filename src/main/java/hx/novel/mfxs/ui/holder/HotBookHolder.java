/*
 * Shows one hot-reading book as a row with cover, title, description, author and sub-category:
 * initViews caches the five views by id and bindData fills them from a BookListBean.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

/**
 * 描述：书城分页中热门推荐中挑选的热门阅读的ViewHolder
 */

public class HotBookHolder extends BaseViewHolder<BookListBean> {

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvAuthor;
    private TextView tvClassify;

    @Override
    public void initViews() {
        ivCover = (ImageView) findById(R.id.iv_book_cover);
        tvName = (TextView) findById(R.id.tv_book_name);
        tvContent = (TextView) findById(R.id.tv_book_content);
        tvAuthor = (TextView) findById(R.id.tv_book_author);
        tvClassify = (TextView) findById(R.id.tv_book_classify);
    }

    @Override
    public void bindData(BookListBean bean, int position) {
        // The cover is center-cropped with bg_book_cover as both placeholder and error image. Ad
        // and non-ad entries are bound the same way here, and all four text fields come straight
        // from the bean.
        Glide.with(getContext())
                .load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(ivCover);
        tvName.setText(bean.getTitle());
        tvContent.setText(bean.getDesc());
        tvAuthor.setText(bean.getAuthor());
        tvClassify.setText(bean.getSubCategoryName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_hot_list;
    }

    /**
     * Hot-book rows have no check mode, so this is empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
