/*
 * Shows one text bookmark as a row: initViews caches the title and content views, and bindData
 * writes the bookmark's title and the start of its content into them.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.TextView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.TxtBookmarkBean;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

/**
 * 描述：书本书签的ViewHolder
 *
 */

public class BookmarkHolder extends BaseViewHolder<TxtBookmarkBean> {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public void initViews() {
        tvTitle = (TextView) findById(R.id.bookmark_tv_title);
        tvContent = (TextView) findById(R.id.bookmark_tv_content);
    }

    @Override
    public void bindData(TxtBookmarkBean bean, int position) {
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContentStart());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookmark;
    }

    /**
     * Bookmark rows have no check mode; the method is empty.
     */
    @Override
    public void setCheckVisibility(int visibility) {

    }
}
