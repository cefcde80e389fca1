/*
 * Shows a book's extra reader settings: page-turn mode, auto-buy of the next chapter, and
 * volume-key paging. initData reads the current values, taking auto-buy from AppPreferences with
 * the book id as key and the rest from ReadSettings. initView then copies them onto the label and
 * switches, so it relies on initData having filled the fields. Each toggle flips its field,
 * updates its switch, saves the value and logs a MobclickAgent event under "阅读器更多设置". The page
 * mode is picked in ReadPageModelDialog, whose listener saves the mode and relabels the row.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.ui.dialog.ReadPageModelDialog;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.widget.page.PageView;

import java.util.HashMap;

public class MoreSettingActivity extends BaseActivity {
    /**
     * start() writes the book id under this key and initData reads it back.
     */
    private static final String EXTRA_BOOK_ID ="extra_book_id";


    @BindView(R.id.more_setting_back)
    LinearLayout mBack;
    @BindView(R.id.more_setting_rl_page_model)
    RelativeLayout mRlPageMode;
    @BindView(R.id.more_setting_tv_page_mode)
    TextView mTvPageMode;
    @BindView(R.id.more_setting_rl_auto_buy)
    RelativeLayout mRlAutobuy;
    @BindView(R.id.more_setting_rl_volume)
    RelativeLayout mRlVolume;

    @BindView(R.id.more_setting_sc_light)
    SwitchCompat mScLight;
    @BindView(R.id.more_setting_sc_auto_buy)
    SwitchCompat mScAutobuy;
    @BindView(R.id.more_setting_sc_volume)
    SwitchCompat mScVolume;

    ReadPageModelDialog pageModelDialog;

    String bookId;

    private boolean lightEnabled;
    boolean autoBuyEnabled;
    boolean volumeKeyPaging;

    ReadSettings readSettings;
    AppPreferences prefs;

    /**
     * NEW_TASK lets a context that is not an activity launch the screen.
     */
    public static void start(Context context,String bookId){
        Intent intent = new Intent(context,MoreSettingActivity.class);
        intent.putExtra(EXTRA_BOOK_ID,bookId);
        //若Context为activity,不必加这句话
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        prefs = AppPreferences.getInstance();
        readSettings = ReadSettings.getInstance();
        lightEnabled = readSettings.isLightEnabled();
        // Auto-buy is stored per book under the raw book id and defaults to off when nothing has
        // been saved.
        autoBuyEnabled = prefs.getBoolean(bookId,false);
        volumeKeyPaging = readSettings.isVolumeKeyPaging();
        // The dialog has to exist before bindListeners attaches its mode listener.
        pageModelDialog = new ReadPageModelDialog(this);
    }

    @Override
    protected void initView() {
        super.initView();
        updatePageModeText();
        updateSwitches();
    }

    /**
     * A mode other than the three constants leaves the label as the layout set it.
     */
    private void updatePageModeText(){
        switch (readSettings.getPageMode()){
            case PageView.PAGE_MODE_SIMULATION:
                mTvPageMode.setText("仿真");
                break;
            case PageView.PAGE_MODE_COVER:
                mTvPageMode.setText("覆盖");
                break;
            case PageView.PAGE_MODE_NONE:
                mTvPageMode.setText("无");
                break;
        }
    }

    private void updateSwitches(){
        mScLight.setChecked(lightEnabled);
        mScAutobuy.setChecked(autoBuyEnabled);
        mScVolume.setChecked(volumeKeyPaging);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pageModelDialog.setPageModeListener(new ReadPageModelDialog.OnPageModeSelectedListener() {
            @Override
            public void onPageModeSelected(int mode) {
                readSettings.setPageMode(mode);
                // The mode is saved before this switch, so a value that matches no case is still
                // stored. Only the three known modes log an event and change the label.
                switch (mode) {
                    case PageView.PAGE_MODE_SIMULATION:
                        HashMap<String, String> times = new HashMap<String, String>();
                        times.put("type", "翻页模式-仿真");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", times);
                        mTvPageMode.setText("仿真");
                        break;
                    case PageView.PAGE_MODE_COVER:
                        HashMap<String, String> times2 = new HashMap<String, String>();
                        times2.put("type", "翻页模式-覆盖");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", times2);
                        mTvPageMode.setText("覆盖");
                        break;
                    case PageView.PAGE_MODE_NONE:
                        HashMap<String, String> times4 = new HashMap<String, String>();
                        times4.put("type", "翻页模式-无");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", times4);
                        mTvPageMode.setText("无");
                        break;
                }
            }
        });

        // The row listeners are built by forwarder factories that receive this activity. The click
        // logic itself sits in the on...Click methods below.
        mRlPageMode.setOnClickListener(MoreSettingPageModeForwarder.create(this));

        mRlAutobuy.setOnClickListener(MoreSettingAutoBuyForwarder.create(this));

        mRlVolume.setOnClickListener(MoreSettingVolumeKeyForwarder.create(this));

    }

    void onPageModeClick(View v) {
        pageModelDialog.show();
    }

    void onAutoBuyClick(View v) {
        HashMap<String, String> times = new HashMap<String, String>();
        times.put("type", "自动购买下一章");
        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", times);
        // After the flip, the switch and the stored value always match the field. For example,
        // when it was off, it becomes on, the switch is checked, and true is saved under bookId.
        if (autoBuyEnabled) {
            autoBuyEnabled = false;
        } else {
            autoBuyEnabled = true;
        }
        mScAutobuy.setChecked(autoBuyEnabled);
        prefs.putBoolean(bookId, autoBuyEnabled);
    }

    void onVolumeKeyClick(View v) {
        HashMap<String, String> times = new HashMap<String, String>();
        times.put("type", "点击音量键翻页");
        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", times);
        if (volumeKeyPaging) {
            volumeKeyPaging = false;
        } else {
            volumeKeyPaging = true;
        }
        mScVolume.setChecked(volumeKeyPaging);
        // Unlike auto-buy, this goes to ReadSettings rather than a per-book key, so it applies to
        // every book.
        readSettings.setVolumeKeyPaging(volumeKeyPaging);
    }
}
