package hx.novel.mfxs.service;

import a.a.f.g;

import hx.novel.mfxs.model.bean.DownloadTaskBean;

/**
 * Adapts DownloadService for the g interface: each item it gets is handed to the service as a
 * download task.
 */
final class DownloadTaskConsumer implements g
{
    private final DownloadService service;

    private DownloadTaskConsumer(DownloadService service) {
        this.service = service;
    }

    public static g create(DownloadService service) {
        return new DownloadTaskConsumer(service);
    }

    @Override
    public void a(Object p1) throws Exception {
        DownloadService.access$2600(this.service, ((DownloadTaskBean) p1));
    }
}
