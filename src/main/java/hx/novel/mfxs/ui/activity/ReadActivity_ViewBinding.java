/*
 * Binds the reading screen's views to fields of ReadActivity by id and releases them on unbind.
 * The constructor that takes only the activity searches its decor view, so the layout must already
 * be set. Each lookup goes through findRequiredViewAsType, which throws if the id is absent or the
 * view is not of the stated class, naming the field in the message. unbind() may run once and
 * nulls every field the constructor set, so later access from ReadActivity sees null.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind(), which uses it to detect a repeated call.
     */
    private ReadActivity target;

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target) {
        // Delegates with the decor view as root, so every id below is searched in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        // A missing or mistyped view throws at that lookup, leaving the fields assigned before it
        // set on the activity.
        this.target = target;

        // Four views from the read_guide_* ids: one RelativeLayout and three ImageViews.
        target.mGuideBg = Utils.findRequiredViewAsType(source, R.id.read_guide_bg, "field 'mGuideBg'", RelativeLayout.class);
        target.mGuideImgLeft = Utils.findRequiredViewAsType(source, R.id.read_guide_img_left, "field 'mGuideImgLeft'", ImageView.class);
        target.mGuideImg = Utils.findRequiredViewAsType(source, R.id.read_guide_img, "field 'mGuideImg'", ImageView.class);
        target.mGuideImgRight = Utils.findRequiredViewAsType(source, R.id.read_guide_img_right, "field 'mGuideImgRight'", ImageView.class);
        // mDlSlide must be a support DrawerLayout and mAblTopMenu a design AppBarLayout; a plain
        // layout with the same id fails the type check.
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'",
                DrawerLayout.class);
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'",
                AppBarLayout.class);
        // mPvPage is typed as the app's PageView, so the layout must declare that class or a
        // subclass of it for the cast to pass.
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'",
                TextView.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.read_back, "field 'mBackBtn'", LinearLayout.class);
        target.mTvTitel = Utils.findRequiredViewAsType(source, R.id.read_title_text, "field 'mTvTitel'",
                TextView.class);
        // The bottom menu group: its container, the previous and next chapter texts, the chapter
        // SeekBar and four TextViews from read_tv_* ids.
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'",
                LinearLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'",
                TextView.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'",
                SeekBar.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'",
                TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'",
                TextView.class);
        target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'",
                TextView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.read_tv_download, "field 'mTvDownload'",
                TextView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'",
                TextView.class);
        // Purchase views come from ids without the read_ prefix (chapter_purchase_layout,
        // purchase_*, buy_*), together with the read_chapter_autobuy CheckBox.
        target.buyChapterLayout = Utils.findRequiredViewAsType(source, R.id.chapter_purchase_layout, "field 'buyChapterLayout'",
                LinearLayout.class);
        target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.purchase_chapter_title, "field 'chapterTitle'",
                TextView.class);
        target.chapterPrice = Utils.findRequiredViewAsType(source, R.id.purchase_chapter_price, "field 'chapterPrice'",
                TextView.class);
        target.userTotalCoin = Utils.findRequiredViewAsType(source, R.id.purchase_user_coin, "field 'userTotalCoin'",
                TextView.class);
        target.autoBuy = Utils.findRequiredViewAsType(source, R.id.read_chapter_autobuy, "field 'autoBuy'", CheckBox.class);
        target.buyCurrentChapter = Utils.findRequiredViewAsType(source, R.id.buy_current_chapter, "field 'buyCurrentChapter'",
                LinearLayout.class);
        target.buyCurrentBtnText = Utils.findRequiredViewAsType(source, R.id.buy_chapter_btn_text, "field 'buyCurrentBtnText'",
                TextView.class);
        target.buyChapterMore = Utils.findRequiredViewAsType(source, R.id.buy_chapter_more, "field 'buyChapterMore'",
                RelativeLayout.class);
        // Load-failure views: container, image, text, and the reload button with its label, from
        // read_loading_fail and read_fail_* ids.
        target.loadFail = Utils.findRequiredViewAsType(source, R.id.read_loading_fail, "field 'loadFail'", LinearLayout.class);
        target.loadFailImg = Utils.findRequiredViewAsType(source, R.id.read_fail_logo, "field 'loadFailImg'", ImageView.class);
        target.loadFailText = Utils.findRequiredViewAsType(source, R.id.read_fail_text, "field 'loadFailText'",
                TextView.class);
        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.read_fail_btn, "field 'reloadBtn'",
                LinearLayout.class);
        target.reloadText = Utils.findRequiredViewAsType(source, R.id.read_fail_btn_text, "field 'reloadText'",
                TextView.class);
        target.autoPage = Utils.findRequiredViewAsType(source, R.id.read_auto_page, "field 'autoPage'",
                ImageView.class);
        target.addBookmark = Utils.findRequiredViewAsType(source, R.id.read_bookmark_iv, "field 'addBookmark'",
                ImageView.class);
        // The field names silidingMenu, mTvTitel and mTvCatebgory are used exactly as ReadActivity
        // declares them; renaming one means changing both files.
        target.silidingMenu = Utils.findRequiredViewAsType(source, R.id.read_siliding_menu, "field 'silidingMenu'",
                LinearLayout.class);
        target.mChapterTitleTv = Utils.findRequiredViewAsType(source, R.id.read_title_book, "field 'mChapterTitleTv'",
                TextView.class);
        target.mChapterCountTv = Utils.findRequiredViewAsType(source, R.id.read_chapter_count, "field 'mChapterCountTv'",
                TextView.class);
        target.mChapterOrder = Utils.findRequiredViewAsType(source, R.id.read_chapter_order, "field 'mChapterOrder'",
                TextView.class);
        // Field and id prefixes differ here: mLvCategory and mLvBookmark are ListViews bound from
        // read_iv_* ids.
        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'",
                ListView.class);
        target.mLvBookmark = Utils.findRequiredViewAsType(source, R.id.read_iv_bookmark, "field 'mLvBookmark'",
                ListView.class);
        // Both tabs are checked as RadioButton, from the read_chapter and read_bookmark ids.
        target.mTvCatebgory = Utils.findRequiredViewAsType(source, R.id.read_chapter, "field 'mTvCatebgory'",
                RadioButton.class);
        target.mTvBookmark = Utils.findRequiredViewAsType(source, R.id.read_bookmark, "field 'mTvBookmark'",
                RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means the guard above trips on any later call.
        this.target = null;

        // Every field assigned in the constructor is set back to null, releasing the activity's
        // references to the views.
        target.mGuideBg = null;
        target.mGuideImgLeft = null;
        target.mGuideImg = null;
        target.mGuideImgRight = null;
        target.mDlSlide = null;
        target.mAblTopMenu = null;
        target.mPvPage = null;
        target.mTvPageTip = null;
        target.mBackBtn = null;
        target.mTvTitel = null;
        target.mLlBottomMenu = null;
        target.mTvPreChapter = null;
        target.mSbChapterProgress = null;
        target.mTvNextChapter = null;
        target.mTvCategory = null;
        target.mTvNightMode = null;
        target.mTvDownload = null;
        target.mTvSetting = null;
        target.buyChapterLayout = null;
        target.chapterTitle = null;
        target.chapterPrice = null;
        target.userTotalCoin = null;
        target.autoBuy = null;
        target.buyCurrentChapter = null;
        target.buyCurrentBtnText = null;
        target.buyChapterMore = null;
        target.loadFail = null;
        target.loadFailImg = null;
        target.loadFailText = null;
        target.reloadBtn = null;
        target.reloadText = null;
        target.autoPage = null;
        target.addBookmark = null;
        target.silidingMenu = null;
        target.mChapterTitleTv = null;
        target.mChapterCountTv = null;
        target.mChapterOrder = null;

        // These four mirror the last four lookups in the constructor; a field added there needs a
        // matching line here.
        target.mLvCategory = null;
        target.mLvBookmark = null;
        target.mTvCatebgory = null;
        target.mTvBookmark = null;
    }
}
