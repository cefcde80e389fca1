package hx.novel.mfxs.service;

import a.a.f.g;

import hx.novel.mfxs.event.CollBookEvent;

/**
 * Adapts DownloadService for the g interface: each item it gets is passed to the service as a
 * CollBookEvent.
 */
final class DownloadEventConsumer implements g
{
    private final DownloadService service;

    private DownloadEventConsumer(DownloadService service) {
        this.service = service;
    }

    public static g create(DownloadService service) {
        return new DownloadEventConsumer(service);
    }

    @Override
    public void a(Object p1) throws Exception {
        DownloadService.access$2700(this.service, ((CollBookEvent) p1));
    }
}
