/*
 * Shows one recommended book with its cover, title and recommend count; initViews caches the three
 * views and bindData fills them from a BookListBean.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

/**
 *
 * 热门推荐
 */

public class RecomTodayHolder extends BaseViewHolder<BookListBean> {

    private TextView tvName;
    private ImageView ivCover;
    private TextView tvRecom;

    @Override
    public void initViews() {
        tvName = (TextView) findById(R.id.tv_book_name);
        ivCover = (ImageView) findById(R.id.iv_book_cover);
        tvRecom = (TextView) findById(R.id.tv_book_recom2);
    }

    @Override
    public void bindData(BookListBean bean, int position) {

        // The cover is center-cropped with bg_book_cover as placeholder and error image.
        Glide.with(getContext()).load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(ivCover);
        tvName.setText(bean.getTitle());
        // The count is concatenated before 人推荐, so a count of 120 shows 120人推荐; building a string
        // also keeps setText from treating the number as a resource id.
        tvRecom.setText(bean.getBoilingNumber() + "人推荐");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_recom_today;
    }

    /**
     * No check mode; this is empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
