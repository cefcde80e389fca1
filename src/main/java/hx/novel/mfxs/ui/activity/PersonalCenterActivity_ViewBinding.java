/*
 * Binds the personal-center views into PersonalCenterActivity's fields and clears them on unbind.
 * Each ID must be present in the layout with the listed type, or construction throws at that
 * field. The one-argument constructor searches the activity's whole decor view. unbind() nulls the
 * same nine fields and releases the target.
 */
package hx.novel.mfxs.ui.activity;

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

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    private PersonalCenterActivity target;

    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        // The decor view is the root of the whole window, so all personal_center IDs are searched
        // across the full activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
        this.target = target;

        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.personal_center_back, "field 'mBackBtn'", LinearLayout.class);
        target.mBindTel = Utils.findRequiredViewAsType(source, R.id.personal_center_bind_phone, "field 'mBindTel'", RelativeLayout.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.personal_center_user_name, "field 'mUserName'", TextView.class);
        target.mUserTel = Utils.findRequiredViewAsType(source, R.id.personal_center_user_tel, "field 'mUserTel'", TextView.class);
        target.mUserId = Utils.findRequiredViewAsType(source, R.id.personal_center_user_id, "field 'mUserId'", TextView.class);
        target.mExitLogin = Utils.findRequiredViewAsType(source, R.id.personal_center_exit_login, "field 'mExitLogin'", RelativeLayout.class);
        target.mBindTelArrow = Utils.findRequiredViewAsType(source, R.id.personal_center_unbind_phone, "field 'mBindTelArrow'", LinearLayout.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.personal_head_img, "field 'mHeadImg'", RoundedImageView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.personal_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields are nulled. A second unbind() then fails the
        // null check with IllegalStateException.
        PersonalCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mBindTel = null;
        target.mUserName = null;
        target.mUserTel = null;
        target.mUserId = null;
        target.mExitLogin = null;
        target.mBindTelArrow = null;
        target.mHeadImg = null;
        target.mHeadLayout = null;
    }
}
