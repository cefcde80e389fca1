/*
 * Shows downloads that are not finished and lets the user pause, resume and delete them through
 * DownloadService. refreshData binds the service. Once it connects, unfinished tasks are read from
 * BookDao, deduplicated by book id and given to DownloadingAdapter with their book records, and
 * either the empty-state image or the bottom bar is shown. Row taps and the pause-all button move
 * each task between running or queued and paused through the binder. Delete buttons open
 * DelectDownloadDialog, whose callbacks remove tasks and cached chapters from BookDao and the
 * list. The service reports back through the OnDownloadListener callbacks, which update items and
 * redraw.
 */
package hx.novel.mfxs.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.service.DownloadService;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.adapter.DownloadingAdapter;
import hx.novel.mfxs.ui.base.BaseFragment;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.dialog.DelectDownloadDialog;
import hx.novel.mfxs.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseFragment implements DownloadService.OnDownloadListener {
    @BindView(R.id.downing_refresh)
    RefreshLayout mRefresh;

    @BindView(R.id.downloading_pause_layout)
    RelativeLayout bottomLayout;

    @BindView(R.id.downloading_list)
    RecyclerView recyclerView;

    @BindView(R.id.downing_delect_all)
    TextView delactAll;
    @BindView(R.id.downing_pause_all)
    TextView pauseAll;

    @BindView(R.id.download_bg)
    ImageView downloadBg;

    DownloadingAdapter adapter;
    DelectDownloadDialog deleteDialog;

    private ServiceConnection serviceConnection;

    /**
     * Null until onServiceConnected, yet row taps, pause-all, toggleTask and onTaskStatus all call
     * it, so they need the connection to have been made first.
     */
    private DownloadService.DownloadBinder downloadService;

    /**
     * Unfinished tasks, one per book id, filled once the service connects; onDeleteAll treats this
     * list as the set of tasks to delete.
     */
    private List<DownloadTaskBean> tasks = new ArrayList<>();
    /**
     * Tracks the pause-all button's label state: false before the first press and flipped on each
     * press.
     */
    boolean paused = false;
    /**
     * The task chosen by the last row delete click, which onDeleteOne reads.
     */
    private DownloadTaskBean selectedTask;

    public DownloadingFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        deleteDialog = new DelectDownloadDialog(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadingAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        //点击不同的task执行不同的操作
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DownloadTaskBean task = adapter.getItem(position);
                // Running or queued tasks are set to STATUS_PAUSE, and paused or failed tasks go
                // back to STATUS_WAIT. There is no default, so any other status, such as finished,
                // is left alone. The service is addressed by task name, not by position.
                switch (task.getStatus()) {
                    case DownloadService.STATUS_LOADING:
                        downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                        break;
                    case DownloadService.STATUS_WAIT:
                        downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);

                        break;
                    case DownloadService.STATUS_PAUSE:
                        downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                        break;
                    case DownloadService.STATUS_ERROR:
                        downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);

                        break;
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Loading happens inside onServiceConnected, so the list stays empty and
        // mRefresh.showFinish() is not reached until the service connects.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadService = (DownloadService.DownloadBinder) service;
                if (BookDao.getInstance().getDownloadTaskList().size() > 0) {
                    //移除掉已经完成的下载任务
                    for (int i = 0; i < BookDao.getInstance().getDownloadTaskList().size(); i++) {
                        if (BookDao.getInstance().getDownloadTaskList().get(i).getStatus()
                                != DownloadService.STATUS_FINISH) {
                            tasks.add(BookDao.getInstance().getDownloadTaskList().get(i));
                        }
                    }
                    //去除冗余任务
                    for (int j = 0; j < tasks.size(); j++) {
                        // Same backward scan as the finished list: the first task for each book id
                        // stays and later ones are removed, e.g. ids A, B, A become A, B.
                        for (int k = tasks.size() - 1; k > j; k--) {
                            if (tasks.get(k).getBookId().equals(tasks.get(j).getBookId())) {
                                tasks.remove(k);
                            }
                        }
                    }
                    adapter.addItems(tasks);
                    // A task without a book record is skipped, so collBooks can be shorter than
                    // tasks.
                    List<CollBookBean> collBooks = new ArrayList<>();
                    for (int l = 0; l < tasks.size(); l++) {
                        if (BookDao.getInstance().getCollBook(tasks.get(l).getBookId()) != null) {
                            collBooks.add(BookDao.getInstance().getCollBook(tasks.get(l).getBookId()));
                        }
                    }
                    adapter.setCollBooks(collBooks);
                }
                // The listener is registered after the adapter has its items, so callbacks that
                // index into the adapter find them loaded.
                downloadService.setOnDownloadListener(DownloadingFragment.this);
                // Decided from tasks as loaded above: with none, only the background image shows
                // and the pause and delete bar is hidden.
                if (tasks.size() == 0) {
                    downloadBg.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    downloadBg.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                mRefresh.showFinish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        getActivity().bindService(new Intent(getActivity(), DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Both bottom-bar buttons get listeners built from this fragment; the handlers below
        // receive the fragment as a parameter.
        delactAll.setOnClickListener(DownloadingDeleteAllClickListener.create(this));
        pauseAll.setOnClickListener(DownloadingPauseAllClickListener.create(this));

        adapter.setOnTaskActionListener(new DownloadingAdapter.OnTaskActionListener() {
            @Override
            public void onDeleteClick(String name, int position, DownloadTaskBean downloadTaskBean) {
                selectedTask = downloadTaskBean;
                //删除对话框
                deleteDialog.setType(1);
                deleteDialog.show();
            }

            @Override
            public void onBookClick(CollBookBean collBookBean) {
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("extra_is_collected", true);
                intent.putExtra("extra_coll_book", collBookBean);
                intent.putExtra("extra_is_chapter_position", 0);
                startActivity(intent);
                getActivity().finish();
            }

        });

        // onDeleteOne deletes only selectedTask, even when the dialog was opened with type 2.
        deleteDialog.setOnDeleteListener(new DelectDownloadDialog.OnDeleteListener() {
            @Override
            public void onDeleteOne(int pos) {
                BookDao.getInstance().deleteDownloadTask(selectedTask.getBookId());
                BookDao.getInstance().deleteBookCache(selectedTask.getBookId());
                // The row is removed by task object; the dialog's pos argument is not used.
                adapter.removeItem(selectedTask);

                deleteDialog.dismiss();
            }

            @Override
            public void onDeleteAll() {
                // This removes every loaded task from the list and from BookDao, with each book's
                // downloaded chapters.
                adapter.removeItems(tasks);
                for (int i = 0; i < tasks.size(); i++) {
                    BookDao.getInstance().deleteDownloadTask(tasks.get(i).getBookId());
                    BookDao.getInstance().deleteBookCache(tasks.get(i).getBookId());
                }
                deleteDialog.dismiss();
            }
        });

    }


    /**
     * Shows the delete dialog with type 2, the counterpart of the type 1 used for a single row;
     * selectedTask keeps whatever the last row click set.
     */
    static void handleDeleteAllClick(DownloadingFragment fragment, View v) {
        fragment.deleteDialog.setType(2);
        fragment.deleteDialog.show();
    }

    /**
     * Applies toggleTask to every adapter item, so each task flips on its own. For example, with
     * one running and one paused task, the first becomes paused and the second waiting. It then
     * swaps the button text between two labels and flips paused, which counts presses rather than
     * reading task states.
     */
    static void handlePauseAllClick(DownloadingFragment fragment, View v) {
        for (int i = 0; i < fragment.adapter.getItemSize(); i++) {
            fragment.toggleTask(i);
        }
        if (fragment.paused) {
            fragment.pauseAll.setText("\u5168\u90e8\u6682\u505c");
            fragment.paused = false;
        } else {
            fragment.pauseAll.setText("\u7ee7\u7eed\u4e0b\u8f7d");
            fragment.paused = true;
        }
    }

    /**
     * **************  下载回调  *******************
     */
    @Override
    public void onTaskStatus(int position, int status, String msg) {
        // The guard checks the adapter's size, but the task is taken from the service's task list
        // at that index, so the two lists must line up by position for the right row to change.
        if (adapter.getItemSize() > position) {
            DownloadTaskBean task = downloadService.getTaskList().get(position);
            task.setStatus(status);
            if (DownloadService.STATUS_LOADING == status) { // 更新章节信息
                // While loading, msg holds the current chapter number as text; Integer.valueOf
                // throws NumberFormatException if it is not numeric.
                task.setCurrentChapter(Integer.valueOf(msg));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same transitions as the row-tap listener, applied to the item at position, and pause-all
     * calls it once for each item. STATUS_FINISH and any other status are ignored.
     */
    private void toggleTask(int position) {
        DownloadTaskBean task = adapter.getItem(position);
        switch (task.getStatus()) {
            case DownloadService.STATUS_LOADING:
                downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                break;
            case DownloadService.STATUS_WAIT:
                downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                break;
            case DownloadService.STATUS_PAUSE:
                downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                break;
            case DownloadService.STATUS_ERROR:
                downloadService.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                break;
        }
    }

    @Override
    public void onTaskProgress(int position, int status) {
        // The position is not checked against the adapter's size.
        adapter.getItem(position).setStatus(status);
        // Redraws every row, not only the changed one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in refreshData, using the connection object stored there.
        getActivity().unbindService(serviceConnection);
    }
}
