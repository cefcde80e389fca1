/*
 * Wraps one download task together with its DownloadService, so that a thread can later run it;
 * run simply calls the service's runTask with that stored task.
 */
package hx.novel.mfxs.service;

import hx.novel.mfxs.model.bean.DownloadTaskBean;

final class DownloadTaskRunnable implements Runnable {
    private final DownloadService service;
    private final DownloadTaskBean task;

    private DownloadTaskRunnable(DownloadService service, DownloadTaskBean task) {
        this.service = service;
        this.task = task;
    }

    public static Runnable create(DownloadService service, DownloadTaskBean task) {
        return new DownloadTaskRunnable(service, task);
    }

    @Override
    public void run() {
        this.service.runTask(this.task);
    }
}
