/*
 * Renders one PageChapter row in a chapter list, choosing every icon and colour from the
 * "shared_night_mode" preference, which defaults to day mode. bindData picks a left status icon, a
 * lock or download badge and the text and divider colours, and clears the selected state.
 * highlight then marks the current chapter and must be called after bindData, since bindData
 * overwrites the colour and clears selection. hideLock removes the badge view.
 */
package hx.novel.mfxs.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.widget.page.PageChapter;

public class CategoryItemHolder extends BaseViewHolder<PageChapter> {
    private TextView chapterText;
    private ImageView lockIcon;
    private View dividingLine;

    @Override
    public void initViews() {
        chapterText = (TextView) findById(R.id.category_tv_chapter);
        lockIcon = (ImageView) findById(R.id.category_iv_lock);
        dividingLine = findById(R.id.category_dividing_line);
    }

    @Override
    public void bindData(PageChapter chapter, int position) {
        Context context = getContext();
        Drawable leftPic = null;

        // The preference is read once per bind, so a mode change only shows after the row is bound
        // again.
        boolean isNightMode = AppPreferences.getInstance()
                .getBoolean("shared_night_mode", false);

        // 设置左边目录标题图片
        if (chapter.getLink() == null) {
            // A chapter without a link gets the same "load" icon as one whose content is stored.
            // Only a linked chapter with no book id, or with no stored content, gets the "unload"
            // icon.
            leftPic = ContextCompat.getDrawable(
                    context, isNightMode ? R.drawable.selector_category_load_night : R.drawable.selector_category_load);
        } else {
            if (chapter.getBookId() != null
                    && BookManager.hasContent(chapter.getBookId(), chapter.getTitle())) {
                leftPic = ContextCompat.getDrawable(
                        context, isNightMode ? R.drawable.selector_category_load_night : R.drawable.selector_category_load);
            } else {
                leftPic = ContextCompat.getDrawable(
                        context, isNightMode ? R.drawable.selector_category_unload_night : R.drawable.selector_category_unload);
            }
        }

        // In both branches the VIP block below replaces the lock drawable set here, so only the
        // text colour and divider colour from this block stay.
        if (isNightMode) {
            chapterText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_read_silidingmenu_night_text));
            lockIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_lock_night));
            dividingLine.setBackgroundResource(R.color.read_menu_dividing_line_night);
        } else {
            chapterText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_read_silidingmenu_day_text));
            lockIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_lock));
            dividingLine.setBackgroundResource(R.color.read_menu_dividing_line_day);
        }

        // 设置VIP图片
        if (chapter.getVip() == 1) {
            // When vip is 1 the row shows the lock; any other value shows a download badge, drawn
            // as loaded when BookManager reports stored content for this book id and title.
            if (isNightMode) {
                lockIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_lock_night));
            } else {
                lockIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_lock));
            }
        } else {
            if (chapter.getBookId() != null
                    && BookManager.hasContent(chapter.getBookId(), chapter.getTitle())) {
                lockIcon.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_download_loaded));
            } else {
                lockIcon.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_download));
            }
        }

        // Clears selection left over from an earlier highlight of a recycled row.
        chapterText.setSelected(false);
        chapterText.setCompoundDrawablesWithIntrinsicBounds(leftPic, null, null, null);
        chapterText.setText(chapter.getTitle());
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category;
    }

    /**
     * Uses the "current" text colours for the active chapter, read from the same preference that
     * bindData uses.
     */
    public void highlight() {
        if (AppPreferences.getInstance().getBoolean("shared_night_mode", false)) {
            chapterText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_read_sm_current_night_text));
        } else {
            chapterText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_read_sm_current_day_text));
        }
        chapterText.setSelected(true);
    }

    /**
     * bindData changes only the badge drawable, never its visibility, so the badge stays gone for
     * this holder after this call.
     */
    public void hideLock() {
        lockIcon.setVisibility(View.GONE);
    }
}
