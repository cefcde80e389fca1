/*
 * Wraps ReadActivity.refresh in a Runnable so it can be handed to code that takes one, and each
 * run calls refresh once.
 */
package hx.novel.mfxs.ui.activity;

final class ReadRefreshRunnable implements Runnable {
    private final ReadActivity target;

    private ReadRefreshRunnable(ReadActivity target) {
        this.target = target;
    }

    public static Runnable create(ReadActivity target) {
        return new ReadRefreshRunnable(target);
    }

    @Override
    public void run() {
        target.refresh();
    }
}
