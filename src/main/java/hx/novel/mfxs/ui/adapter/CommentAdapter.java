package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.CommentHolder;

import java.util.List;

/**
 * A book's comments, each a CommentHolder row; the comments page puts the book's header above.
 */
public class CommentAdapter extends HeaderFooterAdapter<CommentBookBean> {

    @Override
    protected ItemBinder<CommentBookBean> createBinder(int viewType) {
        return new CommentHolder();
    }

    public void refreshItems(List<CommentBookBean> list) {
        setItems(list);
    }
}
