/*
 * Runs a group search screen: initData reads the key and search type from the launching Intent,
 * sets the input hint, and shows a group list, first from local storage and then from
 * mModel.doHotGroup. A typed, voice or enter-key search goes to mModel.doNetSearch in pages of 20.
 * The results are stamped with the search type and key and shown through a TSearchHotGroupAdapter.
 * mPageNumber is shared by the search, result and display methods and decides whether a page
 * replaces the list or is appended. initData must run before any other method, because it fills
 * mView, mModel, tSearchHelp and currentSearchTypeVo.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.R;
import com.syvero.search.adapter.HotGroupAdapter;
import com.syvero.search.adapter.TSearchHotGroupAdapter;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.model.THotGroupSearchModel;
import com.syvero.search.router.TGroupRouter;
import com.syvero.search.ui.THotGroupSearchActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.search.util.TSearchSpUtil;
import com.syvero.search.util.listener.OnRvItemClickListener;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class THotGroupSearchPresenter extends BasePresenter<THotGroupSearchActivity, THotGroupSearchModel> {

    private THotGroupSearchActivity mView;
    private THotGroupSearchModel mModel;
    private Context mContext;
    private TSearchHotGroupAdapter adapter;
    /**
     * Page to request next. It is reset to 1 for a new search and incremented after each handled
     * page. On page 1, empty or error results replace the list; on later pages they only end the
     * refresh.
     */
    private int mPageNumber = 1;
    /**
     * True only when the Intent carried a key, so that exactly one later non-empty
     * doRealTimeSearch call runs a full search.
     */
    private boolean isFirstTrigger;
    private TSearchHelp tSearchHelp;
    private SearchTypeVo currentSearchTypeVo;
    private String searchKey;
    /**
     * True only while no key came in and no search result has been handled yet; doNetSearchResult
     * clears it.
     */
    private boolean isShowHotGroup;
    private HotGroupAdapter hotGroupAdapter;

    public THotGroupSearchPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public THotGroupSearchModel bindModel() {
        return new THotGroupSearchModel(getContext());
    }

    public void initData(Intent intent) {
        mView = getView();
        mModel = getModel();
        tSearchHelp = mModel.getTSearchHelp();
        String searchKey = intent.getStringExtra("searchKey");
        String searchTypeName = intent.getStringExtra("searchTypeName");
        String searchTypeCode = intent.getStringExtra("searchTypeCode");
        SearchTypeVo searchTypeVo = new SearchTypeVo(searchTypeName, searchTypeCode, 1, null);
        setCurrentSearchType(searchTypeVo);
        setSearchHint(currentSearchTypeVo.getCode());
        // Set before doHotGroup, because convertHotGroupResult reads it synchronously for the
        // stored list.
        isShowHotGroup = TextUtils.isEmpty(searchKey) ? true : false;
        doHotGroup();
        if (TextUtils.isEmpty(searchKey)) {
            isFirstTrigger = false;
            mView.delayShowSoftInput(true);
            return;
        }
        // Set before the text is put in the field, so the next non-empty doRealTimeSearch searches
        // this key once.
        isFirstTrigger = true;
        mView.delayShowSoftInput(false);
        mView.setEdtContent(searchKey);
    }

    /**
     * Hint is R.string.search followed by the map entry for the type code; a code with no entry
     * gives just the base string.
     */
    private void setSearchHint(String searchTypeCode) {
        Map<String, String> searchHintMap = tSearchHelp.getSearchHintMap();
        String searchHint = searchHintMap.get(searchTypeCode);
        if (TextUtils.isEmpty(searchHint)) {
            searchHint = "";
        }
        String search = mContext.getString(R.string.search);
        String hint = search + searchHint;
        mView.setEdtHint(hint);
    }

    private void setCurrentSearchType(SearchTypeVo searchTypeVo) {
        currentSearchTypeVo = searchTypeVo;
    }

    /**
     * 输入内容发生改变的实时搜索
     *
     * @param keyWord
     */
    public void doRealTimeSearch(String keyWord) {
        // Apart from the first trigger, typing never searches; a search then needs
        // onEditorActionSearch or voiceSearch.
        if (TextUtils.isEmpty(keyWord)) {
            mView.showViewWithNoKeyWord();
        } else if (isFirstTrigger) {
            isFirstTrigger = false;
            onEditorActionSearch(keyWord);
        }
    }

    /**
     * A null or empty list only hides the view and keeps the adapter's earlier data. The adapter
     * is created once, and later lists replace its data. The view is shown only when
     * isShowHotGroup is set and the adapter holds items.
     */
    private void convertHotGroupResult(List<TGroupVo> hotGroupList) {
        if (hotGroupList == null || hotGroupList.isEmpty()) {
            mView.showOrHideHotGroupView(false);
            return;
        }
        if (hotGroupAdapter == null) {
            hotGroupAdapter = new HotGroupAdapter(getContext(), hotGroupList, new OnRvItemClickListener<TGroupVo>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, TGroupVo msData, int position) {
                    // Casts mContext, so the presenter must be built with an Activity context for
                    // item clicks to work.
                    TGroupRouter.openTGroup((Activity) mContext, msData.getId(), null);
                }
            });
            mView.setHotGroupAdapter(hotGroupAdapter);
        } else {
            hotGroupAdapter.setDataList(hotGroupList);
        }
        List<TGroupVo> dataList = hotGroupAdapter.getDataList();
        if (isShowHotGroup && dataList != null && !dataList.isEmpty()) {
            mView.showOrHideHotGroupView(true);
        } else {
            mView.showOrHideHotGroupView(false);
        }
    }

    /**
     * Depends only on the adapter holding items, not on isShowHotGroup, so the list can come back
     * when the keyword is cleared.
     */
    public boolean isShowHotGroupWithNoKeyWord() {
        boolean isShow = false;
        if (hotGroupAdapter != null) {
            List<TGroupVo> dataList = hotGroupAdapter.getDataList();
            if (dataList != null && !dataList.isEmpty()) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * 热门群聊
     */
    private void doHotGroup() {
        // The stored list is shown at once; a fetched list is then saved and re-rendered, and a
        // fetch error is ignored, leaving the stored list in place.
        List<TGroupVo> localGroupVoList = TSearchSpUtil.getHotGroupList(mContext);
        convertHotGroupResult(localGroupVoList);
        Subscription subscription = mModel.doHotGroup().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TGroupVo>>() {
            @Override
            public void call(List<TGroupVo> tHotGroupVos) {
                //保存热门群到本地
                TSearchSpUtil.saveHotGroup(mContext, tHotGroupVos);
                convertHotGroupResult(tHotGroupVos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        addObserver(subscription);

    }

    /**
     * 声音搜索
     *
     * @param keyWord
     */
    public void voiceSearch(String keyWord) {
        mView.setEdtContent(keyWord);
        onEditorActionSearch(keyWord);
    }

    /**
     * 回车|搜索按钮的搜索
     */
    public void onEditorActionSearch(String keyWord) {
        // An empty key is ignored; a new search restarts at page 1 behind a loading dialog.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        mPageNumber = 1;
        mView.showLoadingDialog(true);
        doNetSearch(keyWord);
    }

    /**
     * Does not reset mPageNumber, so it asks for the page after the last one handled.
     */
    public void loadMore(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        doNetSearch(keyWord);
    }

    /**
     * 网络数据搜索
     */
    private void doNetSearch(String keyWord) {
        mView.showOrHideSoftInput(false);
        // Offline goes through doNetSearchResult with isNetOk false: an error view on page 1, a
        // toast plus refreshComplete on later pages.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            doNetSearchResult(false, null, keyWord);
            return;
        }
        String searchType = currentSearchTypeVo.getCode();
        // A page size of 20 matches the threshold in isLoadEnabled.
        Subscription subscription = mModel.doNetSearch(searchType, keyWord, mPageNumber, 20, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TNetSearchVo>() {
                    @Override
                    public void call(TNetSearchVo tNetSearchVo) {
                        doNetSearchResult(true, tNetSearchVo, keyWord);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A request error is handled like an empty response, not like being
                        // offline.
                        doNetSearchResult(true, null, keyWord);
                    }
                });
        addObserver(subscription);
    }

    /**
     * 网络搜索结果
     */
    private void doNetSearchResult(boolean isNetOk, TNetSearchVo tNetSearchVo, String searchKey) {
        mView.dismissLoadingDialog();
        // The key is stored and the group list is hidden on every outcome, including offline.
        this.searchKey = searchKey;
        isShowHotGroup = false;
        if (isNetOk) {
            if (tNetSearchVo != null) {
                List<TGroupVo> tGroupVoList = mModel.convertTGroupResult(tNetSearchVo);
                setSearchNetData(tGroupVoList, searchKey);
            } else if (mPageNumber == 1) {
                mView.showEmptyView();
            } else {
                mView.refreshComplete();
            }
        } else if (mPageNumber == 1) {
            mView.showErrorView();
        } else {
            ToastUtil.showErrorToast(mContext.getString(R.string.s_hint_toast_no_net));
            mView.refreshComplete();
        }
    }

    /**
     * The last item gets lineStatus "2" and the others "1"; for 3 items that is 1, 1, 2.
     * mPageNumber advances even for an empty page.
     */
    private void setSearchNetData(List<TGroupVo> result, String searchKey) {
        boolean isLoadEnabled = isLoadEnabled(result);
        if (result != null && !result.isEmpty()) {
            int size = result.size();
            for (int index = 0; index < size; index++) {
                TGroupVo tGroupVo = result.get(index);
                tGroupVo.setSearchTypeName(currentSearchTypeVo.getName());
                tGroupVo.setSearchTypeCode(currentSearchTypeVo.getCode());
                tGroupVo.setSearchKey(searchKey);
                String lineStatus = index == (size - 1) ? "2" : "1";
                tGroupVo.setLineStatus(lineStatus);
            }
        }
        showResult(result, isLoadEnabled);
        mPageNumber++;
    }

    /**
     * The first call creates the adapter with this page whatever the page number. Page 1 replaces
     * the data and scrolls. A later page appends, and first resets the old last item to "1" when
     * this page is full. An empty total shows the empty view.
     */
    private void showResult(List<TGroupVo> searchResult, boolean isLoadEnabled) {
        if (adapter == null) {
            adapter = new TSearchHotGroupAdapter(getContext(), tSearchHelp, searchResult);
            mView.setAdapter(adapter);
        } else if (mPageNumber == 1) {
            adapter.updateData(searchResult);
            mView.scrollToPosition();
        } else {
            List<TGroupVo> dataList = adapter.getDataList();
            if (isLoadEnabled && dataList != null && !dataList.isEmpty()) {
                TGroupVo tGroupVo = dataList.get(dataList.size() - 1);
                tGroupVo.setLineStatus("1");
            }
            adapter.addData(searchResult);
        }
        List<TGroupVo> dataList = adapter.getDataList();
        if (dataList.isEmpty()) {
            mView.showEmptyView();
        } else {
            mView.showResultView(isLoadEnabled);
            mView.setCategory(currentSearchTypeVo.getName());
        }
    }

    /**
     * A full page of 20 or more means more may follow, so load-more is enabled; 7 items means this
     * was the last page.
     */
    private boolean isLoadEnabled(List data) {
        if (data != null && data.size() >= 20) {
            return true;
        }
        return false;
    }

    /**
     * Key of the last search whose result was handled, whether it succeeded, was empty or failed.
     */
    public String getSearchKey() {
        return searchKey;
    }

}
