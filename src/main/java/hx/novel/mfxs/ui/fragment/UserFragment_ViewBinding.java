/*
 * Fills UserFragment's fifteen @BindView fields from the inflated view in the constructor and sets
 * them back to null in unbind. Each lookup uses Butter Knife's findRequiredViewAsType, which
 * throws with the given field description when the id is missing or the view has another type, so
 * the layout's ids and view classes must keep matching the field declarations. unbind works only
 * once; a second call throws IllegalStateException.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import hx.novel.mfxs.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between the constructor and unbind; null marks the bindings as cleared.
     */
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.user_system_status, "field 'mSystemStatus'", LinearLayout.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mHeadImg'", RoundedImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
        target.mTotalCoin = Utils.findRequiredViewAsType(source, R.id.user_total_coin, "field 'mTotalCoin'", TextView.class);
        target.mBookCoin = Utils.findRequiredViewAsType(source, R.id.user_book_coin, "field 'mBookCoin'", TextView.class);
        target.mTaskCenter = Utils.findRequiredViewAsType(source, R.id.user_task_center, "field 'mTaskCenter'", TextView.class);
        target.mRecharge = Utils.findRequiredViewAsType(source, R.id.user_recharge, "field 'mRecharge'", TextView.class);
        target.mInvite = Utils.findRequiredViewAsType(source, R.id.user_invite, "field 'mInvite'", TextView.class);
        target.mNightMode = Utils.findRequiredViewAsType(source, R.id.user_night_mode, "field 'mNightMode'", RelativeLayout.class);
        target.mNightState = Utils.findRequiredViewAsType(source, R.id.user_night_state, "field 'mNightState'", TextView.class);
        target.mClearCache = Utils.findRequiredViewAsType(source, R.id.user_clear_cache, "field 'mClearCache'", RelativeLayout.class);
        target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.user_cache_size, "field 'mCacheSize'", TextView.class);
        target.mProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'mProtocol'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserFragment target = this.target;
        // Clearing target before the fields is what makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views, and any use of these fields fails with a
        // NullPointerException.
        target.mSystemStatus = null;
        target.mHeadLayout = null;
        target.mHeadImg = null;
        target.mUserName = null;
        target.mUserId = null;
        target.mTotalCoin = null;
        target.mBookCoin = null;
        target.mTaskCenter = null;
        target.mRecharge = null;
        target.mInvite = null;
        target.mNightMode = null;
        target.mNightState = null;
        target.mClearCache = null;
        target.mCacheSize = null;
        target.mProtocol = null;
    }
}
