package hx.novel.mfxs.ui.adapter;

/**
 * The download tasks done, in the rows of the downloading list.
 */
public class DownloadFinishAdapter extends DownloadingAdapter {

    public interface OnTaskActionListener extends DownloadingAdapter.OnTaskActionListener {
    }
}
