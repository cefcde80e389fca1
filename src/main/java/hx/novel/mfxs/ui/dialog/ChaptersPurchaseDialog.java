/*
 * Shows a bottom-anchored sheet where a reader chooses how many chapters of a book to buy (the
 * current chapter, fifty, a hundred or all) and confirms the purchase. setChapters must supply a
 * list of four BuyChapterInfoBean entries, indexed 0 to 3 in that order. bindListeners reads their
 * visibility flags to show rows, picks a default option and fills in the balance and cost from
 * entry 0. Clicking a row restyles the options and calls selectChapter, which updates priceCoin
 * and the confirm label. The confirm click checks network, login and balance, then hands the
 * chosen option code to the PurchaseListener, which does all loading, buying, recharging and
 * login.
 */
package hx.novel.mfxs.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BuyChapterInfoBean;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.base.BaseDialog;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.NetworkUtils;
import hx.novel.mfxs.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 章节购买提示对话框
 */

public class ChaptersPurchaseDialog extends BaseDialog {
    private static final String TAG = "ChaptersPurchaseDialog";
    @BindView(R.id.buychapter_title_text)
    TextView titleText;
    @BindView(R.id.buychapter_title_leftline)
    View leftTitleLine;
    @BindView(R.id.buychapter_title_rightline)
    View rightTitleLine;

    /**
     * The four option rows, matched by index to chapterInfos entries 0 (current), 1 (fifty), 2
     * (hundred) and 3 (all). Each has a label TextView below whose colour shows which row is
     * selected.
     */
    @BindView(R.id.buychapter_current_rb)
    LinearLayout currentRb;
    @BindView(R.id.buychapter_fifty_rb)
    LinearLayout fiftyRb;
    @BindView(R.id.buychapter_hundred_rb)
    LinearLayout hundredRb;
    @BindView(R.id.buychapter_allchapter_rb)
    LinearLayout allChapterRb;
    @BindView(R.id.buychapter_current_text)
    TextView currentText;
    @BindView(R.id.buychapter_fifty_text)
    TextView fiftyText;
    @BindView(R.id.buychapter_hundred_text)
    TextView hundredText;
    @BindView(R.id.buychapter_allchapter_text)
    TextView allchapterText;
    /**
     * Auto-buy toggle whose button drawable is swapped between the two theme icons to match its
     * checked state.
     */
    @BindView(R.id.read_chapter_autobuy)
    CheckBox autoBuy;

    @BindView(R.id.buychapter_mymoney_text)
    TextView mymoneyText;
    /**
     * Shows the user's two balances, filled from chapterInfos entry 0 in bindListeners.
     */
    @BindView(R.id.read_chapter_mymoney)
    TextView mymoneyCount;
    /**
     * Shows the price in coins of the current selection, always written from priceCoin.
     */
    @BindView(R.id.buychapter_cost)
    TextView chapterCost;
    @BindView(R.id.buychapter_selected_text)
    TextView selectedText;
    @BindView(R.id.read_chapter_count)
    TextView selectedCount;
    @BindView(R.id.buychapter_segmentingline)
    View segmentingLine;
    /**
     * Confirm button; its label comes from updateConfirmText and its click runs the network, login
     * and balance checks in refreshData.
     */
    @BindView(R.id.buychapter_confirm)
    LinearLayout buyConfirm;
    @BindView(R.id.buychapter_confirm_text)
    TextView confirmText;

    @BindView(R.id.buy_chapter_layout)
    LinearLayout buyChapterLayout;
    /**
     * Rebate row and reward amount, shown only for options that carry a reward label.
     */
    @BindView(R.id.buychapter_rebate_layout)
    LinearLayout rebateLayout;
    @BindView(R.id.buychapter_rebate_text)
    TextView rebateText;
    @BindView(R.id.buychapter_return_money)
    TextView returnMoney;

