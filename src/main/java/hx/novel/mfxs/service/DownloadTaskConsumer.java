package hx.novel.mfxs.service;

import hx.novel.mfxs.model.bean.DownloadTaskBean;

import io.reactivex.functions.Consumer;

/**
 * Adapts DownloadService for the Consumer interface: each item it gets is handed to the service
 * as a download task.
 */
final class DownloadTaskConsumer implements Consumer
{
    private final DownloadService service;

    private DownloadTaskConsumer(DownloadService service) {
        this.service = service;
    }

    public static Consumer create(DownloadService service) {
        return new DownloadTaskConsumer(service);
    }

    @Override
    public void accept(Object task) throws Exception {
        this.service.addTask((DownloadTaskBean) task);
    }
}
