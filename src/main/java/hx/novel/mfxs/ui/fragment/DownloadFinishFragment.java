/*
 * Shows the finished downloads. When data is refreshed, it binds to DownloadService, reads every
 * download task from BookDao, keeps those in STATUS_FINISH and drops later entries whose book id
 * repeats an earlier one. It then hands those tasks and their CollBookBean records to
 * DownloadFinishAdapter. Tapping a book opens ReadActivity at chapter position 0 and finishes the
 * host activity. Tapping delete stores the chosen task in fields and opens DelectDownloadDialog,
 * whose single-delete callback removes that task and its cached chapters from BookDao and from the
 * list. The binding made in refreshData is released in onDestroy.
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

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.service.DownloadService;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.adapter.DownloadFinishAdapter;
import hx.novel.mfxs.ui.base.BaseFragment;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.dialog.DelectDownloadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * It registers itself as the service's download listener, but both callbacks below are empty, so
 * service events do not change this list.
 */
public class DownloadFinishFragment extends BaseFragment implements DownloadService.OnDownloadListener {

    @BindView(R.id.finish_down_list)
    RecyclerView recyclerView;

    /**
     * Set when the service connects and null before that.
     */
    private DownloadService.DownloadBinder downloadService;
    private DelectDownloadDialog deleteDialog;
    /**
     * Set by onDeleteClick and read by the dialog's onDeleteOne, which receives only a position
     * and so needs the task kept here.
     */
    private DownloadTaskBean selectedTask;
    private int selectedPosition;
    private String selectedName;

    /**
     * Finished tasks in BookDao order, at most one per book id, and the list the adapter receives.
     */
    private ArrayList<DownloadTaskBean> finishedTasks = new ArrayList<>();
    private ArrayList<DownloadTaskBean> pendingTasks = new ArrayList<>();
    private ArrayList<DownloadTaskBean> otherTasks = new ArrayList<>();
    private List<CollBookBean> collBooks = new ArrayList<>();

    DownloadFinishAdapter adapter;

    private ServiceConnection serviceConnection;

    public DownloadFinishFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        deleteDialog = new DelectDownloadDialog(getActivity());
        adapter = new DownloadFinishAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The connection only stores the binder and registers this fragment; the list below is
        // built straight from BookDao and does not wait for the connection.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadService = (DownloadService.DownloadBinder) service;
                downloadService.setOnDownloadListener(DownloadFinishFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running, and onDestroy unbinds with
        // this same connection object.
        getActivity().bindService(new Intent(getActivity(), DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        if (BookDao.getInstance().getDownloadTaskList().size() > 0) {
            //移除掉未完成的下载任务
            for (int i = 0; i < BookDao.getInstance().getDownloadTaskList().size(); i++) {
                if (BookDao.getInstance().getDownloadTaskList().get(i).getStatus()
                        == DownloadService.STATUS_FINISH) {
                    finishedTasks.add(BookDao.getInstance().getDownloadTaskList().get(i));
                }
            }
            //去除冗余任务
            for (int j = 0; j < finishedTasks.size(); j++) {
                // For each j, this scans from the end down to j and removes later tasks with the
                // same book id, so the first occurrence wins; walking k downward keeps each
                // removal from shifting the indexes still to visit. Example: book ids A, B, A, C,
                // B become A, B, C.
                for (int k = finishedTasks.size() - 1; k > j; k--) {
                    if (finishedTasks.get(k).getBookId().equals(finishedTasks.get(j).getBookId())) {
                        finishedTasks.remove(k);
                    }
                }
            }
            adapter.addItems(finishedTasks);
            // A task whose book BookDao cannot find adds nothing, so collBooks can be shorter than
            // finishedTasks and its indexes need not match.
            for (int l = 0; l < finishedTasks.size(); l++) {
                if (BookDao.getInstance().getCollBook(finishedTasks.get(l).getBookId()) != null) {
                    collBooks.add(BookDao.getInstance().getCollBook(finishedTasks.get(l).getBookId()));
                }
            }
            adapter.setCollBooks(collBooks);
        }
        // This is set even when BookDao has no tasks and the list stays empty.
        adapter.setOnTaskActionListener(new DownloadFinishAdapter.OnTaskActionListener() {
            @Override
            public void onDeleteClick(String name, int position, DownloadTaskBean downloadTaskBean) {
                selectedPosition = position;
                selectedTask = downloadTaskBean;
                selectedName = name;
                // Type 1 marks a single-task delete; selectedTask is what onDeleteOne removes.
                deleteDialog.setType(1);
                deleteDialog.setPosition(position);
                deleteDialog.show();
            }

            @Override
            public void onBookClick(CollBookBean collBookBean) {
                // Opens the reader with the book marked as collected at chapter position 0, then
                // finishes the host activity, which takes the download screen off the back stack.
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("extra_is_collected", true);
                intent.putExtra("extra_coll_book", collBookBean);
                intent.putExtra("extra_is_chapter_position", 0);
                startActivity(intent);
                getActivity().finish();
            }
        });
        deleteDialog.setOnDeleteListener(new DelectDownloadDialog.OnDeleteListener() {
            @Override
            public void onDeleteOne(int pos) {
                // Deletes the task and the book's downloaded chapters, then drops the row from the
                // list.
                BookDao.getInstance().deleteDownloadTask(selectedTask.getBookId());
                BookDao.getInstance().deleteBookCache(selectedTask.getBookId());
                // The row is removed by task object, not by the position the dialog passes in.
                adapter.removeItem(selectedTask);
                deleteDialog.dismiss();
            }

            // It has no body, so an all-delete reported by the dialog changes nothing here.
            @Override
            public void onDeleteAll() {
            }
        });
    }

    /**
     * Empty, so finished rows ignore status events from the service.
     */
    @Override
    public void onTaskStatus(int index, int status, String obj) {
    }

    @Override
    public void onTaskProgress(int index, int status) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the connection created in refreshData, because serviceConnection is set only
        // there.
        getActivity().unbindService(serviceConnection);
    }
}
