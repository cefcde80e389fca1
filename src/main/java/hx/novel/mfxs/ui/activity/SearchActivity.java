/*
 * Runs the search screen: a tag group of hot words, a search box and a list of past searches. A
 * built-in list of tags is shown at once, is replaced when the presenter delivers hot words, and
 * is shown again on error. The history list is reloaded from the presenter on every resume and
 * after clearing. Pressing Enter with text, tapping a tag or tapping a history row each open
 * SearchResultActivity with that keyword, and several of these actions also record MobclickAgent
 * events.
 */
package hx.novel.mfxs.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.AppApplication;
import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.presenter.SearchHotPresenter;
import hx.novel.mfxs.book.contract.SearchHistoryContract;
import hx.novel.mfxs.ui.adapter.SearchRecordAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.widget.TagGroup;
import hx.novel.mfxs.widget.TagItem;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchActivity extends BaseMVPActivity implements
    SearchHistoryContract.View2 {

    @BindView(R.id.search_ll_back)
    LinearLayout backBtn;

    @BindView(R.id.search_clean_record)
    LinearLayout cleanRecord;

    @BindView(R.id.search_init_ll)
    LinearLayout initLayout;

    @BindView(R.id.search_et_bar)
    EditText searchET;

    @BindView(R.id.search_tg_hot)
    TagGroup mTgHot;

    @BindView(R.id.search_record)
    ScrollRefreshRecyclerView mRvContent;

    /**
     * Created in initView; initListeners attaches its item click listener, so it must exist before
     * that runs.
     */
    private SearchRecordAdapter adapter;

    private final String TAG="SearchActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();

        // The built-in tags fill the group first, so it is not empty while the hot-word request is
        // pending.
        setupHotTags();
        mRvContent.initRefresh();
        ((SearchHistoryContract.Presenter) mPresenter).loadHotWords();

        adapter = new SearchRecordAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(AppApplication.getContext()));
        mRvContent.setAdapter(adapter);
    }

    /**
     * Initiate interaction listeners
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * @EditText - open search
         */
        searchET.setOnKeyListener(new View.OnKeyListener() {
            // The analytics event is recorded for every key event that reaches this listener,
            // before the Enter check.
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {

                Map<String, String> param = new HashMap<>();
                param.put("type", "点击开始搜索");
                MobclickAgent.onEvent(AppApplication.getContext(), "搜索", param);

                // Only the release of Enter triggers a search, so one press does not open the
                // results screen twice. An empty or all-space query shows a toast instead.
                if(i == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    String key = searchET.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        Toast.makeText(SearchActivity.this, "输入框为空，请输入", Toast.LENGTH_LONG).show();
                    } else {
                        SearchResultActivity.start(SearchActivity.this, key);
                    }
                }

                // Returning false lets the EditText go on handling the key itself.
                return false;
            }
        });

        /**
         * @TagGroup - open search
         */
        mTgHot.setOnTagClickListener(SearchTagSelectForwarder.create(this));

        cleanRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchHistoryContract.Presenter) mPresenter).clearHistory();
            }
        });

        // A tapped history row searches again with that row's saved content.
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchResultActivity.start(SearchActivity.this, adapter.getItem(position).getSearchContent());
            }
        });
    }

    /**
     * Records a "搜索" event whose type is "点击" followed by the tag text, then searches with the tag
     * text as the keyword.
     */
    void onTagClick(String tag) {
        Map<String, String> param = new HashMap<>();
        param.put("type", "点击" + tag);
        MobclickAgent.onEvent(AppApplication.getContext(), "搜索", param);
        SearchResultActivity.start(SearchActivity.this, tag);
    }

    @Override
    protected void bindListeners(){
        super.bindListeners();
        searchET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MobclickAgent.onEvent(AppApplication.getContext(),"search_enter_times");

                // The touch is only counted as an event; returning false keeps normal focus and
                // cursor behavior.
                return false;
            }
        });
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * Reloading on each resume picks up searches made on the results screen before returning here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((SearchHistoryContract.Presenter) mPresenter).loadHistory();
    }

    protected SearchHistoryContract.Presenter createSearchPresenter() {
        return new SearchHotPresenter();
    }

    /*=============================SearchHistoryContract.View2==================================*/

    @Override
    public void showError() {
        // On error the built-in tags are shown again in place of whatever hot words were
        // displayed.
        setupHotTags();
    }

    /**
     * After clearing, the history is fetched again so the list shows the presenter's current
     * records.
     */
    @Override
    public void onHistoryCleared() {
        ((SearchHistoryContract.Presenter) mPresenter).loadHistory();
    }

    @Override
    public void showHotWords(String[] tagNames) {
        // Every tag gets the same transparent background and text color; only its border color
        // varies.
        Random random= new Random();

        TypedValue tag_border1 = new TypedValue();
        getTheme().resolveAttribute(R.attr.search_tag_border1, tag_border1, true);

        TypedValue tag_border2 = new TypedValue();
        getTheme().resolveAttribute(R.attr.search_tag_border2, tag_border2, true);

        TypedValue tag_textcolor = new TypedValue();
        getTheme().resolveAttribute(R.attr.search_tag_textcolor, tag_textcolor,true);

        List<TagItem> tags = new ArrayList<>();
        for (int i = 0; i < tagNames.length; i++) {
            TagItem item = new TagItem();
            // The modulo does not change the result, since nextInt(n) is already below n. Each tag
            // therefore gets the first border color with chance 1 in n, e.g. 1 in 9 for nine tags.
            // With a single tag nextInt(1) is always 0, so it always gets the second border.
            if ((random.nextInt(tagNames.length)) % tagNames.length == 1) {
                item.borderColor = getResources().getColor(tag_border1.resourceId);
            }else {
                item.borderColor = getResources().getColor(tag_border2.resourceId);
            }

            // Alpha 00 makes the background fully transparent.
            item.backgroundColor = Color.parseColor("#00FFFFFF");
            item.textColor = getResources().getColor(tag_textcolor.resourceId);
            tags.add(item);
        }

        // Styles and names are passed as parallel collections, one TagItem per name in the same
        // order.
        mTgHot.setTags(tags, tagNames);
    }

    /**
     * Replaces the list contents with the presenter's records.
     */
    @Override
    public void showHistory(List<SearchRecordBean> histories) {
        adapter.refreshItems(histories);
    }

    /*=====================================private method========================================*/


    private void setupHotTags() {
        // Built-in fallback tags shown before hot words arrive and after an error; they are styled
        // with the same random border rule as showHotWords.
        String[] tagNames = {"撩爱三千招", "都市无敌狂少", "修仙之重回都市", "爱你在雷霆之间", "迷失的裙摆",
            "绝世兵王", "桃运透视", "医道天下", "捉鬼人"};

        Random random= new Random();

        TypedValue tag_border1 = new TypedValue();
        getTheme().resolveAttribute(R.attr.search_tag_border1, tag_border1, true);

        TypedValue tag_border2 = new TypedValue();
        getTheme().resolveAttribute(R.attr.search_tag_border2, tag_border2, true);

        TypedValue tag_textcolor = new TypedValue();
        getTheme().resolveAttribute(R.attr.search_tag_textcolor, tag_textcolor,true);

        List<TagItem> tags = new ArrayList<>();
        for (int i = 0; i < tagNames.length; i++) {
            TagItem item = new TagItem();
            if ((random.nextInt(tagNames.length)) % tagNames.length == 1) {
                item.borderColor = getResources().getColor(tag_border1.resourceId);
            }else {
                item.borderColor = getResources().getColor(tag_border2.resourceId);
            }

            item.backgroundColor = Color.parseColor("#00FFFFFF");
            item.textColor = getResources().getColor(tag_textcolor.resourceId);
            tags.add(item);
        }

        mTgHot.setTags(tags, tagNames);
    }
}
