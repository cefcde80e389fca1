package hx.novel.mfxs.ui.activity;

/**
 * Calls ReadActivity.onAutoPageNext on whichever thread runs it; the activity stays referenced
 * until then.
 */
final class ReadAutoPageRunnable implements Runnable {
    private final ReadActivity target;

    private ReadAutoPageRunnable(ReadActivity target) {
        this.target = target;
    }

    public static Runnable create(ReadActivity target) {
        return new ReadAutoPageRunnable(target);
    }

    @Override
    public void run() {
        target.onAutoPageNext();
    }
}
