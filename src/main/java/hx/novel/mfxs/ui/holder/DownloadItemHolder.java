/*
 * Supplies the item_download layout for rows of DownloadTaskBean. Its view lookup, data binding
 * and click hooks are all empty, so each row shows the layout exactly as inflated.
 */
package hx.novel.mfxs.ui.holder;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

public class DownloadItemHolder extends BaseViewHolder<DownloadTaskBean> {

    @Override
    public void initViews() {

    }

    @Override
    public void bindData(DownloadTaskBean bean, int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_download;
    }
}
