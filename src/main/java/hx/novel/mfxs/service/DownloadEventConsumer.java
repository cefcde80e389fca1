package hx.novel.mfxs.service;

import hx.novel.mfxs.event.CollBookEvent;

import io.reactivex.functions.Consumer;

/**
 * Adapts DownloadService for the Consumer interface: each item it gets is passed to the service
 * as a CollBookEvent.
 */
final class DownloadEventConsumer implements Consumer
{
    private final DownloadService service;

    private DownloadEventConsumer(DownloadService service) {
        this.service = service;
    }

    public static Consumer create(DownloadService service) {
        return new DownloadEventConsumer(service);
    }

    @Override
    public void accept(Object p1) throws Exception {
        this.service.deleteTasks((CollBookEvent) p1);
    }
}
