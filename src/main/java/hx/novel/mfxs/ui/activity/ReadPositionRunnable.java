/*
 * Captures a ReadPositionHost and an int at creation, and each run calls onReadPosition with that
 * stored value, so the position is fixed when created, not when run.
 */
package hx.novel.mfxs.ui.activity;

final class ReadPositionRunnable implements Runnable {
    private final ReadPositionHost target;
    private final int pos;

    private ReadPositionRunnable(ReadPositionHost target, int pos) {
        this.target = target;
        this.pos = pos;
    }

    public static Runnable create(ReadPositionHost target, int pos) {
        return new ReadPositionRunnable(target, pos);
    }

    @Override
    public void run() {
        target.onReadPosition(pos);
    }
}
