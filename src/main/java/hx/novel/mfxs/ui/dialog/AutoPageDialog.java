/*
 * Dialog that inflates dialog_auto_page, binds its SeekBar with ButterKnife, sets it to the
 * progress value passed to the constructor and pins the window across the bottom of the screen at
 * content height.
 */
package hx.novel.mfxs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import hx.novel.mfxs.R;

/**
 * 自动滚动
 */

public class AutoPageDialog extends Dialog {

    @BindView(R.id.read_auto_page_bar)
    SeekBar mAutoSeekBar;

    private Activity   activity;
    private int progress;

    /**
     * The progress is only stored here; it reaches the seek bar in onCreate, once the views exist.
     */
    public AutoPageDialog(@NonNull Activity context, int progress) {
        super(context);
        this.activity = context;
        this.progress = progress;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_page);
        // Binding must come before initProgress and initSeekBarListener, which dereference
        // mAutoSeekBar; the field stays null until this call.
        ButterKnife.bind(this);
        initProgress();
        configureWindow();//dialog 位置宽度高度
        initSeekBarListener();

    }

    //dialog 位置宽度高度
    private void configureWindow() {
        // Dialog creates its window in its constructor, so getWindow is non-null here.
        Window window = getWindow();
        // setAttributes pushes the edited values back to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;//快速滚动控制器再下方
        window.setAttributes(lp);
    }

    private void initProgress() {
        // SeekBar clamps the value into its own 0 to max range.
        mAutoSeekBar.setProgress(progress);
    }

    private void initSeekBarListener() {
        mAutoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


}
