package hx.novel.mfxs.service;

/**
 * Runnable that hands a task's position, status and message back to DownloadService, so that the
 * download thread can post them to the main thread.
 */
final class TaskStatusRunnable implements Runnable
{
    private final int position;
    private final int status;
    private final String msg;
    private final DownloadService service;

    /**
     * The arguments are stored as given and passed on unchanged.
     */
    private TaskStatusRunnable(DownloadService service, int position, int status, String msg) {
        this.service = service;
        this.position = position;
        this.status = status;
        this.msg = msg;
    }

    public static Runnable create(DownloadService service, int position, int status, String msg) {
        return new TaskStatusRunnable(service, position, status, msg);
    }

    @Override
    public void run() {
        this.service.notifyTaskStatus(this.position, this.status, this.msg);
    }
}
