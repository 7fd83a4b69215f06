/*
 * Drives a full search screen. The search bar feeds text changes, voice results and editor actions
 * into TContentSearchPresenter, which is seeded from the launching intent. The presenter then
 * fills the list and switches the screen between result, empty, error and no-keyword states
 * through the public show methods. The keyboard opens shortly after resume when the box is empty,
 * and closes when the user drags the list. A RESULT_OK for request 10 is handed up to this
 * screen's caller, and this screen finishes.
 */
package com.syvero.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchContentAdapter;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.presenter.TContentSearchPresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.util.xunfei.OnVoiceResultListener;
import com.syvero.search.widget.SearchBarView;

import java.io.Serializable;
import java.util.List;

/**
 * 综合搜索
 */
public class TContentSearchActivity extends MvpBaseActivity<TContentSearchPresenter> implements OnSearchTextChangeListener, OnVoiceResultListener, OnSearchActionListener, EmptyViewUtil.OnRetryListener {
    private TContentSearchPresenter mSearchPresenter;
    private RecyclerView searchResultRv;
    private SearchBarView searchBarView;
    private EmptyViewUtil emptyViewUtil;

    /**
     * Does nothing when TSearchUtil reports a fast repeated click. An empty key becomes null, and
     * any other key is trimmed, e.g. "  cat " is sent as "cat". The screen is started for result
     * with code 10 and no visible transition.
     */
    public static void startAty(Activity activity, String pCode, String pName, String searchKey, List<SearchTypeVo> category) {
        if (TSearchUtil.isFastClick(activity)) {
            return;
        }
        Intent intent = new Intent(activity, TContentSearchActivity.class);
        intent.putExtra("p_code", pCode);
        intent.putExtra("p_name", pName);
        intent.putExtra("searchKey", TextUtils.isEmpty(searchKey) ? null : searchKey.trim());
        intent.putExtra("category", (Serializable) category);
        activity.startActivityForResult(intent, 10);
        activity.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public View getView() {
        View view = View.inflate(this, R.layout.activity_tcontent_search, null);
        searchBarView = (SearchBarView) view.findViewById(R.id.view_search_bar);
        searchBarView.showOrHideBack(true);
        searchBarView.setOnSearchTextChangeListener(this);
        searchBarView.setOnVoiceResultListener(this);
        searchBarView.setOnSearchActionListener(this);

        emptyViewUtil = new EmptyViewUtil(view, this);
        searchResultRv = (RecyclerView) view.findViewById(R.id.rv_search_result);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        searchResultRv.setLayoutManager(llm);
        searchResultRv.addOnScrollListener(onScrollListener);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mSearchPresenter = getPresenter();
        mSearchPresenter.initData(getIntent());
    }

    @Override
    public void onTextChanged(String content) {
        // Trimming makes " a " and "a" trigger the same live search.
        String searchKey = content.trim();
        mSearchPresenter.doRealTimeSearch(searchKey);
    }

    @Override
    public void onGetVoice(String voiceTxt) {
        mSearchPresenter.voiceSearch(voiceTxt);
    }


    @Override
    public void onEditorAction(String content) {
        // The editor-action text goes to the network search untrimmed, unlike live typing.
        mSearchPresenter.doNetSearch(content);
    }

    @Override
    public void onRetry() {
        // Retry reruns the network search with whatever the box holds now.
        String keyword = getEdtContent();
        mSearchPresenter.doNetSearch(keyword);
    }

    @Override
    public TContentSearchPresenter bindPresenter() {
        return new TContentSearchPresenter(this);
    }

    public void setEdtContent(String keyWord) {
        searchBarView.setEdtContent(keyWord);
    }

    public String getEdtContent() {
        return searchBarView.getEdtContent();
    }

    public void setEdtHint(String hint) {
        searchBarView.setEdtHint(hint);
    }

    public void setAdapter(TSearchContentAdapter searchAdapter) {
        searchResultRv.setAdapter(searchAdapter);
    }

    /**
     * Error and empty states hide the list, so only the EmptyViewUtil view shows.
     */
    public void showErrorView() {
        searchResultRv.setVisibility(View.GONE);
        emptyViewUtil.showErrorView();
    }

    public void showEmptyView() {
        searchResultRv.setVisibility(View.GONE);
        emptyViewUtil.showEmptyView();
    }

    public void showResultView() {
        // Scrolls back to the top before showing, so a new result set starts at its first row.
        searchResultRv.smoothScrollToPosition(0);
        searchResultRv.setVisibility(View.VISIBLE);
        emptyViewUtil.hideErrorView();
    }

    public void showViewWithNoKeyWord() {
        // Hides the list and the empty or error view together, leaving a blank area while there is
        // no keyword.
        searchResultRv.setVisibility(View.GONE);
        emptyViewUtil.hideErrorView();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag by the user closes the keyboard so it does not cover results; the scroll to
            // the top that new results start leaves it open.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                showOrHideSoftInput(false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty box brings the keyboard up, so a screen opened with a key keeps it down.
        if (TextUtils.isEmpty(getEdtContent())) {
            delayShowSoftInput(true);
        }
    }

    public void showOrHideSoftInput(boolean isShow) {
        View view = searchBarView.getSearchEt();
        if (isShow) {
            TSearchUtil.showSoftInput(this, view);
        } else {
            TSearchUtil.hideSoftInput(this, view.getWindowToken());
        }
    }

    public void delayShowSoftInput(final boolean isShow) {
        // The 100 ms delay lets the window settle before the keyboard is shown. The isFinishing
        // check skips it for a screen already closing.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showOrHideSoftInput(isShow);
                }
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches startAty. The data is forwarded unchanged and this screen closes, so a
        // result travels back up through each screen opened with that code.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
