/*
 * Shows one shelved book as a list row with cover, title, latest chapter, reading progress, a
 * limited-free or updated badge and an edit checkbox. bindData combines the CollBookBean with the
 * reading record that BookDao returns for its id, and sets the checkbox icon from a theme
 * attribute chosen by the bean's check flag. setCheckVisibility shows or hides the check area.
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
 * 描述：书架listview的ViewHolder
 *
 */

public class ListBookshelfHolder extends BaseViewHolder<CollBookBean> {

    private TextView tvName;
    private TextView tvSecTitle;
    private TextView tvReadInfo;
    private ImageView ivCover;
    public LinearLayout checkLayout;
    public ImageView checkBox;
    public ImageView ivUpdateTag;
    public ImageView ivLimitTag;

    @Override
    public void initViews() {
        tvName = (TextView) findById(R.id.tv_book_name);
        ivCover = (ImageView) findById(R.id.bookshelf_cover);
        tvSecTitle = (TextView) findById(R.id.bookshelf_sec_title);
        tvReadInfo = (TextView) findById(R.id.bookshelf_read_info);
        checkLayout = (LinearLayout) findById(R.id.bookshelf_list_check_layout);
        checkBox = (ImageView) findById(R.id.bookshelf_list_checkbox);
        ivUpdateTag = (ImageView) findById(R.id.iv_book_update);
        ivLimitTag = (ImageView) findById(R.id.iv_book_limit);

    }

    @Override
    public void bindData(CollBookBean bean, int position) {
        // At most one badge is visible: limited-free wins over updated, and both views are set on
        // every bind.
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
        // A null latest chapter hides the update line entirely; any non-null value, even an empty
        // one, shows 更新至： followed by that value.
        if (bean.getLastChapter() == null) {
            tvSecTitle.setVisibility(View.GONE);
        } else {
            tvSecTitle.setVisibility(View.VISIBLE);
            tvSecTitle.setText("更新至：" + bean.getLastChapter());
        }
        // Reading progress is shown as the stored chapter plus one: record chapter 2 prints
        // 阅读至第3章, and no record prints 阅读至第1章.
        BookRecordBean record = BookDao.getInstance().getBookRecord(bean.get_id());
        if (record != null) {
            tvReadInfo.setText("阅读至第" + (record.getChapter() + 1) + "章");
        } else {
            tvReadInfo.setText("阅读至第1章");
        }

        // Both branches set the icon, so recycling a row cannot leave the previous book's check
        // state.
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
        return R.layout.item_list_bookshelf;
    }

    /**
     * Only the check layout is toggled; the checkbox view's own visibility is not changed here.
     */
    @Override
    public void setCheckVisibility(int visibility) {
        checkLayout.setVisibility(visibility);
    }
}
