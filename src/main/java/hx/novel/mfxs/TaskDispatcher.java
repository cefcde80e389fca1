/*
 * Lazily created singleton that puts a download task on RxBus as a plain, uncoded event, so only
 * subscribers of DownloadTaskBean by class get it; a PublishSubject keeps nothing, so a task
 * posted before any subscriber is not delivered.
 */
package hx.novel.mfxs;

import hx.novel.mfxs.model.bean.DownloadTaskBean;

/**
 * Hands download tasks to DownloadService, which takes them from RxBus.
 */
public class TaskDispatcher {
    private static volatile TaskDispatcher instance;

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatch(DownloadTaskBean task) {
        RxBus.getInstance().post(task);
    }
}
