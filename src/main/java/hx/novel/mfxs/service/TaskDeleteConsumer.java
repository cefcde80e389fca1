package hx.novel.mfxs.service;

import hx.novel.mfxs.event.CollBookEvent;

import io.reactivex.functions.Consumer;

/**
 * Adapts DownloadService for the Consumer interface: each item it gets is passed to the service
 * as a CollBookEvent.
 */
final class TaskDeleteConsumer implements Consumer
{
    private final DownloadService service;

    private TaskDeleteConsumer(DownloadService service) {
        this.service = service;
    }

    public static Consumer create(DownloadService service) {
        return new TaskDeleteConsumer(service);
    }

    @Override
    public void accept(Object event) throws Exception {
        this.service.deleteTasks((CollBookEvent) event);
    }
}
