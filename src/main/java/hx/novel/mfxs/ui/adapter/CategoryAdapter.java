/*
 * Lets the base adapter build or reuse each row, then calls highlight on the row's
 * CategoryItemHolder when its item is the current chapter. setChapter replaces the current chapter
 * and redraws every row.
 */
package hx.novel.mfxs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import hx.novel.mfxs.ui.base.BaseListAdapter;
import hx.novel.mfxs.ui.holder.CategoryItemHolder;
import hx.novel.mfxs.widget.page.PageChapter;

/**
 * The reader's chapter list in its drawer; the chapter being read is highlighted.
 */
public class CategoryAdapter extends BaseListAdapter<PageChapter> {
    private PageChapter current;

    @Override
    protected ItemBinder<PageChapter> createBinder(int itemViewType) {
        return new CategoryItemHolder();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = super.getView(i, view, viewGroup);
        // Compared by reference, so an equal but distinct PageChapter is not highlighted.
        if (getItem(i) == current) {
            ((CategoryItemHolder) row.getTag()).highlight();
        }
        return row;
    }

    public void setChapter(PageChapter chapter) {
        current = chapter;
        notifyDataSetChanged();
    }
}
