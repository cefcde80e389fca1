package hx.novel.mfxs.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.BookSortHolder;
import hx.novel.mfxs.ui.holder.SortBookHolder;

import java.util.List;

/**
 * Books of a list: a row with cover, intro, author and category in a list (ads included), a cover
 * with title and author in a grid (the detail page's recommended and similar books).
 */
public class BookListAdapter extends HeaderFooterAdapter<BookListBean> {
    private boolean grid;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        grid = recyclerView.getLayoutManager() instanceof GridLayoutManager;
    }

    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return grid ? new SortBookHolder() : new BookSortHolder();
    }

    public void refreshItems(List<BookListBean> list) {
        setItems(list);
    }

    public void setData(List<BookListBean> list) {
        setItems(list);
    }

    public void addItem(int position, BookListBean item) {
        addItemAt(position, item);
    }
}