    /**
     * Theme drawables for the auto-buy toggle, resolved in initView; bindListeners and the
     * checked-change listener dereference them, so they must be resolved first.
     */
    private TypedValue focusIcon;
    private TypedValue normalIcon;
    /**
     * Chooses between the night and the day set of backgrounds and text colours everywhere a row
     * is highlighted.
     */
    private boolean nightMode = false;
    /**
     * Option code handed to onPurchase: 1 for the current chapter, 50, 100, or 10000 for all
     * chapters; 0 only while bindListeners is still choosing a default.
     */
    int selectedPrice =0;
    /**
     * Purchase options in fixed order; code indexes it directly from 0 to 3, so it must hold four
     * entries whenever it is non-empty.
     */
    List<BuyChapterInfoBean> chapterInfos = new ArrayList<>();
    /**
     * Price of the selected option, compared against userTotalCoin + userBookCoin to decide
     * between buying and recharging.
     */
    private int priceCoin;
    /**
     * Both balances are read from chapterInfos entry 0 only, and only when that entry is visible;
     * otherwise they keep earlier values (0 at first).
     */
    private int userBookCoin;
    private int userTotalCoin;
    private AppPreferences prefs;
    /**
     * Key under which the auto-buy choice for this book is stored in prefs when a purchase is
     * confirmed.
     */
    private String bookId;
    /**
     * May be null; every call site checks it, so with no listener the clicks only update the view.
     */
    private PurchaseListener listener;


    /**
     * Uses the ReadSettingDialog style; bookId is kept only as the preference key for the auto-buy
     * flag.
     */
    public ChaptersPurchaseDialog(@NonNull Activity context, String bookId) {
        super(context, R.style.ReadSettingDialog);
        this.bookId = bookId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chapter_purchase;
    }

    /**
     * Sets the window shape, caches preferences, hides the fifty, hundred and all rows until
     * bindListeners decides which offers exist, and resolves the toggle icons.
     */
    @Override
    protected void initView() {
        super.initView();
        setWindowLayout();
        prefs = AppPreferences.getInstance();
        allChapterRb.setVisibility(View.GONE);
        hundredRb.setVisibility(View.GONE);
        fiftyRb.setVisibility(View.GONE);
        resolveThemeIcons();
    }

