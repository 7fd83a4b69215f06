/*
 * Runs a search restricted to one search type, taken from the launching Intent. A type code
 * containing "local" makes the search local: every text change cancels the previous local query
 * and runs one for card, tmail, group chat or chat log as a single page. Except for card, a header
 * item is inserted above non-empty results. Any other code searches the network by tmail, card or
 * group, in pages of 20. doNetSearchResult converts the response, and setSearchNetData advances
 * mPageNumber. Both paths label line status and pass the results to a shared generic adapter
 * through showResult. initData must run first, because it sets the view, model, helper and search
 * type.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchSearchDetailAdapter;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TCardNetVo;
import com.syvero.search.bean.TCardVo;
import com.syvero.search.bean.TChatLogVo;
import com.syvero.search.bean.TGroupChatVo;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TMailNetVo;
import com.syvero.search.bean.TMailVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.model.TSearchDetailModel;
import com.syvero.search.ui.TSearchDetailActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TSearchDetailPresenter extends BasePresenter<TSearchDetailActivity, TSearchDetailModel> {

    private TSearchDetailActivity mView;
    private TSearchDetailModel mModel;
    private Context mContext;
    private TSearchSearchDetailAdapter adapter;
    /**
     * Page to request next. Local searches always force it to 1, and network pages advance it
     * after each handled response.
     */
    private int mPageNumber = 1;
    /**
     * Set only when the Intent carried a key, so the first non-empty text change searches once
     * even for network types.
     */
    private boolean isFirstTrigger;
    private TSearchHelp tSearchHelp;
    private SearchTypeVo currentSearchTypeVo;
    /**
     * Derived from the type code in setCurrentSearchType; it chooses between per-keystroke local
     * search and paged network search.
     */
    private boolean isLocalSearchType;
    /**
     * Holds only local query subscriptions. doSearch cancels it so that a slower older query
     * cannot overwrite newer results; network subscriptions are not kept here.
     */
    private Subscription searchSubscribe;
    private String searchKey;

    public TSearchDetailPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public TSearchDetailModel bindModel() {
        return new TSearchDetailModel(getContext());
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
        // Hint is R.string.search plus the map entry for the code, or the bare base string when
        // there is none.
        setSearchHint(currentSearchTypeVo.getCode());
        if (TextUtils.isEmpty(searchKey)) {
            isFirstTrigger = false;
            mView.delayShowSoftInput(true);
            return;
        }
        // Set before the text is put in the field, so the next non-empty doRealTimeSearch handles
        // this key once.
        isFirstTrigger = true;
        mView.delayShowSoftInput(false);
        mView.setEdtContent(searchKey);
    }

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
        // A substring test: "card_local" is local, "card" is not. A null code from the Intent
        // throws here.
        isLocalSearchType = currentSearchTypeVo.getCode().contains("local") ? true : false;
    }

    /**
     * 输入内容发生改变的实时搜索
     *
     * @param keyWord
     */
    public void doRealTimeSearch(String keyWord) {
        // An empty key shows the no-keyword view. Network types search on text change only for the
        // first trigger. Local types search on every change.
        if (TextUtils.isEmpty(keyWord)) {
            mView.showViewWithNoKeyWord();
        } else if (!isLocalSearchType) {
            if (isFirstTrigger) {
                isFirstTrigger = false;
                onEditorActionSearch(keyWord);
            }
        } else {
            if (isFirstTrigger) {
                isFirstTrigger = false;
            }
            doSearch(keyWord);
        }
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
        // Local types return at once, since doRealTimeSearch already searches them; voiceSearch
        // still fills the field, which may start that path.
        if (isLocalSearchType || TextUtils.isEmpty(keyWord)) {
            return;
        }
        mPageNumber = 1;
        mView.showLoadingDialog(true);
        doSearch(keyWord);
    }

    public void loadMore(String searchKey) {
        // Local results are a single page, so load-more does nothing; an empty key is filtered
        // later in doNetSearch.
        if (isLocalSearchType) {
            return;
        }
        doSearch(searchKey);

    }

    private void doSearch(String searchKey) {
        // The pending local query is cancelled before any new search, network ones included.
        if (searchSubscribe != null && !searchSubscribe.isUnsubscribed()) {
            searchSubscribe.unsubscribe();
        }
        String searchType = currentSearchTypeVo.getCode();
        if (!isLocalSearchType) {
            doNetSearch(searchKey);
            return;
        }
        // Each local query restarts at page 1, so its result always replaces the list.
        mPageNumber = 1;
        // A local code matching no case starts no query and leaves the list unchanged.
        switch (searchType) {
            case "card_local":
                doSearchTCardLocal(searchKey);
                break;
            case "tmail_local":
                doSearchTMail(searchKey);
                break;
            case "group_chat_local":
                doSearchTGroupChat(searchKey);
                break;
            case "chat_log_local":
                doSearchTChatLog(searchKey);
                break;
        }
    }

    private void doSearchTCardLocal(String keyWord) {
        // Only the delivery thread is set here; where the query runs depends on the model's
        // observable. Errors are dropped, leaving the previous list. Card results get no header
        // (null category, isShow false).
        searchSubscribe = mModel.doSearchTCardLocal(keyWord, currentSearchTypeVo)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TCardVo>>() {
                    @Override
                    public void call(List<TCardVo> searchTCardLocalResult) {
                        setSearchLocalData(searchTCardLocalResult, null, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addObserver(searchSubscribe);
    }

    private void doSearchTChatLog(String keyWord) {
        searchSubscribe = mModel.doSearchTChatLog(keyWord, currentSearchTypeVo)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TChatLogVo>>() {
                    @Override
                    public void call(List<TChatLogVo> tChatLogVos) {
                        // A fresh TChatLogVo serves as the header row for chat log results.
                        setSearchLocalData(tChatLogVos, new TChatLogVo(), true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addObserver(searchSubscribe);
    }

    private void doSearchTGroupChat(String keyWord) {
        searchSubscribe = mModel.doSearchTGroupChat(keyWord, currentSearchTypeVo)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TGroupChatVo>>() {
                    @Override
                    public void call(List<TGroupChatVo> tGroupChatVos) {
                        // A fresh TGroupChatVo serves as the header row for group chat results.
                        setSearchLocalData(tGroupChatVos, new TGroupChatVo(), true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addObserver(searchSubscribe);
    }

    private void doSearchTMail(String keyWord) {
        searchSubscribe = mModel.doSearchTMailLocal(keyWord, currentSearchTypeVo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TMailVo>>() {
                    @Override
                    public void call(List<TMailVo> searchTMailLocalResult) {
                        // A fresh TMailVo serves as the header row for tmail results.
                        setSearchLocalData(searchTMailLocalResult, new TMailVo(), true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addObserver(searchSubscribe);
    }

    /**
     * isLoadEnabled is computed before the header is inserted, so the header never counts toward
     * the 20. The header goes in only for a non-empty page 1 and needs a mutable list. Line status
     * then covers it too: 2 results plus header give "1", "1", "2".
     */
    private <T extends TSearchBaseVo> void setSearchLocalData(List<T> searchData, T category, boolean isShow) {
        boolean isLoadEnabled = isLoadEnabled(searchData);
        if (isShow && mPageNumber == 1 && searchData != null && !searchData.isEmpty()) {
            category.setSearchTypeName(currentSearchTypeVo.getName());
            searchData.add(0, category);
        }
        if (searchData != null && !searchData.isEmpty()) {
            int size = searchData.size();
            for (int index = 0; index < size; index++) {
                T t = searchData.get(index);
                String lineStatus = index == (size - 1) ? "2" : "1";
                t.setLineStatus(lineStatus);
            }
        }
        showResult(searchData, isLoadEnabled);
    }

    /**
     * The first call creates the adapter with this data. Page 1 replaces the data and scrolls.
     * Later pages reset the old last row to "1" when this page is full, then append. An empty
     * total shows the empty view; otherwise the result view gets the local flag and the load-more
     * flag.
     */
    private <T extends TSearchBaseVo> void showResult(List<T> searchResult, boolean isLoadEnabled) {
        if (adapter == null) {
            adapter = new TSearchSearchDetailAdapter<T>(getContext(), tSearchHelp, searchResult);
            mView.setAdapter(adapter);
        } else if (mPageNumber == 1) {
            adapter.updateData(searchResult);
            mView.scrollToPosition();
        } else {
            List<T> dataList = adapter.getDataList();
            if (isLoadEnabled && dataList != null && !dataList.isEmpty()) {
                T t = dataList.get(dataList.size() - 1);
                t.setLineStatus("1");
            }
            adapter.addData(searchResult);
        }
        List dataList = adapter.getDataList();
        if (dataList.isEmpty()) {
            mView.showEmptyView();
        } else {
            mView.showResultView(isLocalSearchType, isLoadEnabled);
            mView.setCategory(currentSearchTypeVo.getName());
        }
    }


    /**
     * 网络数据搜索
     */
    private void doNetSearch(String keyWord) {
        // Repeats the local-type and empty-key checks, because loadMore reaches here without them.
        if (isLocalSearchType || TextUtils.isEmpty(keyWord)) {
            return;
        }
        mView.showOrHideSoftInput(false);
        // Offline on page 1 shows the error view; on later pages it toasts and ends the refresh.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            doNetSearchResult(false, null, keyWord);
            return;
        }
        String searchType = currentSearchTypeVo.getCode();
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
        // The key is stored whatever the outcome, so getSearchKey reflects the last handled
        // search.
        this.searchKey = searchKey;
        if (isNetOk) {
            if (tNetSearchVo != null) {
                String searchType = currentSearchTypeVo.getCode();
                // Only "tmail", "card" and "group" are converted. For any other code a non-null
                // response leaves the view as it was and mPageNumber unchanged.
                if (TextUtils.equals(searchType, "tmail")) {
                    // The tmail conversion also receives the key, unlike the other two.
                    List<TMailNetVo> tMailVoList = mModel.convertTMailResult(tNetSearchVo, searchKey);
                    setSearchNetData(tMailVoList, new TMailNetVo(), false, searchKey);
                } else if (TextUtils.equals(searchType, "card")) {
                    List<TCardNetVo> tCardVoList = mModel.convertTCardResult(tNetSearchVo);
                    setSearchNetData(tCardVoList, new TCardNetVo(), false, searchKey);
                } else if (TextUtils.equals(searchType, "group")) {
                    List<TGroupVo> tGroupVoList = mModel.convertTGroupResult(tNetSearchVo);
                    setSearchNetData(tGroupVoList, new TGroupVo(), false, searchKey);
                }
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
     * Every caller here passes isShow false, so network results get no header. If one were added,
     * it would be inserted after labeling and would miss the type code, key and line status.
     */
    private <T extends TSearchBaseVo> void setSearchNetData(List<T> result, T category, boolean isShow, String searchKey) {
        boolean isLoadEnabled = isLoadEnabled(result);
        if (result != null && !result.isEmpty()) {
            int size = result.size();
            for (int index = 0; index < size; index++) {
                T t = result.get(index);
                t.setSearchTypeName(currentSearchTypeVo.getName());
                t.setSearchTypeCode(currentSearchTypeVo.getCode());
                t.setSearchKey(searchKey);
                String lineStatus = index == (size - 1) ? "2" : "1";
                t.setLineStatus(lineStatus);
            }
        }
        // Any header is inserted after isLoadEnabled is computed, so it does not affect the
        // page-size test.
        if (isShow && mPageNumber == 1 && result != null && !result.isEmpty()) {
            category.setSearchTypeName(currentSearchTypeVo.getName());
            result.add(0, category);
        }
        showResult(result, isLoadEnabled);
        // Advances only after a response was converted and shown, so loadMore requests the next
        // page.
        mPageNumber++;
    }

    /**
     * 20 or more items means a full page and enables load-more; fewer means the last page.
     */
    private boolean isLoadEnabled(List data) {
        if (data != null && data.size() >= 20) {
            return true;
        }
        return false;
    }

    public boolean isLocalSearchType() {
        return isLocalSearchType;
    }

    /**
     * Stays true until the first non-empty doRealTimeSearch clears it.
     */
    public boolean isFirstTrigger() {
        return isFirstTrigger;
    }

    public String getSearchKey() {
        return searchKey;
    }

}
