/*
 * Shows one recommended selection as a list item with a title, an intro and a picture; initViews
 * caches the three views by id and bindData fills them from a BookRecomBean.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookRecomBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.util.RoundedCornersTransformation;

/**
 * @Title: 包含题材的布尔推荐item
 **/
public class BookRecomHolder extends BaseViewHolder<BookRecomBean> {

    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView ivPic;

    @Override
    public void initViews() {
        tvTitle = (TextView) findById(R.id.book_recom_title);
        tvDesc = (TextView) findById(R.id.book_recom_desc);
        ivPic = (ImageView) findById(R.id.book_recom_pic);
    }

    @Override
    public void bindData(BookRecomBean bean, int position) {

        // The text is set before the picture load starts. The picture is center-cropped, then
        // rounded through RoundedCornersTransformation with a value of 5, and no placeholder
        // drawable is set for it.
        tvTitle.setText(bean.getSelectionTitle());
        tvDesc.setText(bean.getIntro());

        // If loading fails or there is no picture, the error call supplies ic_book_recom_img_bg.
        Glide.with(getContext())
                .load(bean.getSelectionPictureUrl())
                .error(R.drawable.ic_book_recom_img_bg)
                .centerCrop()
                .transform(new RoundedCornersTransformation(getContext(), 5))
                .into(ivPic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_book_recommend_content;
    }

    /**
     * Recommendation items have no check mode; the method is empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
