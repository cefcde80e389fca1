/*
 * Shows one shelved book as a grid cell with cover, title, reading progress, a limited-free or
 * updated badge and an edit checkbox. bindData reads the bean plus the saved reading record from
 * BookDao, and picks the checkbox icon from a theme attribute by the bean's check flag.
 * setCheckVisibility shows or hides the check controls when a caller asks.
 */
package hx.novel.mfxs.ui.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

/**
 * 描述：书架gridview的ViewHolder
 *
 */

public class GridBookshelfHolder extends BaseViewHolder<CollBookBean> {

    private TextView tvName;
    private TextView tvSecTitle;
    private ImageView ivCover;
    private LinearLayout checkLayout;
    public ImageView checkBox;
    public ImageView ivUpdateTag;
    public ImageView ivLimitTag;

    @Override
    public void initViews() {
        tvName = (TextView) findById(R.id.tv_book_name);
        ivCover = (ImageView) findById(R.id.bookshelf_cover);
        tvSecTitle = (TextView) findById(R.id.bookshelf_sec_title);
        checkLayout = (LinearLayout) findById(R.id.bookshelf_grid_check_layout);
        checkBox = (ImageView) findById(R.id.bookshelf_grid_checkbox);
        ivUpdateTag = (ImageView) findById(R.id.iv_book_update);
        ivLimitTag = (ImageView) findById(R.id.iv_book_limit);

    }

    @Override
    public void bindData(CollBookBean bean, int position) {
        // The limited-free badge takes priority: when it shows, the update badge is hidden even if
        // the book has updates, so at most one badge is visible. Both branches set both badges, so
        // a recycled cell cannot keep the previous book's badge.
        if (bean.getIsLimitFree()) {
            ivLimitTag.setVisibility(View.VISIBLE);
            ivUpdateTag.setVisibility(View.GONE);
        } else {
            ivLimitTag.setVisibility(View.GONE);
            if (bean.getIsUpdate()) {
                ivUpdateTag.setVisibility(View.VISIBLE);
            } else {
                ivUpdateTag.setVisibility(View.GONE);
            }
        }
        Glide.with(getContext()).load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(ivCover);
        tvName.setText(bean.getTitle());

        // The stored chapter is shown plus one, so chapter 0 reads 阅读至第1章 and chapter 4 reads
        // 阅读至第5章. With no record the text matches chapter 0.
        BookRecordBean record = BookDao.getInstance().getBookRecord(bean.get_id());
        if (record != null) {
            tvSecTitle.setText("阅读至第" + (record.getChapter() + 1) + "章");
        } else {
            tvSecTitle.setText("阅读至第1章");
        }

        // Both branches resolve a theme attribute for the icon, so the check mark follows the
        // current theme and a recycled cell never keeps the previous book's check state.
        if (bean.getIsCheck()) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_true,
                    typedValue, true);
            checkBox.setImageResource(typedValue.resourceId);
        } else {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_false,
                    typedValue, true);
            checkBox.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_grid_bookshelf;
    }

    /**
     * Sets both the check layout and the checkbox to the same visibility, such as View.VISIBLE or
     * View.GONE.
     */
    @Override
    public void setCheckVisibility(int visibility) {
        checkLayout.setVisibility(visibility);
        checkBox.setVisibility(visibility);
    }
}
