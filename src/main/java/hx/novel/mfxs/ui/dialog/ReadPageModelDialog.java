/*
 * Shows a dialog anchored to the bottom of the screen for choosing the page-turn mode: simulation,
 * cover or none. initData reads the saved mode from the ReadSettings singleton. initView places
 * the window and checks the matching radio button, and refreshData attaches the radio-group and
 * cancel listeners. CheckModel maps the chosen button to a PageView mode constant, hands it to the
 * optional OnPageModeSelectedListener and closes the dialog.
 */
package hx.novel.mfxs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.ui.base.BaseDialog;
import hx.novel.mfxs.widget.page.PageView;

public class ReadPageModelDialog extends BaseDialog {

    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.btn_cancel)
    LinearLayout canceBtn;

    private ReadSettings settingManager;
    /**
     * Mode read once from settings in initData and used only to preselect a radio button. It is
     * not updated when the user picks another mode.
     */
    private int pageMode;
    /**
     * Receives the chosen PageView mode constant. This dialog does not store the choice in
     * ReadSettings itself.
     */
    public interface OnPageModeSelectedListener {
        void onPageModeSelected(int mode);
    }

    /**
     * May stay null, in which case CheckModel only dismisses.
     */
    OnPageModeSelectedListener pageModeListener;


    public ReadPageModelDialog(@NonNull Activity activity) {
        super(activity, R.style.ReadSettingDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_spacing_setting;
    }

    public void setPageModeListener(OnPageModeSelectedListener listener) {
        this.pageModeListener = listener;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settingManager = ReadSettings.getInstance();
        pageMode = settingManager.getPageMode();
    }

    @Override
    protected void initView() {
        super.initView();
        setWindowLayout();
        checkCurrentMode();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.gravity = Gravity.BOTTOM;
        window.setAttributes(layout);
    }

    /**
     * A stored mode that matches none of the three constants leaves every button unchecked.
     */
    private void checkCurrentMode() {
        switch (pageMode) {
            case PageView.PAGE_MODE_SIMULATION:
                mRbSimulation.setChecked(true);
                break;
            case PageView.PAGE_MODE_COVER:
                mRbCover.setChecked(true);
                break;
            case PageView.PAGE_MODE_NONE:
                mRbNone.setChecked(true);
                break;
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mRgPageMode.setOnCheckedChangeListener(ReadPageModelCheckListener.create(this));
        // Cancel closes the dialog without notifying pageModeListener.
        canceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadPageModelDialog.this.dismiss();
            }
        });
    }

    void CheckModel(RadioGroup group, int checkedId) {
        // Simulation is the default, so the simulation button and any unknown id both give
        // PAGE_MODE_SIMULATION, while checking the cover button gives PAGE_MODE_COVER.
        int mode = PageView.PAGE_MODE_SIMULATION;
        switch (checkedId) {
            case R.id.read_setting_rb_simulation:
                MobclickAgent.onEvent(getContext(), "setting_readmodel_1");
                break;
            case R.id.read_setting_rb_cover:
                MobclickAgent.onEvent(getContext(), "setting_readmodel_2");
                mode = PageView.PAGE_MODE_COVER;
                break;
            case R.id.read_setting_rb_none:
                MobclickAgent.onEvent(getContext(), "setting_readmodel_4");
                mode = PageView.PAGE_MODE_NONE;
                break;
        }
        if (pageModeListener != null) {
            pageModeListener.onPageModeSelected(mode);
        }
        // The dialog closes after every check change, whether or not a listener is set.
        dismiss();
    }
}
