package hx.novel.mfxs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.event.CollBookEvent;
import hx.novel.mfxs.event.TextEvent;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.util.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Downloads books' chapters for reading offline. The tasks posted on RxBus run one after another;
 * each chapter not cached yet is fetched and cached as the reader caches it (the .nb files of
 * BookManager), so it opens without the network. The download screens bind to follow the tasks.
 */
public class DownloadService extends Service {
    /** A task's status: 1 loading, 2 waiting, 3 paused, 4 failed, 5 done. */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISH = 5;

    /**
     * The rows of the downloading list in their order: the tasks not done when it binds, then those
     * added since. A position told to the screens counts the tasks still stored.
     */
    private final List<DownloadTaskBean> taskList = new ArrayList<>();
    private final List<OnDownloadListener> listeners = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final DownloadBinder binder = new DownloadBinder();
    /** Set to pause the loading task: it stops after the chapter it is fetching. */
    private volatile boolean pausing;

    /**
     * Told on the main thread. onTaskStatus comes from the download: status 1 with msg the chapter
     * reached, then the status it ended with. onTaskProgress gives the status setStatus set.
     */
    public interface OnDownloadListener {
        void onTaskStatus(int position, int status, String msg);

        void onTaskProgress(int position, int status);
    }

    public class DownloadBinder extends Binder {
        /** Each download screen's listener is told, until the screens unbind. */
        public void setOnDownloadListener(OnDownloadListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        /** 3 pauses the task, 2 puts it in the queue again (resume, retry). */
        public void setStatus(String taskName, int status) {
            DownloadTaskBean task = findTask(taskName);
            if (task == null) {
                return;
            }
            if (status == STATUS_PAUSE && task.getStatus() == STATUS_LOADING) {
                pausing = true;
                return;
            }
            task.setStatus(status);
            update(task);
            int position = getTaskList().indexOf(task);
            for (OnDownloadListener listener : new ArrayList<>(listeners)) {
                listener.onTaskProgress(position, status);
            }
            if (status == STATUS_WAIT) {
                executor.execute(DownloadTaskRunnable.create(DownloadService.this, task));
            }
        }

        public List<DownloadTaskBean> getTaskList() {
            return DownloadService.this.getTaskList();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // a task a past process left loading or waiting runs no more: it shows paused
        for (DownloadTaskBean task : BookDao.getInstance().getDownloadTaskList()) {
            if (task.getStatus() == STATUS_LOADING || task.getStatus() == STATUS_WAIT) {
                task.setStatus(STATUS_PAUSE);
                BookDao.getInstance().updateDownloadTask(task);
            }
        }
        disposables.add(RxBus.getInstance().toObservable(DownloadTaskBean.class)
                .subscribe(DownloadTaskConsumer.create(this)));
        disposables.add(RxBus.getInstance().toObservable(CollBookEvent.class)
                .subscribe(TaskDeleteConsumer.create(this)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        loadTasks();
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        loadTasks();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        listeners.clear();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        executor.shutdownNow();
    }

    /** The downloading list shows the stored tasks not done, in their stored order. */
    private void loadTasks() {
        synchronized (taskList) {
            taskList.clear();
            for (DownloadTaskBean task : BookDao.getInstance().getDownloadTaskList()) {
                if (task.getStatus() != STATUS_FINISH) {
                    taskList.add(task);
                }
            }
        }
    }

    /** The rows of the downloading list: a task deleted there has left the database and these. */
    private List<DownloadTaskBean> getTaskList() {
        List<DownloadTaskBean> tasks = new ArrayList<>();
        synchronized (taskList) {
            for (DownloadTaskBean task : taskList) {
                if (isStored(task)) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }

    private boolean isStored(DownloadTaskBean task) {
        return BookDao.getInstance().getDownloadTask(task.getTaskName()) == task;
    }

    /** A deleted task stays deleted. */
    private void update(DownloadTaskBean task) {
        if (isStored(task)) {
            BookDao.getInstance().updateDownloadTask(task);
        }
    }

    private DownloadTaskBean findTask(String taskName) {
        synchronized (taskList) {
            for (DownloadTaskBean task : taskList) {
                if (task.getTaskName().equals(taskName)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Queues a new task; a task of the same name already queued keeps its place. The task starts at
     * the chapter its chapters begin with, counted back from its last chapter.
     */
    void addTask(DownloadTaskBean task) {
        DownloadTaskBean old = findTask(task.getTaskName());
        if (old != null && isStored(old)
                && (old.getStatus() == STATUS_LOADING || old.getStatus() == STATUS_WAIT)) {
            return;
        }
        task.setStatus(STATUS_WAIT);
        task.setCurrentChapter(task.getLastChapter() - task.getBookChapters().size());
        synchronized (taskList) {
            taskList.remove(old);
            taskList.add(task);
        }
        BookDao.getInstance().saveDownloadTask(task);
        RxBus.getInstance().post(new TextEvent("《" + task.getTaskName() + "》已加入下载队列"));
        executor.execute(DownloadTaskRunnable.create(this, task));
    }

    /** The book leaves the shelf: its tasks are deleted, and stop. */
    void deleteTasks(CollBookEvent event) {
        BookDao.getInstance().deleteDownloadTask(event.book.get_id());
    }

    void notifyTaskStatus(int position, int status, String msg) {
        for (OnDownloadListener listener : new ArrayList<>(listeners)) {
            listener.onTaskStatus(position, status, msg);
        }
    }

    private void postStatus(DownloadTaskBean task, int status) {
        int position = getTaskList().indexOf(task);
        if (position >= 0) {
            String msg = String.valueOf(task.getCurrentChapter());
            handler.post(TaskStatusRunnable.create(this, position, status, msg));
        }
    }

    /**
     * Runs on the download thread. The chapters still to fetch are the last (last chapter - chapter
     * reached) of the task's; a task of a past process has none kept and takes the book's chapters
     * on the shelf.
     */
    void runTask(DownloadTaskBean task) {
        if (task.getStatus() != STATUS_WAIT || !isStored(task)) {
            return;
        }
        pausing = false;
        List<BookChapterBean> chapters = task.getBookChapters();
        if (chapters == null) {
            CollBookBean book = BookDao.getInstance().getCollBook(task.getBookId());
            if (book != null && book.getBookChapters() != null) {
                chapters = book.getBookChapters();
                chapters = chapters.subList(0, Math.min(task.getLastChapter(), chapters.size()));
            }
        }
        int status = STATUS_ERROR;
        if (chapters != null) {
            status = STATUS_LOADING;
            task.setStatus(status);
            update(task);
            postStatus(task, status);
            int start = Math.max(0, chapters.size() - (task.getLastChapter() - task.getCurrentChapter()));
            for (int i = start; i < chapters.size(); i++) {
                if (!isStored(task)) {
                    return;
                }
                if (pausing) {
                    status = STATUS_PAUSE;
                    break;
                }
                BookChapterBean chapter = chapters.get(i);
                if (!BookManager.hasContent(task.getBookId(), chapter.getTitle())
                        && !loadChapter(task.getBookId(), chapter)) {
                    status = STATUS_ERROR;
                    break;
                }
                task.setCurrentChapter(task.getCurrentChapter() + 1);
                postStatus(task, STATUS_LOADING);
            }
            if (status == STATUS_LOADING) {
                status = STATUS_FINISH;
            }
        }
        task.setStatus(status);
        update(task);
        postStatus(task, status);
        if (status == STATUS_FINISH) {
            RxBus.getInstance().post(new TextEvent("《" + task.getTaskName() + "》下载完成"));
        } else if (status == STATUS_ERROR) {
            RxBus.getInstance().post(new TextEvent("《" + task.getTaskName() + "》下载失败"));
        }
    }

    /**
     * Fetches the chapter and caches it as the reader does; false when none
     * comes.
     */
    private boolean loadChapter(String bookId, BookChapterBean chapter) {
        try {
            String url = ApiUrls.chapterUrl(AesUtils.encrypt(bookId).replaceAll("\\.", "="),
                    AesUtils.encrypt(chapter.getLink()).replaceAll("\\.", "="));
            Response response = HttpClient.getInstance().get(url).execute();
            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response.body().string()));
            if (jsonObject.optInt("code") != 200) {
                return false;
            }
            JSONObject jsonData = jsonObject.optJSONObject("data");
            BookDao.getInstance().saveChapter(bookId, chapter.getTitle(), jsonData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
