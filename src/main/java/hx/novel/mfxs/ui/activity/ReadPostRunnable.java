package hx.novel.mfxs.ui.activity;

/**
 * Calls ReadActivity.onReadPost on whichever thread runs it; the activity stays referenced until
 * then.
 */
final class ReadPostRunnable implements Runnable {
    private final ReadActivity target;

    private ReadPostRunnable(ReadActivity target) {
        this.target = target;
    }

    public static Runnable create(ReadActivity target) {
        return new ReadPostRunnable(target);
    }

    @Override
    public void run() {
        target.onReadPost();
    }
}
