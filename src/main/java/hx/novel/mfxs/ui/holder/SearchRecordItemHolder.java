/*
 * Shows one past search as a text row, writing the record's search content into the single
 * TextView found in initViews; clicks are not handled here.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.TextView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

public class SearchRecordItemHolder extends BaseViewHolder<SearchRecordBean> {

    private TextView recordText;

    @Override
    public void initViews() {
        recordText = (TextView) findById(R.id.search_record_tv);
    }

    @Override
    public void bindData(SearchRecordBean bean, int position) {
        recordText.setText(bean.getSearchContent());
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_record;
    }
}
