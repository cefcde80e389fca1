/*
 * Binds the four views of UserCommentActivity and releases them in unbind. The rating bar is
 * looked up under R.id.tv_toolbar_title and must be a com.hedgehog.ratingbar RatingBar. Every
 * lookup is required, so a missing or mistyped view fails as soon as the constructor runs. A
 * second unbind throws IllegalStateException.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import hx.novel.mfxs.R;

public class UserCommentActivity_ViewBinding implements Unbinder {
    private UserCommentActivity target;

    @UiThread
    public UserCommentActivity_ViewBinding(UserCommentActivity target) {
        // Looks up views in the window's decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCommentActivity_ViewBinding(UserCommentActivity target, View source) {
        this.target = target;

        target.publisTv = Utils.findRequiredViewAsType(source, R.id.user_comment_publish_tv, "field 'publisTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.user_comment_content_et, "field 'contentEt'", EditText.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.user_comment_back, "field 'back'", LinearLayout.class);
        target.stars = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'stars'", RatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publisTv = null;
        target.contentEt = null;
        target.back = null;
        target.stars = null;
    }
}
