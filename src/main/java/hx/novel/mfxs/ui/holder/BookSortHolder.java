/*
 * Binds a BookListBean into a sorted-list row with cover, title, description, author and
 * sub-category. initViews caches the five views once, and bindData fills them, choosing one of two
 * cover loads by whether the entry is an ad.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

public class BookSortHolder extends BaseViewHolder<BookListBean> {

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

    /**
     * Ads and books both use bg_book_cover as placeholder and error. Only books fade in.
     */
    @Override
    public void bindData(BookListBean bean, int position) {
        // The ad check runs on every bind, so a recycled row turns the fade on or off to match its
        // new bean. Neither branch sets a crop or a size.
        if (bean.isAd()) {
            Glide.with(getContext())
                    .load(bean.getCover())
                    .placeholder(R.drawable.bg_book_cover)
                    .error(R.drawable.bg_book_cover)
                    .into(ivCover);
        } else {
            Glide.with(getContext())
                    .load(bean.getCover())
                    .placeholder(R.drawable.bg_book_cover)
                    .error(R.drawable.bg_book_cover)
                    .crossFade().into(ivCover);
        }

        // The four text fields are filled the same way for ads and books; setText with a null
        // value shows empty text.
        tvName.setText(bean.getTitle());
        tvContent.setText(bean.getDesc());
        tvAuthor.setText(bean.getAuthor());
        tvClassify.setText(bean.getSubCategoryName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_booksort;
    }

    /**
     * These rows have no check mode, so this is empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
