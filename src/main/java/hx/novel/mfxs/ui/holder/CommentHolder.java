/*
 * Shows one reader comment with avatar, name, star rating, text and like count, and handles two
 * taps: on the text to expand or collapse it, and on the like count to send a like. initViews
 * caches the views and resolves the two expand icons from the theme once; bindData fills the views
 * and installs fresh click listeners that capture the bound bean. A like needs the is_login flag
 * in AppPreferences, otherwise the login screen opens; sendCommentDigg posts the encrypted ids to
 * the server.
 */
package hx.novel.mfxs.ui.holder;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.ui.activity.LoginActivity;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommentHolder extends BaseViewHolder<CommentBookBean>
{
    private RoundedImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvContent;
    private RatingBar ratingBar;
    private TextView tvLikeCount;
    private ImageView ivExpand;
    private AppPreferences prefs;
    private TypedValue moreIcon;
    private TypedValue lessIcon;
    /**
     * Both flags live in the holder, not in the bean. expanded is changed only by the text click
     * listener, while liked is reset on every bind.
     */
    private boolean expanded = false;
    private boolean liked = false;

    @Override
    public void initViews()
    {
        ivAvatar = (RoundedImageView) findById(R.id.item_comment_icon);
        tvUserName = (TextView) findById(R.id.item_comment_username);
        tvContent = (TextView) findById(R.id.item_comment_content_tv);
        tvLikeCount = (TextView) findById(R.id.item_comment_fablous);
        ratingBar = (RatingBar) findById(R.id.book_comment_stars);
        ivExpand = (ImageView) findById(R.id.item_comment_iv_more);

        // resolveAttribute with true follows references, so resourceId holds the drawable for the
        // current theme; both icons are resolved once here and reused by every click.
        moreIcon = new TypedValue();
        lessIcon = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bookdetail_more_text_ic, moreIcon, true);
        getContext().getTheme().resolveAttribute(R.attr.bookdetail_less_text_ic, lessIcon, true);
    }

    @Override
    public void bindData(final CommentBookBean bean, int position)
    {
        // prefs is set here because the like listener reads it, so bindData must run before any
        // like tap.
        prefs = AppPreferences.getInstance();
        Glide.with(getContext())
                .load(bean.getUserPic())
                .dontAnimate()
                .fitCenter()
                .into(ivAvatar);

        // The grade is narrowed to float because setStar is given a float.
        float rating = (float) bean.getGrade();
        ratingBar.setStar(rating);

        tvUserName.setText(bean.getUserName());
        tvContent.setText(bean.getContent());
        // Appending an empty string turns the count into text; passing the int directly would be
        // read as a string resource id.
        tvLikeCount.setText(bean.getGoodCount() + "");
        // liked starts false for each bound comment, so the shown count starts from the bean's
        // goodCount.
        liked = false;

        // Tapping the text switches between 2 and 10 visible lines and swaps the arrow icon to
        // match.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    tvContent.setMaxLines(2);
                    expanded = false;
                    ivExpand.setImageResource(moreIcon.resourceId);
                } else {
                    tvContent.setMaxLines(10);
                    expanded = true;
                    ivExpand.setImageResource(lessIcon.resourceId);
                }
            }
        });

        // Listeners are replaced on every bind so they act on the current bean.
        tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap by a logged-in user calls sendCommentDigg, both when liking and when
                // unliking. The shown count is always worked out from goodCount: with goodCount 5
                // the first tap shows 6 and the second shows 5 again.
                if (prefs.getBoolean("is_login", false)) {
                    sendCommentDigg(bean.getBookId(), bean.getId());
                    if (!liked) {
                        liked = true;
                        int count = bean.getGoodCount() + 1;
                        tvLikeCount.setText(count + "");
                    } else {
                        // The unlike step runs only when goodCount is above zero; with goodCount 0
                        // the first tap shows 1 and later taps leave liked true and the count at
                        // 1.
                        if (bean.getGoodCount() > 0) {
                            liked = false;
                            tvLikeCount.setText(bean.getGoodCount() + "");
                        }
                    }
                } else {
                    // Without a login the tap opens LoginActivity instead of changing the count.
                    getContext().startActivity(
                            new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Sends four encrypted form values: the user id from the AppPreferences key ID (0 if absent),
     * the book id, the comment id, and a sign made from the current time in whole seconds.
     */
    private void sendCommentDigg(String bookId, String commentId) {
        int userId = AppPreferences.getInstance().getInt("ID", 0);
        HttpClient client = HttpClient.getInstance();
        String time = System.currentTimeMillis() / 1000 + "";
        // Any error while encrypting or setting up the request is caught and printed, so the tap
        // handler never sees it.
        try {
            String sign = AesUtils.encrypt(time);
            String user_id = AesUtils.encrypt(userId + "");
            String book_id = AesUtils.encrypt(bookId);
            String comment_id = AesUtils.encrypt(commentId);

            Map<String, String> map = new HashMap<>();
            map.put("userid", user_id);
            map.put("bookid", book_id);
            map.put("commentid", comment_id);
            map.put("sign", sign);
            client.request("http://service.example/novel/commentdigg", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_comment;
    }

    @Override
    public void setCheckVisibility(int visibility)
    {
    }
}
