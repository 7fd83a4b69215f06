/*
 * Screen for searching groups, with no extras needed to open it. The presenter is initialised
 * without the Intent and then fills the list and category row through setAdapter, setCategory,
 * setEdtHint and the show*View methods. The search key and retry both send text to
 * onEditorActionSearch. Load-more pages through the key the presenter reports. Each show*View
 * method switches the results container and the EmptyViewUtil view together, and the keyboard is
 * hidden whenever the list scrolls.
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
import com.syvero.search.adapter.TSearchGroupAdapter;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.presenter.TGroupSearchPresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.widget.SearchBarView;
import com.syvero.toon.view.RefreshLoadLayout;

public class TGroupSearchActivity extends MvpBaseActivity<TGroupSearchPresenter>
        implements OnSearchTextChangeListener, OnSearchActionListener, EmptyViewUtil.OnRetryListener {

    private RecyclerView searchRv;
    private SearchBarView searchBarView;
    private TextView categoryTv;
    private LinearLayout categoryLl;
    private RefreshLoadLayout refreshLoadLayout;
    private LinearLayout searchLl;
    private EmptyViewUtil emptyViewUtil;

    /**
     * Assigned from getPresenter in initDataForActivity; the listeners read it only when they
     * fire, so they need that call to have run.
     */
    private TGroupSearchPresenter mPresenter;

    /**
     * Opens with an empty Intent; all starting state comes from the presenter's own initData.
     */
    public static void startAty(Activity activity) {
        Intent intent = new Intent(activity, TGroupSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View getView() {
        View rootView = View.inflate(this, R.layout.activity_tgroup, null);
        searchBarView = (SearchBarView) rootView.findViewById(R.id.view_search_bar);
        searchBarView.showOrHideBack(true);
        // Voice input is off because this activity implements no voice-result listener.
        searchBarView.setEnableVoice(false);
        searchBarView.setOnSearchTextChangeListener(this);
        searchBarView.setOnSearchActionListener(this);

        searchLl = (LinearLayout) rootView.findViewById(R.id.ll_search);
        // categoryLl is the whole category row, and categoryTv is only its text; setCategory
        // controls both.
        categoryLl = (LinearLayout) rootView.findViewById(R.id.ll_category);
        categoryTv = (TextView) rootView.findViewById(R.id.tv_category);
        refreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.refresh_load);
        searchRv = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        // Passing this as the retry listener sends the retry action in the empty or error view to
        // onRetry.
        emptyViewUtil = new EmptyViewUtil(rootView, this);

        // Load-more asks the presenter for its search key instead of reading the box, so
        // unsubmitted edits do not change which search is paged.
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
        // Unlike the post search screen, this screen passes no Intent, since startAty puts nothing
        // in it.
        mPresenter.initData();
    }

    /**
     * newState 0 is the idle state; a drag or fling (1 or 2) hides the keyboard.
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
        // Retry searches again with the box's current text, through the same presenter call as the
        // search key.
        String keyword = getEdtContent();
        mPresenter.onEditorActionSearch(keyword);
    }

    @Override
    public void onTextChanged(String content) {
        // Non-empty typing does nothing here, and only clearing the box reacts.
        if (TextUtils.isEmpty(content)) {
            showViewWithNoKeyWord();
        }
    }

    public void scrollToPosition() {
        TSearchUtil.scrollToPosition(searchRv, 0);
    }

    public void showOrHideSoftInput(boolean isShow) {
        View view = searchBarView.getSearchEt();
        if (isShow) {
            TSearchUtil.showSoftInput(this, view);
        } else {
            // Hiding works through the edit text's window token, and showing takes the view.
            TSearchUtil.hideSoftInput(this, view.getWindowToken());
        }
    }

    public void delayShowSoftInput() {
        // The show runs after 100 ms on the decor view and is skipped if the activity began
        // finishing in that time.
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
     * With no keyword, this screen only reopens the keyboard.
     */
    public void showViewWithNoKeyWord() {
        showOrHideSoftInput(true);
    }

    public void setAdapter(TSearchGroupAdapter adapter) {
        searchRv.setAdapter(adapter);
    }

    @Override
    public TGroupSearchPresenter bindPresenter() {
        return new TGroupSearchPresenter(this);
    }

    public void showErrorView() {
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showErrorView();
    }

    /**
     * The same isLoadEnabled flag is given to setHasMore and finishLoad. For example, true keeps
     * load-more available after a page that may have more results.
     */
    public void showResultView(boolean isLoadEnabled) {
        refreshLoadLayout.setHasMore(isLoadEnabled);
        refreshLoadLayout.finishLoad(isLoadEnabled);
        searchLl.setVisibility(View.VISIBLE);
        emptyViewUtil.hideErrorView();
    }

    /**
     * isShow controls the whole category row. The text is set even when the row is hidden, so it
     * is ready when the row is shown again.
     */
    public void setCategory(boolean isShow,String category) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        categoryLl.setVisibility(visibility);
        categoryTv.setText(category);
    }

    public void refreshComplete() {
        // Completes a pending load with true and does not touch hasMore.
        refreshLoadLayout.finishLoad(true);
    }

    public void showEmptyView() {
        // Hides the results container so that only the empty state shows.
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showEmptyView();
    }

    public void setEdtHint(String hint) {
        searchBarView.setEdtHint(hint);
    }
}
