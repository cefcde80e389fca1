package hx.novel.mfxs.ui.activity;

/**
 * The reader, told of a chapter position to scroll its chapter list to (see ReadPositionRunnable).
 */
interface ReadPositionHost {
    void onReadPosition(int pos);
}
