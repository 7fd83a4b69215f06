/*
 * Search screen for groups with a hot-group panel, voice input and search-as-you-type. startAty
 * puts a type code, a type name and an optional trimmed key into the Intent and opens the screen
 * for a result. initDataForActivity gives that Intent to the presenter. Text changes go straight
 * to doRealTimeSearch, while the search key, retry and voice all start a search in the presenter.
 * The screen moves between three areas, the results container, the hot-group panel and the
 * EmptyViewUtil empty or error view. Every show*View method hides the hot-group panel, and
 * showViewWithNoKeyWord leaves its visibility to the presenter.
 */
package com.syvero.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.HotGroupAdapter;
import com.syvero.search.adapter.TSearchHotGroupAdapter;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.presenter.THotGroupSearchPresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.util.xunfei.OnVoiceResultListener;
import com.syvero.search.widget.SearchBarView;
import com.syvero.toon.view.RefreshLoadLayout;

public class THotGroupSearchActivity extends MvpBaseActivity<THotGroupSearchPresenter>
        implements OnSearchTextChangeListener, OnVoiceResultListener, OnSearchActionListener, EmptyViewUtil.OnRetryListener {

    private RecyclerView searchRv;
    private RecyclerView hotGroupRv;
    private SearchBarView searchBarView;
    private TextView categoryTv;
    private RefreshLoadLayout refreshLoadLayout;
    private LinearLayout searchLl;
    private LinearLayout hotLl;
    private EmptyViewUtil emptyViewUtil;

    /**
     * Set from getPresenter in initDataForActivity; the scroll, load, voice and text callbacks all
     * read it when they fire.
     */
    private THotGroupSearchPresenter mPresenter;

    /**
     * If isFastClick reports a repeat tap, the call does nothing.
     */
    public static void startAty(Activity activity, String searchTypeCode, String searchTypeName, String searchKey) {
        if (!TSearchUtil.isFastClick(activity)) {
            Intent intent = new Intent(activity, THotGroupSearchActivity.class);
            intent.putExtra("searchTypeCode", searchTypeCode);
            intent.putExtra("searchTypeName", searchTypeName);
            // The key is trimmed, and null or empty becomes a null extra. For example, "  tea "
            // becomes "tea" and "" becomes null, while "   " passes isEmpty and trims to "".
            searchKey = !TextUtils.isEmpty(searchKey) ? searchKey.trim() : null;
            intent.putExtra("searchKey", searchKey);
            // Opened for a result with request code 10, with the same animation resource for enter
            // and exit.
            activity.startActivityForResult(intent, 10);
            activity.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }

    @Override
    public View getView() {
        View rootView = View.inflate(this, R.layout.activity_thot_group_search, null);
        searchBarView = (SearchBarView) rootView.findViewById(R.id.view_search_bar);
        searchBarView.showOrHideBack(true);
        searchBarView.setOnSearchTextChangeListener(this);
        searchBarView.setOnVoiceResultListener(this);
        searchBarView.setOnSearchActionListener(this);

        searchLl = (LinearLayout) rootView.findViewById(R.id.ll_search);
        categoryTv = (TextView) rootView.findViewById(R.id.tv_category);
        hotLl = (LinearLayout) rootView.findViewById(R.id.ll_hot);
        hotGroupRv = (RecyclerView) rootView.findViewById(R.id.rv_hot_group);
        // Hot groups use a two-column grid, and the results list below uses a single linear
        // column.
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        hotGroupRv.setLayoutManager(glm);
        refreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.refresh_load);
        searchRv = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        // This activity is the retry listener, so the retry action in the empty or error view
        // lands in onRetry.
        emptyViewUtil = new EmptyViewUtil(rootView, this);

        // Load-more pages through the key from getSearchKey rather than the text in the box.
        refreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout view) {
                super.onLoad(view);
                String mSearchKey = mPresenter.getSearchKey();
                mPresenter.loadMore(mSearchKey);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchRv.setLayoutManager(manager);
        searchRv.addOnScrollListener(onScrollListener);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        mPresenter = getPresenter();
        mPresenter.initData(getIntent());
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // newState 0 is the idle state; a drag or fling (1 or 2) hides the keyboard.
            if (newState != 0) {//滑动时隐藏键盘
                showOrHideSoftInput(false);
            }
        }
    };

    @Override
    public void onGetVoice(String voiceTxt) {
        // Recognised speech goes to the presenter's voiceSearch, separate from the typed-text
        // path.
        mPresenter.voiceSearch(voiceTxt);
    }

    @Override
    public void onEditorAction(String content) {
        mPresenter.onEditorActionSearch(content);
    }

    @Override
    public void onRetry() {
        // Retry reuses the box's current text, through the same presenter call as the search key.
        String keyword = getEdtContent();
        mPresenter.onEditorActionSearch(keyword);
    }

    public void scrollToPosition() {
        TSearchUtil.scrollToPosition(searchRv, 0);
    }

    @Override
    public void onTextChanged(String content) {
        // Every text change, including an emptied box, is handed to the presenter. Unlike the
        // other two search screens, this one reacts to each keystroke here.
        mPresenter.doRealTimeSearch(content);
    }

    public void showOrHideSoftInput(boolean isShow) {
        View view = searchBarView.getSearchEt();
        if (isShow) {
            TSearchUtil.showSoftInput(this, view);
        } else {
            // Hiding uses the edit text's window token, and showing uses the view.
            TSearchUtil.hideSoftInput(this, view.getWindowToken());
        }
    }

    /**
     * isShow is captured as final for the Runnable. After 100 ms, the keyboard is opened or closed
     * only if the activity is not finishing.
     */
    public void delayShowSoftInput(final boolean isShow) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showOrHideSoftInput(isShow);
                }
            }
        }, 100);
    }

    public String getEdtContent() {
        return searchBarView.getEdtContent();
    }

    public void setEdtContent(String keyWord) {
        searchBarView.setEdtContent(keyWord);
    }

    /**
     * Returns to the no-keyword state. The keyboard opens, the presenter decides whether hot
     * groups show, and both the results and error views are hidden.
     */
    public void showViewWithNoKeyWord() {
        showOrHideSoftInput(true);
        showOrHideHotGroupView(mPresenter.isShowHotGroupWithNoKeyWord());
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.hideErrorView();
    }

    public void setAdapter(TSearchHotGroupAdapter adapter) {
        searchRv.setAdapter(adapter);
    }

    public void setHotGroupAdapter(HotGroupAdapter hotGroupAdapter) {
        hotGroupRv.setAdapter(hotGroupAdapter);
    }

    public void showOrHideHotGroupView(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        hotLl.setVisibility(visibility);
    }

    @Override
    public THotGroupSearchPresenter bindPresenter() {
        return new THotGroupSearchPresenter(this);
    }

    /**
     * The error view replaces both the results and the hot-group panel.
     */
    public void showErrorView() {
        searchLl.setVisibility(View.GONE);
        showOrHideHotGroupView(false);
        emptyViewUtil.showErrorView();
    }

    /**
     * The same isLoadEnabled flag is passed to setHasMore and finishLoad. The results are shown,
     * and the hot-group panel and error view are hidden.
     */
    public void showResultView(boolean isLoadEnabled) {
        refreshLoadLayout.setHasMore(isLoadEnabled);
        refreshLoadLayout.finishLoad(isLoadEnabled);
        searchLl.setVisibility(View.VISIBLE);
        showOrHideHotGroupView(false);
        emptyViewUtil.hideErrorView();
    }

    public void setCategory(String category) {
        categoryTv.setText(category);
    }

    /**
     * Ends a pending load with true and leaves hasMore as it was.
     */
    public void refreshComplete() {
        refreshLoadLayout.finishLoad(true);
    }

    /**
     * Hides both the results and the hot-group panel so that only the empty state shows.
     */
    public void showEmptyView() {
        searchLl.setVisibility(View.GONE);
        showOrHideHotGroupView(false);
        emptyViewUtil.showEmptyView();
    }

    public void setEdtHint(String hint) {
        searchBarView.setEdtHint(hint);
    }
}
