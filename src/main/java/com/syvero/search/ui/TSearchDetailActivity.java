/*
 * Runs the search screen for one category. It is opened for a result through startActivity and
 * forwards text, voice and editor-action events to a TSearchDetailPresenter. Results sit in a list
 * inside a RefreshLoadLayout, whose load callback asks the presenter for more results using the
 * presenter's current search key. A text change is debounced through an RxJava subject only for
 * the local search type after the first trigger. Any other change is sent to the presenter at
 * once. The presenter switches between the result, error and empty views through the show*
 * methods, and load-more is turned on only for non-local results.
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
import com.syvero.search.adapter.TSearchSearchDetailAdapter;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.presenter.TSearchDetailPresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.util.xunfei.OnVoiceResultListener;
import com.syvero.search.widget.SearchBarView;
import com.syvero.toon.view.RefreshLoadLayout;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class TSearchDetailActivity extends MvpBaseActivity<TSearchDetailPresenter> implements OnSearchTextChangeListener, OnVoiceResultListener,
        OnSearchActionListener,EmptyViewUtil.OnRetryListener {

    private SearchBarView searchBarView;
    private RecyclerView searchRv;
    private LinearLayout searchLl;
    private TextView categoryTv;
    private EmptyViewUtil emptyViewUtil;
    private TSearchDetailPresenter mPresenter;
    private RefreshLoadLayout refreshLoadLayout;

    public static void startActivity(Activity activity, String searchTypeCode, String searchTypeName, String searchKey) {
        // Returns early when TSearchUtil.isFastClick reports a fast click.
        if (TSearchUtil.isFastClick(activity)) {
            return;
        }
        Intent intent = new Intent(activity, TSearchDetailActivity.class);
        intent.putExtra("searchTypeCode", searchTypeCode);
        intent.putExtra("searchTypeName", searchTypeName);
        // The key is trimmed, e.g. " shoes " becomes "shoes"; a null or empty key is sent as a
        // null extra.
        String keyWord = null;
        if (!TextUtils.isEmpty(searchKey)){
            keyWord = searchKey.trim();
        }
        intent.putExtra("searchKey", keyWord);
        // TSearchActivity.onActivityResult checks request code 10 to decide whether to finish
        // along with this screen.
        activity.startActivityForResult(intent, 10);
        activity.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public View getView() {
        View view = View.inflate(this, R.layout.activity_tsearch_detail, null);
        searchBarView = (SearchBarView) view.findViewById(R.id.view_search_bar);
        searchBarView.showOrHideBack(true);
        searchBarView.setOnSearchTextChangeListener(this);
        searchBarView.setOnVoiceResultListener(this);
        searchBarView.setOnSearchActionListener(this);

        searchLl = (LinearLayout) view.findViewById(R.id.ll_search);
        categoryTv = (TextView) view.findViewById(R.id.tv_category);
        refreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.refresh_load);
        searchRv = (RecyclerView) view.findViewById(R.id.id_content_view);
        emptyViewUtil = new EmptyViewUtil(view,this);

        // Reads the presenter's search key when each load fires, so more results follow the latest
        // key rather than the one from when the listener was set.
        refreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout refreshLoad) {
                super.onLoad(refreshLoad);
                final String mSearchKey = mPresenter.getSearchKey();
                mPresenter.loadMore(mSearchKey);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchRv.setLayoutManager(manager);

        searchRv.addOnScrollListener(onScrollListener);


        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // Cached from the base class; the load listener and all event handlers read this field, so
        // it is null until this method runs.
        mPresenter = getPresenter();
        // The subject is created before the presenter's initData so onTextChanged can use it from
        // then on.
        initDelaySearch();
        mPresenter.initData(getIntent());
    }

    @Override
    public void onGetVoice(String voiceTxt) {
        mPresenter.voiceSearch(voiceTxt);
    }

    @Override
    public void onEditorAction(String content) {
        mPresenter.onEditorActionSearch(content);
    }

    @Override
    public void onRetry() {
        String keyword = getEdtContent();
        // A retry runs the editor-action search again with whatever the editor holds now.
        mPresenter.onEditorActionSearch(keyword);
    }

    @Override
    public void onTextChanged(String content) {
        boolean isLocalSearchType = mPresenter.isLocalSearchType();
        boolean isFirstTrigger = mPresenter.isFirstTrigger();
        // Only local-type changes after the first trigger are debounced; the first change and
        // every network-type change call doRealTimeSearch at once. Unlike TSearchActivity, the
        // content is passed on untrimmed.
        if (!isFirstTrigger && isLocalSearchType) {//本地关键字筛选
            mSearchSubject.onNext(content);
        } else {
            mPresenter.doRealTimeSearch(content);
        }
    }

    public void scrollToPosition(){
        TSearchUtil.scrollToPosition(searchRv, 0);
    }

    public void showOrHideSoftInput(boolean isShow) {
        View view = searchBarView.getSearchEt();
        if (isShow) {
            TSearchUtil.showSoftInput(this, view);
        } else {
            TSearchUtil.hideSoftInput(this, view.getWindowToken());
        }
    }

    /**
     * Same 100 ms deferral as TSearchActivity, but it can also hide the keyboard; it is skipped if
     * the activity is finishing by then.
     */
    public void delayShowSoftInput(final boolean isShow) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                showOrHideSoftInput(isShow);
            }
        }, 100);
    }

    public String getEdtContent() {
        return searchBarView.getEdtContent();
    }

    public void setEdtContent(String keyWord){
        searchBarView.setEdtContent(keyWord);
    }

    /**
     * With no keyword only the keyboard is opened; no view visibility changes here.
     */
    public void showViewWithNoKeyWord(){
        showOrHideSoftInput(true);
    }

    private PublishSubject<String> mSearchSubject;
    private void initDelaySearch() {
        mSearchSubject = PublishSubject.create();
        // Emits a keyword only after DELAY_SEARCH_TIME ms without a newer one, then calls the
        // presenter on the main thread.
        mSearchSubject.debounce(SearchConfigs.DELAY_SEARCH_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {//delay search
                    @Override
                    public void call(String s) {
                        mPresenter.doRealTimeSearch(s);
                    }
                })
                .subscribe();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any non-idle state, dragging or settling, hides the keyboard, whereas
            // TSearchActivity reacts only to dragging.
            if (newState != RecyclerView.SCROLL_STATE_IDLE){
                showOrHideSoftInput(false);
            }
        }
    };

    public void setAdapter(TSearchSearchDetailAdapter adapter) {
        searchRv.setAdapter(adapter);
    }

    @Override
    public TSearchDetailPresenter bindPresenter() {
        return new TSearchDetailPresenter(this);
    }

    public void showErrorView() {
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showErrorView();
    }

    /**
     * For network results, pull-to-load is enabled and isLoadEnabled sets whether more pages
     * remain and ends the current load; for local results pull-to-load is turned off. Both cases
     * show searchLl and hide the error view.
     */
    public void showResultView(boolean isLocalSearch,boolean isLoadEnabled) {
        if(!isLocalSearch) {
            refreshLoadLayout.setIsEnablePtlOrPtll(true);
            refreshLoadLayout.setHasMore(isLoadEnabled);
            refreshLoadLayout.finishLoad(isLoadEnabled);
        } else {
            refreshLoadLayout.setIsEnablePtlOrPtll(false);
        }
        searchLl.setVisibility(View.VISIBLE);
        emptyViewUtil.hideErrorView();
    }

    public void setCategory(String category) {
        categoryTv.setText(category);
    }
    /**
     * Ends the current load, passing true to finishLoad.
     */
    public void refreshComplete(){
        refreshLoadLayout.finishLoad(true);
    }

    public void showEmptyView(){
        // Hides searchLl so only the empty view from EmptyViewUtil remains.
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showEmptyView();
    }

    public void setEdtHint(String hint){
        searchBarView.setEdtHint(hint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Completing the subject ends the debounce chain, and the field is then cleared.
        mSearchSubject.onCompleted();
        mSearchSubject = null;
    }
}
