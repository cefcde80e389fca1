/*
 * Shows a book's detail header above a paged, sortable list of its comments, driven through a
 * BookCommentContract presenter. initData reads the book id, sets up the list and asks the
 * presenter for the book detail and the first comment page; the presenter answers through
 * showBookDetail and showComments. The page and sortMode fields are shared by the load-more
 * listener and the header's two sort buttons, so every request after the first uses them. Writing
 * a comment opens UserCommentActivity when the stored login flag is set, and LoginActivity
 * otherwise.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.book.contract.BookCommentContract;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.presenter.BookCommentPresenter;
import hx.novel.mfxs.ui.adapter.CommentAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

import java.util.List;

/**
 * Implements View2 so the presenter can push the book detail and comment pages back into this
 * screen.
 */
public class BookCommentsActivity extends BaseMVPActivity implements BookCommentContract.View2 {

    private static final String EXTRA_BOOK_ID = "extra_book_id";

    @BindView(R.id.book_comment_iv_cover)
    ImageView coverImg;
    @BindView(R.id.book_comment_tv_title)
    TextView titleTv;
    @BindView(R.id.book_comment_tv_author)
    TextView authorTv;
    @BindView(R.id.book_comment_score_tv)
    TextView socreTv;
    @BindView(R.id.book_comment_tv_sort)
    TextView sortTypeTv;
    @BindView(R.id.book_comment_stars)
    LinearLayout starts;

    @BindView(R.id.book_comment_words_number)
    TextView wordsTv;
    @BindView(R.id.book_comment_is_finished)
    TextView isFinishTv;
    @BindView(R.id.head_comments_by_hot)
    TextView byHot;
    @BindView(R.id.head_comments_by_time)
    TextView byTime;

    @BindView(R.id.book_comment_list)
    ScrollRefreshRecyclerView commentList;

    @BindView(R.id.book_comment_write_tv)
    TextView toWriteComment;

    /**
     * Read once in initData, then passed to every loadComments call and to
     * UserCommentActivity.start.
     */
    private String bookId;
    private CommentAdapter adapter;
    private BookHeaderHolder header;

    private BookDetailBean bookDetail;
    /**
     * Next page number for load more: it starts at 1, is incremented before each load-more
     * request, and is reset to 1 when a sort button is tapped.
     */
    private int page=1;
    /**
     * Sort mode sent with load-more requests: 1 at start and after tapping the hot button, 0 after
     * tapping the time button.
     */
    private int sortMode=1;
    @BindView(R.id.book_detail_back)
    LinearLayout back;
    private TypedValue themeValue;
    /**
     * Colour attributes resolved in initData; their resourceId values colour the selected and
     * unselected sort buttons in the header.
     */
    private TypedValue wordsCountTextValue;
    private TypedValue secondTextColorValue;
    private AppPreferences preferences;


    @Override
    protected MvpContract.Presenter createPresenter() {
        // Delegates to newPresenter, so the presenter field always holds a
        // BookCommentContract.Presenter, which the casts throughout this class rely on.
        return newPresenter();
    }
    /**
     * 启动当前Activity
     * @param context
     * @param bookId
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookCommentsActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        // NEW_TASK lets callers start this screen from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    protected BookCommentContract.Presenter newPresenter(){
        return new BookCommentPresenter();
    }

    @Override
    protected  int getLayoutId(){
        return R.layout.activity_book_comments;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        preferences = AppPreferences.getInstance();
        themeValue = new TypedValue();
        // With resolveRefs set to true, each TypedValue is filled from the current theme, so its
        // resourceId points at the theme's actual resource.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeValue, true);

        wordsCountTextValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetial_words_count_text, wordsCountTextValue, true);

        secondTextColorValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.common_second_textcolor, secondTextColorValue, true);
        // A restored state takes precedence over the launching intent as the source of the book
        // id.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }
        //RecyclerView设置layoutManager
        commentList.setLayoutManager( new LinearLayoutManager(this));
        // The adapter must exist before refreshData attaches its item click listener.
        adapter = new CommentAdapter();
        // After this, the detail and the first comment page (page 1, sort mode 1) are requested,
        // which matches the initial values of page and sortMode.
        commentList.setAdapter(adapter);
        //初始化
        header = new BookHeaderHolder();
        //加载详情
        ((BookCommentContract.Presenter) presenter).loadBookDetail(bookId);
        //加载评论
        ((BookCommentContract.Presenter) presenter).loadComments(bookId, 1,1,0);
    }




    @Override
    protected void refreshData() {
        super.refreshData();
        // The item click listener below uses the adapter created in initData, so this method
        // depends on initData having run first.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击后重新加载评论
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            // Any item tap reloads page 1 with sort mode 1, the same request as the initial load.
            // The page and sortMode fields are left as they were.
            @Override
            public void onItemClick(View view, int pos) {
                ((BookCommentContract.Presenter) presenter).loadComments(bookId, 1,1,0);
            }
        });

        commentList.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Because page is incremented before the request, the first load more asks for
                // page 2 with the current sortMode.
                page++;
                ((BookCommentContract.Presenter) presenter).loadComments(bookId,page,sortMode,0);
            }
        });
        toWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "is_login" preference defaults to false, so a missing value sends the user
                // to LoginActivity.
                if (preferences.getBoolean("is_login",false)){
                    UserCommentActivity.start(BookCommentsActivity.this, bookId);
                }else {
                    startActivity(new Intent(BookCommentsActivity.this,LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    @Override
    public void onShow() {
        // NOP
    }

    @Override
    public void onHide() {
        // NOP
    }

    @Override
    public void showComments(List<CommentBookBean> commentBeen) {
        // Called for the first page and for every load-more page alike, and finishLoadMore follows
        // each delivery.
        adapter.setItems(commentBeen);
        commentList.finishLoadMore();

    }

    @Override
    public void showBookDetail(BookDetailBean bean) {
        // bookDetail has to be stored before addHeader, because the header's bindView reads every
        // displayed value from it.
        bookDetail = bean;
        adapter.addHeader(header);
    }

    /**
     * Builds the header row of the comment list. createView inflates head_book_comments without
     * attaching it to the container, and bindView looks up the views inside that row and fills
     * them from bookDetail.
     */
    class BookHeaderHolder implements HeaderFooterAdapter.HeaderViewCreator {
        private ImageView coverImg;
        private TextView titleTv;
        private TextView authorTv;
        private TextView scoreTv;
        private TextView sortTypeTv;
        private LinearLayout starsLayout;
        private TextView wordsTv;
        private TextView isFinishTv;
        private TextView byHot;
        private TextView byTime;

