/*
 * Runs the main search screen: a search bar whose text, voice and editor-action events go to a
 * TSearchPresenter, a vertical result list, a recommendation panel that is inflated on first use,
 * and an error/empty view. Text changes reach the presenter in one of two ways. For the network
 * search type each change is sent at once; for the local type it passes through a debounced RxJava
 * subject, so only the last keyword in a quiet window is searched. The presenter sets what is
 * visible through the show* methods, and each of them hides the views it does not show.
 */
package com.syvero.search.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.syvero.search.R;
import com.syvero.search.adapter.RecommendSearchAdapter;
import com.syvero.search.adapter.TSearchSearchAdapter;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.presenter.TSearchPresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.util.xunfei.OnVoiceResultListener;
import com.syvero.search.widget.SearchBarView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class TSearchActivity extends MvpBaseActivity<TSearchPresenter> implements OnSearchTextChangeListener, OnVoiceResultListener,
        OnSearchActionListener, EmptyViewUtil.OnRetryListener{

    private SearchBarView searchBarView;
    /**
     * Stays null until getRecommendSearchView inflates the stub, so it also marks whether the
     * panel exists yet.
     */
    private LinearLayout recommendSearchLl;
    private ViewStub recommendSearchViewStub;
    /**
     * Only assigned once the stub is inflated, so setRecommendSearchAdapter needs the panel to
     * have been shown or hidden first.
     */
    private RecyclerView recommendRv;
    private RecyclerView searchResultRv;
    private EmptyViewUtil emptyViewUtil;
    private TSearchPresenter mSearchPresenter;

    @Override
    public View getView() {
        View view = View.inflate(this, R.layout.activity_tsearch, null);
        searchBarView = (SearchBarView) view.findViewById(R.id.view_search_bar);
        searchBarView.setOnSearchTextChangeListener(this);
        searchBarView.setOnVoiceResultListener(this);
        searchBarView.setOnSearchActionListener(this);

        recommendSearchViewStub = (ViewStub) view.findViewById(R.id.recommend_search_view);
        // Passing this activity as the retry listener routes a retry tap on the error view to
        // onRetry.
        emptyViewUtil = new EmptyViewUtil(view,this);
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
        // Cached here, so it stays null until initDataForActivity runs.
        mSearchPresenter = getPresenter();
        // Runs before the presenter's initData so the subject already exists for any text change
        // that follows.
        initDelaySearch();
        mSearchPresenter.initData(getIntent());


    }

    @Override
    public void onTextChanged(String content) {
        boolean isLocalSearchType = mSearchPresenter.isLocalSearchType();
        // Leading and trailing spaces are dropped, e.g. "  cat " becomes "cat", before either
        // search path sees the key.
        String searchKey = content.trim();
        if (!isLocalSearchType){//网络搜索
            mSearchPresenter.doRealTimeSearch(searchKey);
        }else {
            mSearchSubject.onNext(searchKey);
        }
    }

    @Override
    public void onGetVoice(String voiceTxt) {
        mSearchPresenter.voiceSearch(voiceTxt);
    }

    @Override
    public void onEditorAction(String content) {
        mSearchPresenter.doNetSearch(content);
    }

    @Override
    public void onRetry() {
        // A retry searches the editor's current text, not necessarily the keyword that failed.
        String keyword = getEdtContent();
        mSearchPresenter.doNetSearch(keyword);
    }


    /**
     * Created in initDelaySearch and completed and cleared in onDestroy; onTextChanged uses it for
     * local-type searches.
     */
    private PublishSubject<String> mSearchSubject;
    private void initDelaySearch() {
        mSearchSubject = PublishSubject.create();
        // debounce emits a keyword only after DELAY_SEARCH_TIME ms pass with no newer one, so
        // typing "a", "ab", "abc" quickly searches only "abc"; observeOn moves the presenter call
        // to the main thread.
        mSearchSubject.debounce(SearchConfigs.DELAY_SEARCH_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        mSearchPresenter.doRealTimeSearch(keyword);
                    }
                })
                .subscribe();
    }

    @Override
    public TSearchPresenter bindPresenter() {
        return new TSearchPresenter(this);
    }

    public void setEdtContent(String keyWord){
        searchBarView.setEdtContent(keyWord);
    }

    public String getEdtContent(){
    return searchBarView.getEdtContent();
    }

    public void setEdtHint(String hint){
        searchBarView.setEdtHint(hint);
    }

    public void setAdapter(TSearchSearchAdapter searchAdapter) {
        searchResultRv.setAdapter(searchAdapter);
    }

    /**
     * A ViewStub can be inflated only once, so the null check ensures the stub is inflated a
     * single time and later calls reuse the found views.
     */
    private LinearLayout getRecommendSearchView() {
        if (recommendSearchLl == null){
            recommendSearchViewStub.inflate();
            recommendSearchLl = (LinearLayout) mContentView.findViewById(R.id.ll_recommend_search);
            recommendRv = (RecyclerView) mContentView.findViewById(R.id.rv_recommend);
        }
        return recommendSearchLl;
    }

    public void showRecommendSearchView(boolean isShow){
        if (isShow)
            getRecommendSearchView().setVisibility(View.VISIBLE);
        else
            getRecommendSearchView().setVisibility(View.GONE);
    }

    /**
     * A new GridLayoutManager is set on each call, e.g. spanCount 4 lays out four items per row.
     */
    public void setRecommendSearchAdapter(RecommendSearchAdapter adapter,int spanCount){
        recommendRv.setLayoutManager(new GridLayoutManager(this,spanCount));
        recommendRv.setAdapter(adapter);
    }

    public void showErrorView(){
        searchResultRv.setVisibility(View.GONE);
        // Hiding the panel goes through getRecommendSearchView, which inflates the stub if it has
        // not been inflated yet.
        getRecommendSearchView().setVisibility(View.GONE);
        emptyViewUtil.showErrorView();
    }

    public void showEmptyView(){
        searchResultRv.setVisibility(View.GONE);
        getRecommendSearchView().setVisibility(View.GONE);
        emptyViewUtil.showEmptyView();
    }

    public void showResultView(){
        // Scrolls back to the top so a new result set starts at its first item.
        searchResultRv.smoothScrollToPosition(0);
        searchResultRv.setVisibility(View.VISIBLE);
        emptyViewUtil.hideErrorView();
        getRecommendSearchView().setVisibility(View.GONE);
    }

    public void showViewWithNoKeyWord(String scene){
        searchResultRv.setVisibility(View.GONE);
        emptyViewUtil.hideErrorView();
        // With no keyword, the panel is shown only when the presenter reports recommendations for
        // this scene.
        boolean isShowRecommendView = mSearchPresenter.isHasRecommendSearch(scene);
        showRecommendSearchView(isShowRecommendView);
    }

    //--------------------editor is show or hide and delay show-----------------------
    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard opens by itself only when the editor is empty, so coming back to a screen
        // that has a query keeps the list in view.
        if(TextUtils.isEmpty(getEdtContent())) {
            delayShowSoftInput();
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

    public void delayShowSoftInput() {
        // Shows the keyboard after 100 ms on the decor view's queue; the isFinishing check drops
        // the request if the activity is closing by then.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                showOrHideSoftInput(true);
            }
        }, 100);
    }
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag by the user hides the keyboard, so the list gets the whole screen.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                showOrHideSoftInput(false);
            }
        }
    };

    //-------------------------on activity result----------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one TSearchDetailActivity.startActivity uses; when that screen
        // returns RESULT_OK with needFinish set, this screen closes too.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            boolean needFinish = data.getBooleanExtra("needFinish", false);
            if(needFinish) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Completing the subject ends the debounce chain set up in initDelaySearch, and the field
        // is then cleared.
        mSearchSubject.onCompleted();
        mSearchSubject = null;
    }
}
