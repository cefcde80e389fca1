package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.ui.base.BaseListAdapter;
import hx.novel.mfxs.ui.holder.CategoryItemHolder;
import hx.novel.mfxs.widget.page.PageChapter;

import java.util.List;

/**
 * The catalogue's chapters, each a CategoryItemHolder row with its VIP lock.
 */
public class ChapterAdapter extends BaseListAdapter<PageChapter> {

    @Override
    protected ItemBinder<PageChapter> createBinder(int itemViewType) {
        return new CategoryItemHolder();
    }

    public void refreshItems(List<PageChapter> list) {
        setItems(list);
    }
}