        @Override
        public View createView(ViewGroup container) {
            return LayoutInflater.from(BookCommentsActivity.this)
                    .inflate(R.layout.head_book_comments, container, false);
        }

        @Override
        public void bindView(View view) {
            // Views are looked up inside the header view rather than the activity, so these fields
            // shadow the activity's bound fields of the same names.
            coverImg = (ImageView) view.findViewById(R.id.book_comment_iv_cover);
            titleTv = (TextView) view.findViewById(R.id.book_comment_tv_title);
            authorTv = (TextView) view.findViewById(R.id.book_comment_tv_author);
            scoreTv = (TextView) view.findViewById(R.id.book_comment_score_tv);
            sortTypeTv = (TextView) view.findViewById(R.id.book_comment_tv_sort);
            starsLayout = (LinearLayout) view.findViewById(R.id.book_comment_stars);
            wordsTv = (TextView) view.findViewById(R.id.book_comment_words_number);
            isFinishTv = (TextView) view.findViewById(R.id.book_comment_is_finished);
            byHot = (TextView) view.findViewById(R.id.head_comments_by_hot);
            byTime = (TextView) view.findViewById(R.id.head_comments_by_time);


            Glide.with(BookCommentsActivity.this)
                    .load(bookDetail.getCover())
                    .placeholder(R.drawable.bg_book_cover)
                    .error(R.drawable.bg_book_cover)
                    .crossFade()
                    .into(coverImg);
            titleTv.setText(bookDetail.getTitle());
            authorTv.setText(bookDetail.getAuthor());
            sortTypeTv.setText(bookDetail.getSubCategoryName());
            // getIsEnd chooses which of the two status labels is shown.
            if (bookDetail.getIsEnd()) {
                isFinishTv.setText("完结");
            } else {
                isFinishTv.setText("连载");
            }
            // The word count is shown in units of ten thousand with one decimal. For example, a
            // total of 1234567 gives 123.4567 and the text "123.5" followed by the unit suffix.
            float totalword = Float.valueOf(bookDetail.getTotalWord())/10000f;
            String words = String.format("%.1f",totalword);
            wordsTv.setText(words + "万字");

            // The score is doubled onto a ten-point scale. For example, 4.2 becomes 8.4 and is
            // shown as "8.4" with the suffix.
            float socre = Float.valueOf(bookDetail.getScore())*2;
            String scoreText = String.format("%.1f",socre);
            scoreTv.setText(scoreText + "分");
            // The star checks are not exclusive, so each later matching block overrides the
            // earlier ones. For 8.4, the 7 block selects stars 0 to 2 and shows star 3, then the 8
            // block selects stars 0 to 3 and shows star 4. The result is four selected stars and a
            // fifth that is visible but unselected.
            if (socre < 7) {
                for (int i = 0; i < 2; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
                starsLayout.getChildAt(2).setVisibility(View.VISIBLE);
            }
            if (socre >= 7) {
                for (int i = 0; i < 3; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
                starsLayout.getChildAt(3).setVisibility(View.VISIBLE);
            }
            if (socre >= 8) {
                for (int i = 0; i < 4; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
                starsLayout.getChildAt(4).setVisibility(View.VISIBLE);
            }
            if (socre >= 9) {
                for (int i = 0; i < 4; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
            }
            // Only an exact 10 selects all five children.
            if (socre == 10) {
                for (int i = 0; i < 5; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
            }
            byHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting page to 1 makes the next load more continue from page 2 of the new
                    // ordering.
                    page=1;
                    sortMode=1;
                    ((BookCommentContract.Presenter) presenter).loadComments(bookId, 1,1,0);
                    // The chosen button takes the words-count colour and the other takes the
                    // secondary text colour, which marks the active sort.
                    byHot.setTextColor(getResources().getColor(wordsCountTextValue.resourceId));
                    byTime.setTextColor(getResources().getColor(secondTextColorValue.resourceId));
                }
            });
            byTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page=1;
                    // sortMode 0 is stored so that later load-more requests stay in this mode.
                    sortMode=0;
                    ((BookCommentContract.Presenter) presenter).loadComments(bookId, 1,0,0);
                    byTime.setTextColor(getResources().getColor(wordsCountTextValue.resourceId));
                    byHot.setTextColor(getResources().getColor(secondTextColorValue.resourceId));
                }
            });
        }
    }
}
