/*
 * Shows one book in a ranking list with cover, title, description, author and sub-category;
 * initViews caches the views and bindData fills them from a BookListBean, loading the cover one of
 * two ways.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

/**
 * @Title: 排行榜书本列表的ViewHolder
 */
public class RankingBookHolder extends BaseViewHolder<BookListBean> {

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
        // Ads load the cover with no placeholder, error image or resize. Books are decoded at 116
        // by 150 pixels, show bg_book_cover while loading and fade in, with no error drawable set.
        if (bean.isAd()) {
            Glide.with(getContext()).load(bean.getCover()).into(ivCover);
        }else {
            Glide.with(getContext())
                    .load(bean.getCover())
                    .override(116, 150)
                    .placeholder(R.drawable.bg_book_cover)
                    .crossFade().into(ivCover);
        }
        // The text fields are filled the same way for ads and books.
        tvName.setText(bean.getTitle());
        tvContent.setText(bean.getDesc());
        tvAuthor.setText(bean.getAuthor());
        tvClassify.setText(bean.getSubCategoryName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_bookranking;
    }

    /**
     * Ranking rows have no check mode; empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