    /**
     * Stretches the dialog to full screen width with content height and pins it to the bottom
     * edge, so it slides up over the reading page like a sheet.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * resolveAttribute with resolveRefs true follows the theme attributes through to drawable
     * resources, so resourceId can be passed straight to setButtonDrawable and follows the current
     * theme.
     */
    private void resolveThemeIcons() {
        focusIcon = new TypedValue();
        normalIcon = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.read_autubuy_focus_ic, focusIcon, true);
        getContext().getTheme().resolveAttribute(R.attr.read_autubuy_normal_ic, normalIcon, true);
    }

    /**
     * Copies the entries into the dialog's own list rather than keeping the caller's reference. It
     * does not refresh the views; bindListeners applies the list.
     */
    public void setChapters(List<BuyChapterInfoBean> chapters) {
        chapterInfos.clear();
        chapterInfos.addAll(chapters);
    }


    public void setListener(PurchaseListener listener){
        this.listener = listener;
    }

    /**
     * Wires the row clicks to the night or day handlers according to nightMode at this moment, so
     * the highlight style is fixed when the listeners are attached.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        if(nightMode){
            currentRb.setOnClickListener(ChaptersPurchaseClickListener1.create(this));
            fiftyRb.setOnClickListener(ChaptersPurchaseClickListener2.create(this));
            hundredRb.setOnClickListener(ChaptersPurchaseClickListener3.create(this));
            allChapterRb.setOnClickListener(ChaptersPurchaseClickListener4.create(this));
        }else{
            currentRb.setOnClickListener(ChaptersPurchaseClickListener5.create(this));
            fiftyRb.setOnClickListener(ChaptersPurchaseClickListener6.create(this));
            hundredRb.setOnClickListener(ChaptersPurchaseClickListener7.create(this));
            allChapterRb.setOnClickListener(ChaptersPurchaseClickListener8.create(this));
        }
        // Keeps the toggle icon in step with its state and reports each change at once. The stored
        // per-book flag is written only on a confirmed purchase.
        autoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    autoBuy.setButtonDrawable(focusIcon.resourceId);
                }else {
                    autoBuy.setButtonDrawable(normalIcon.resourceId);
                }
                if(listener != null)
                    listener.onAutoBuyChanged(isChecked);
            }
        });
        // Checks run in this order: network, then login flag, then balance. Only when all three
        // pass is the auto-buy flag saved and onPurchase called.
        buyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable()){

                    if (prefs.getBoolean("is_login", false)){
                        // Both balances count toward the price. For example, 30 + 15 = 45 against
                        // a priceCoin of 50 sends the user to onRecharge instead of buying.
                        if ((userTotalCoin + userBookCoin) < priceCoin){
                            if(listener != null)
                                listener.onRecharge();
                        }else {
                            // Saves this book's auto-buy choice only at purchase time, so toggling
                            // and then closing the dialog leaves the stored flag unchanged.
                            if (autoBuy.isChecked()){
                                prefs.putBoolean(bookId,true);
                            }else{
                                prefs.putBoolean(bookId,false);
                            }
                            if(listener != null)
                                listener.onPurchase(selectedPrice);
                        }
                    }else {
                        if(listener != null)
                            listener.onLogin();
                    }

                }else{
                    ToastUtils.showToast("无法连接到服务器，请检查网络");
                }

            }
        });
    }

    /**
     * Selects the current-chapter option in night colours. It logs an analytics event with the
     * clicked type, highlights only this row, sets code 1 and loads entry 0 through selectChapter.
     */
    void onFirstOptionClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击当前章节");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        // The code must be set before selectChapter so it agrees with the priceCoin that
        // selectChapter writes.
        selectedPrice = 1;
        selectChapter(chapterInfos.get(0));
    }

    /**
     * Night-colour fifty-chapter option: code 50 and entry 1. Otherwise it follows
     * onFirstOptionClick.
     */
    void onSecondOptionClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击五十章");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        selectedPrice = 50;
        selectChapter(chapterInfos.get(1));
    }

    /**
     * Night-colour hundred-chapter option: code 100 and entry 2.
     */
    void onThirdOptionClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击一百章");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        selectedPrice = 100;
        selectChapter(chapterInfos.get(2));
    }

    /**
     * Night-colour all-chapters option: code 10000 and entry 3. This row is reachable only by
     * clicking, because bindListeners never picks it as the default.
     */
    void onFourthOptionClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击购买全部章节");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
        selectedPrice = 10000;
        selectChapter(chapterInfos.get(3));
    }

    /**
     * Day-colour counterpart of onFirstOptionClick: it logs the same event, highlights the current
     * row, sets code 1 and loads entry 0.
     */
    void onFifthOptionClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击当前章节");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        selectedPrice = 1;
        selectChapter(chapterInfos.get(0));
    }

    /**
     * Day-colour fifty-chapter option: code 50 and entry 1.
     */
    void OpenAll(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击五十章");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        selectedPrice = 50;
        selectChapter(chapterInfos.get(1));
    }

    /**
     * Day-colour hundred-chapter option: code 100 and entry 2.
     */
    void SelectNext(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击一百章");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        selectedPrice = 100;
        selectChapter(chapterInfos.get(2));
    }

    /**
     * Day-colour all-chapters option: code 10000 and entry 3.
     */
    void onCancel(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击购买全部章节");
        MobclickAgent.onEvent(getContext(), "章节购买", map);
        currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
        allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
        currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
        allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
        selectedPrice = 10000;
        selectChapter(chapterInfos.get(3));
    }


    /**
     * Applies the stored auto-buy state and the chapter offers to the views. It shows only rows
     * whose entry has getVisable() == 1 and preselects a default: hundred if offered, otherwise
     * fifty, otherwise the current chapter. If entry 0 is not offered, it falls back to
     * resetToDefault.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Starts the toggle from ReadActivity.autoBuyEnabled. If the change listener is already
        // attached and the state really changes, setChecked also fires onAutoBuyChanged.
        if(ReadActivity.autoBuyEnabled){
            autoBuy.setButtonDrawable(focusIcon.resourceId);
            autoBuy.setChecked(true);
        }else {
            autoBuy.setButtonDrawable(normalIcon.resourceId);
            autoBuy.setChecked(false);
        }
        // An empty list leaves the views as initView set them. A non-empty list with fewer than
        // four entries throws IndexOutOfBoundsException on get(3).
        if (chapterInfos.size() > 0){
            // Reset to 0 so the branches below can tell whether a higher option has already
            // claimed the default.
            selectedPrice = 0;
            // The all-chapters row is only shown or hidden here; it never becomes the default or
            // sets priceCoin.
            allChapterRb.setVisibility(chapterInfos.get(3).getVisable() == 1 ? View.VISIBLE : View.GONE);
            if(chapterInfos.get(2).getVisable() != 1){
                hundredRb.setVisibility(View.GONE);
            }else {
                hundredRb.setVisibility(View.VISIBLE);
                rebateLayout.setVisibility(View.VISIBLE);
                returnMoney.setVisibility(View.VISIBLE);
                priceCoin = chapterInfos.get(2).getPriceCoin();
                selectedCount.setText(chapterInfos.get(2).getPayName());
                returnMoney.setText("返:" + chapterInfos.get(2).getRewardCoin() + "书券");
                rebateText.setText(chapterInfos.get(2).getRewardLabel());

                // Claiming the default here blocks the fifty and current branches. For flags
                // [1,1,1,0], priceCoin comes from entry 2 and the hundred row is highlighted.
                selectedPrice = 100;
            }
            if(chapterInfos.get(1).getVisable() != 1){
                fiftyRb.setVisibility(View.GONE);
            }else {
                fiftyRb.setVisibility(View.VISIBLE);
                // Fifty becomes the default only when hundred did not claim it first.
                if(selectedPrice == 0){
                    rebateLayout.setVisibility(View.VISIBLE);
                    returnMoney.setVisibility(View.VISIBLE);
                    priceCoin = chapterInfos.get(1).getPriceCoin();
                    selectedCount.setText(chapterInfos.get(1).getPayName());
                    returnMoney.setText("返:" + chapterInfos.get(1).getRewardCoin() + "书券");
                    rebateText.setText(chapterInfos.get(1).getRewardLabel());
                    selectedPrice = 50;
                }
            }
            // Entry 0 decides whether the balances and the highlight get applied at all; without
            // it, resetToDefault either asks for fresh data or shows an offline fallback.
            if(chapterInfos.get(0).getVisable() != 1){
                resetToDefault();
            }else {
                // Current chapter is the last choice; its offer has no rebate, so the rebate views
                // are hidden.
                if(selectedPrice == 0){
                    rebateLayout.setVisibility(View.GONE);
                    returnMoney.setVisibility(View.GONE);
                    priceCoin = chapterInfos.get(0).getPriceCoin();
                    selectedCount.setText(chapterInfos.get(0).getPayName());
                    selectedPrice = 1;
                }
                // Balances come only from entry 0, so they are never updated while entry 0 is not
                // offered.
                userTotalCoin = chapterInfos.get(0).getUserTotalCoin();
                userBookCoin = chapterInfos.get(0).getUserBookCoin();

                // The switch restyles rows for codes 1, 50 and 100 only. Code 10000 cannot be
                // reached here because the all-chapters row is never the default.
                if (nightMode){
                    switch (selectedPrice){
                        case 1:
                            currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
                            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
                            fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            break;
                        case 50:
                            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
                            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
                            hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            break;
                        case 100:
                            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
                            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                            currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
                            allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                            break;
                        default:
                            break;
                    }
                }else {
                    switch (selectedPrice){
                        case 1:
                            currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
                            fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            break;
                        case 50:
                            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
                            hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            break;
                        case 100:
                            currentRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            hundredRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                            allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                            currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
                            allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                            break;
                        default:
                            break;
                    }
                }

                // Shows both balances side by side, then the price of the default option.
                // updateConfirmText last, so the label uses the final priceCoin.
                mymoneyCount.setText(userTotalCoin + "书币 + " + userBookCoin + "书券");
                chapterCost.setText("支付:" + priceCoin + "书币");

                updateConfirmText();

            }
        }
    }

    /**
     * Used when the current-chapter entry is not offered. Online, it only asks the listener to
     * load fresh data and changes no views. Offline, it collapses the dialog to the
     * current-chapter row with a price of 0.
     */
    private void resetToDefault(){
        if(NetworkUtils.isNetworkAvailable()){
            if (listener != null)
                listener.onLoadData();
        }else{
            // Code 1 matches the only row still shown, so a later confirm sends onPurchase(1).
            selectedPrice = 1;
            allChapterRb.setVisibility(View.GONE);
            hundredRb.setVisibility(View.GONE);
            fiftyRb.setVisibility(View.GONE);
            rebateLayout.setVisibility(View.GONE);
            returnMoney.setVisibility(View.GONE);

            if (nightMode){
                currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_night);
                fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_night);
                currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_night));
                fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
                allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_night));
            }else {
                currentRb.setBackgroundResource(R.drawable.bg_buychapter_focus_day);
                fiftyRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                hundredRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                allChapterRb.setBackgroundResource(R.drawable.bg_buychapter_rb_day);
                currentText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_focus_day));
                fiftyText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                hundredText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
                allchapterText.setTextColor(getContext().getResources().getColor(R.color.bg_read_buychapter_rb_unfocus_day));
            }

            // With priceCoin 0, the balance check passes for any non-negative balances, so a
            // logged-in user sees the buy label. Confirming offline still stops at the network
            // check with a toast.
            priceCoin = 0;
            mymoneyCount.setText(userTotalCoin + "书币" + userBookCoin + "书券");
            chapterCost.setText("支付:" + priceCoin + "书币");

            updateConfirmText();
        }
    }



    /**
     * Applies one offer: it shows its pay name and price, sets priceCoin and shows the rebate row
     * only for offers with a reward label. It ends by refreshing the confirm label. A null reward
     * label throws NullPointerException at equals.
     */
    private void selectChapter(BuyChapterInfoBean bean){
        selectedCount.setText(bean.getPayName());
        priceCoin = bean.getPriceCoin();
        chapterCost.setText("支付:" + priceCoin + "书币");
        if (bean.getRewardLabel().equals("")){
            rebateLayout.setVisibility(View.GONE);
            returnMoney.setVisibility(View.GONE);
        }else {
            rebateLayout.setVisibility(View.VISIBLE);
            returnMoney.setVisibility(View.VISIBLE);
            rebateText.setText(bean.getRewardLabel());
            returnMoney.setText("返:" + bean.getRewardCoin() + "书券");
        }
        updateConfirmText();

    }

    /**
     * Chooses one of three labels: login required when the is_login flag is false; recharge when
     * the combined balance is below priceCoin (for example 20 + 10 < 50); otherwise buy now. It
     * mirrors the checks in the confirm click, so both must change together.
     */
    private void updateConfirmText() {
        if(prefs.getBoolean("is_login",false)){
            if ((userBookCoin + userTotalCoin) < priceCoin){
                confirmText.setText("余额不足请充值");
            }else {
                confirmText.setText("立即购买");
            }
        }else{
            confirmText.setText("请先登录");
        }
    }

    /**
     * Callbacks through which the hosting screen does the real work; the dialog itself never
     * dismisses, buys or loads anything.
     */
    public interface PurchaseListener {
        /**
         * Called from resetToDefault when the network is up but entry 0 is not offered; the host
         * is expected to fetch offers and feed them back through setChapters.
         */
        void onLoadData();

        /**
         * Receives the option code 1, 50, 100 or 10000 rather than a coin amount, after login and
         * balance checks have passed.
         */
        void onPurchase(int selectPrice);

        /**
         * Fired on every toggle change, before any purchase and independently of the per-book flag
         * saved in prefs.
         */
        void onAutoBuyChanged(boolean isChecked);

        /**
         * Fired from the confirm click when the user is logged in but the combined balance is
         * below priceCoin.
         */
        void onRecharge();

        /**
         * Fired from the confirm click when the is_login preference is false, whatever the
         * balance.
         */
        void onLogin();
    }




}
