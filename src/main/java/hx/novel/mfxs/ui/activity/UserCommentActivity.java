/*
 * Lets the user rate a book and write a comment, then sends both through the presenter. The book
 * id comes from the intent built by start, or from saved state when the activity is recreated.
 * Focus goes to the text field, a Timer opens the soft keyboard about one second later, and onStop
 * cancels that timer. The presenter reports back through onCommentPosted, which clears the text,
 * and through onShow, which shows a failure message.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hedgehog.ratingbar.RatingBar;

import hx.novel.mfxs.R;
import hx.novel.mfxs.book.contract.CommentContract;
import hx.novel.mfxs.presenter.CommentPresenter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class UserCommentActivity extends BaseMVPActivity implements CommentContract.View2 {
    @BindView(R.id.user_comment_back)
    LinearLayout back;

    @BindView(R.id.user_comment_publish_tv)
    TextView publisTv;

    @BindView(R.id.user_comment_content_et)
    EditText contentEt;

    @BindView(R.id.tv_toolbar_title)
    RatingBar stars;

    /**
     * Id of the book being commented on. It is null if neither the saved state nor the intent
     * carries EXTRA_BOOK_ID.
     */
    private String bookId;
    public static final String EXTRA_BOOK_ID_KEY = "EXTRA_BOOK_ID";
    public static final String EXTRA_PID_KEY = "EXTRA_PID";
    /**
     * Whole stars last chosen, truncated from the rating bar's float. It stays 0 until the user
     * rates, which blocks publishing.
     */
    private int rating;
    private Timer timer;
    private String draft;

    @Override
    protected MvpContract.Presenter createPresenter() {
        return createCommentPresenter();
    }

    /**
     * Only the book id is put in the intent, under the same key that initData reads back.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, UserCommentActivity.class);
        intent.putExtra(EXTRA_BOOK_ID_KEY, bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_comment;
    }

    protected CommentContract.Presenter createCommentPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID_KEY);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID_KEY);
        }
        contentEt.setFocusable(true);
        contentEt.setFocusableInTouchMode(true);
        contentEt.requestFocus();

        // Open the soft keyboard shortly after the screen appears
        timer = new Timer();
        // The task runs on the Timer's background thread after 998 ms, not on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) contentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEt, 0);
            }

        }, 998);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BOOK_ID_KEY, bookId);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stars.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so 3.5 stars becomes 3 and anything below one star becomes
                // 0.
                rating = (int) RatingCount;
            }
        });
        publisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so a missing rating is reported first. The text must be
                // at least six characters: "great" (5) is refused and "great!" (6) is sent with
                // bookId and rating to the presenter's purchase.
                if (rating > 0) {
                    if (contentEt.getText().length() > 5) {
                        ((CommentContract.Presenter) presenter).postComment(bookId, rating, contentEt.getText().toString());
                    } else {
                        ToastUtils.showToast("评论不能少于6个字!");
                    }

                } else {
                    ToastUtils.showToast("请给本书打分!");
                }
            }
        });

    }

    @Override
    public void onCommentPosted() {
        if (contentEt.getText().length() != 0) {
            contentEt.setText("");
        }
        Toast.makeText(UserCommentActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShow() {
        Toast.makeText(UserCommentActivity.this, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHide() {
    }

    @Override
    protected void onStop() {
        // Cancelling here keeps a pending keyboard task from running after the screen is hidden.
        // The field is nulled so that a repeated onStop skips this block.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.onStop();
    }
}
