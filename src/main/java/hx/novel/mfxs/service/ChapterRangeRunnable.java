package hx.novel.mfxs.service;

/**
 * Runnable that hands a chapter range of one book back to DownloadService, so that work can run on
 * another thread or be posted later.
 */
final class ChapterRangeRunnable implements Runnable
{
    private final String bookId;
    private final int endChapter;
    private final int startChapter;
    private final DownloadService service;

    /**
     * The arguments are stored as given and passed on unchanged; nothing here checks that
     * startChapter is not past endChapter.
     */
    private ChapterRangeRunnable(DownloadService service, int startChapter, int endChapter, String bookId) {
        this.service = service;
        this.startChapter = startChapter;
        this.endChapter = endChapter;
        this.bookId = bookId;
    }

    public static Runnable create(DownloadService service, int startChapter, int endChapter, String bookId) {
        return new ChapterRangeRunnable(service, startChapter, endChapter, bookId);
    }

    @Override
    public void run() {
        // The order of the arguments, start then end then book id, must match what access$2800
        // takes.
        DownloadService.access$2800(this.service, this.startChapter, this.endChapter, this.bookId);
    }
}
