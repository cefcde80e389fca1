/*
 * Shows search records in a list with header and footer support, one SearchRecordItemHolder per
 * row.
 */
package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.SearchRecordItemHolder;

/**
 * The search history, one row per searched word.
 */
public class SearchRecordAdapter extends HeaderFooterAdapter<SearchRecordBean> {
    /**
     * Every view type gets the same row binder.
     */
    @Override
    protected ItemBinder<SearchRecordBean> createBinder(int viewType) {
        return new SearchRecordItemHolder();
    }
}
