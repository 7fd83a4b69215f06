/*
 * Screen for searching the posts of one group. startAty passes the group id as the "groupId"
 * extra, initDataForActivity hands the Intent to the presenter, and the presenter then drives this
 * view through setAdapter, setCategory, setEdtHint and the show*View methods. The search key,
 * retry and load-more paths all end in the presenter, either onEditorActionSearch or loadMore.
 * Each show*View method sets the results container's visibility and the EmptyViewUtil view
 * together, so the two change in step. The listeners read mPresenter only when they fire, so they
 * depend on initDataForActivity having assigned it.
 */
package com.syvero.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchGroupPostAdapter;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.presenter.TGroupPostSearchPresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.widget.SearchBarView;
import com.syvero.toon.view.RefreshLoadLayout;

public class TGroupPostSearchActivity extends MvpBaseActivity<TGroupPostSearchPresenter>
        implements OnSearchTextChangeListener, OnSearchActionListener, EmptyViewUtil.OnRetryListener {

    private RecyclerView searchRv;
    private SearchBarView searchBarView;
    private TextView categoryTv;
    private RefreshLoadLayout refreshLoadLayout;
    private LinearLayout searchLl;
    private EmptyViewUtil emptyViewUtil;

    /**
     * Taken from getPresenter in initDataForActivity and null before that; every callback below
     * reads it.
     */
    private TGroupPostSearchPresenter mPresenter;

    /**
     * The group id travels as the "groupId" extra and reaches the presenter unchanged through
     * getIntent in initDataForActivity.
     */
    public static void startAty(Activity activity, String groupId) {
        Intent intent = new Intent(activity, TGroupPostSearchActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    public View getView() {
        View rootView = View.inflate(this, R.layout.activity_tgroup_post, null);
        searchBarView = (SearchBarView) rootView.findViewById(R.id.view_search_bar);
        // Voice input is turned off because this screen does not implement a voice-result
        // listener.
        searchBarView.showOrHideBack(true);
        searchBarView.setEnableVoice(false);
        searchBarView.setOnSearchTextChangeListener(this);
        searchBarView.setOnSearchActionListener(this);

        searchLl = (LinearLayout) rootView.findViewById(R.id.ll_search);
        categoryTv = (TextView) rootView.findViewById(R.id.tv_category);
        refreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.refresh_load);
        searchRv = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        // This activity is passed as the retry listener, so the retry action in the empty or error
        // view calls back into onRetry.
        emptyViewUtil = new EmptyViewUtil(rootView, this);

        // Load-more uses the key returned by getSearchKey rather than the box's current text, so
        // editing the text without submitting does not change which search is paged.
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

    /**
     * newState 0 is RecyclerView's idle state; a drag or fling (1 or 2) hides the keyboard so it
     * does not cover the results.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != 0) {//滑动时隐藏键盘
                showOrHideSoftInput(false);
            }
        }
    };

    @Override
    public void onEditorAction(String content) {
        mPresenter.onEditorActionSearch(content);
    }

    @Override
    public void onRetry() {
        // Retry re-runs whatever text is in the box now, through the same presenter call as
        // pressing the search key.
        String keyword = getEdtContent();
        mPresenter.onEditorActionSearch(keyword);
    }

    @Override
    public void onTextChanged(String content) {
        // Typing non-empty text starts no search here; searching waits for the editor action. Only
        // an emptied box reacts.
        if (TextUtils.isEmpty(content)) {
            showViewWithNoKeyWord();
        }
    }

    public void showOrHideSoftInput(boolean isShow) {
        View view = searchBarView.getSearchEt();
        if (isShow) {
            TSearchUtil.showSoftInput(this, view);
        } else {
            // Hiding needs the edit text's window token, while showing needs the view itself.
            TSearchUtil.hideSoftInput(this, view.getWindowToken());
        }
    }

    public void delayShowSoftInput() {
        // The 100 ms delay is posted on the decor view. The isFinishing check stops the keyboard
        // from opening on a screen that is closing in the meantime.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showOrHideSoftInput(true);
                }
            }
        }, 100);
    }

    public String getEdtContent() {
        return searchBarView.getEdtContent();
    }

    /**
     * With no keyword, this screen only reopens the keyboard and leaves the results and empty
     * views as they were.
     */
    public void showViewWithNoKeyWord() {
        showOrHideSoftInput(true);
    }

    public void setAdapter(TSearchGroupPostAdapter adapter) {
        searchRv.setAdapter(adapter);
    }

    @Override
    public TGroupPostSearchPresenter bindPresenter() {
        return new TGroupPostSearchPresenter(this);
    }

    /**
     * Returns the result list to its first item, position 0.
     */
    public void scrollToPosition() {
        TSearchUtil.scrollToPosition(searchRv, 0);
    }

    public void showErrorView() {
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showErrorView();
    }

    /**
     * The same flag goes to setHasMore and finishLoad. For example, false at the last page is
     * passed to both before the results are shown and the error view is hidden.
     */
    public void showResultView(boolean isLoadEnabled) {
        refreshLoadLayout.setHasMore(isLoadEnabled);
        refreshLoadLayout.finishLoad(isLoadEnabled);
        searchLl.setVisibility(View.VISIBLE);
        emptyViewUtil.hideErrorView();
    }

    public void setCategory(String category) {
        categoryTv.setText(category);
    }

    public void refreshComplete() {
        // Ends a pending load with true and leaves the hasMore flag from showResultView as it was.
        refreshLoadLayout.finishLoad(true);
    }

    /**
     * The results container is hidden so that only the EmptyViewUtil empty state shows.
     */
    public void showEmptyView() {
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showEmptyView();
    }

    public void setEdtHint(String hint) {
        searchBarView.setEdtHint(hint);
    }
}
