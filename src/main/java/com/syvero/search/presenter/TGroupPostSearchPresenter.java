/*
 * Searches posts inside one group by keyword and feeds the results, page by page, into a list
 * adapter owned by the activity. initData must run before any search, because it caches the view,
 * model and helper, reads the group id from the intent, fixes the search type to "grouppost" and
 * sets the hint. onEditorActionSearch starts over at page 1 and loadMore continues from the
 * current page. Both call doNetSearch, whose reply reaches doNetSearchResult on the main thread.
 * convertSearchNetData then tags each post, showResult creates, replaces or extends the adapter
 * data, and the page number advances.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchGroupPostAdapter;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TGroupPostListNetVo;
import com.syvero.search.bean.TGroupPostVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.model.TGroupPostSearchModel;
import com.syvero.search.ui.TGroupPostSearchActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TGroupPostSearchPresenter extends BasePresenter<TGroupPostSearchActivity, TGroupPostSearchModel> {
    private TSearchHelp tSearchHelp;
    private TSearchGroupPostAdapter adapter;
    private TGroupPostSearchActivity mView;
    private TGroupPostSearchModel mModel;
    /**
     * Fixed once in initData; its code is sent with each request, and its name tags each post and
     * becomes the category title.
     */
    private SearchTypeVo currentSearchTypeVo;
    /**
     * Next page to request. A new keyword search resets it to 1, and each converted reply
     * increments it, so 1 means the list is being filled from scratch.
     */
    private int mPageNumber = 1;
    private Context mContext;
    /**
     * Read from the intent's "groupId" extra and sent with every request.
     */
    private String groupId;
    /**
     * Keyword of the latest finished search, stored on failure as well as success; returned by
     * getSearchKey.
     */
    private String searchKey;

    public TGroupPostSearchPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public TGroupPostSearchModel bindModel() {
        return new TGroupPostSearchModel(getContext());
    }

    /**
     * The view, model and helper fields cached here are used unchecked by every later method, so a
     * search before this call would fail.
     */
    public void initData(Intent data) {
        mView = getView();
        mModel = getModel();
        tSearchHelp = mModel.getTSearchHelp();
        groupId = data.getStringExtra("groupId");
        // 设置当前默认搜索类型&设置搜索框默认提示内容
        currentSearchTypeVo = new SearchTypeVo(mContext.getResources().getString(R.string.s_search_type_group_post)
                , "grouppost", 1, null);
        setSearchHint(currentSearchTypeVo.getCode());

        // 延时显示软键盘
        mView.delayShowSoftInput();
    }

    /**
     * 设置搜索框默认提示内容
     *
     * @param hintKey 提示内容的key
     */
    private void setSearchHint(String hintKey) {
        // A missing or empty map value leaves only the search string as the hint.
        Map<String, String> searchHintMap = tSearchHelp.getSearchHintMap();
        String hintValue = searchHintMap.get(hintKey);
        if (TextUtils.isEmpty(hintValue)) {
            hintValue = "";
        }

        String hint = mContext.getString(R.string.search) + hintValue;
        mView.setEdtHint(hint);
    }

    /**
     * 软键盘—搜索按钮事件
     *
     * @param keyWord
     */
    public void onEditorActionSearch(String keyWord) {
        // A null or empty keyword does nothing: no page reset and no loading dialog.
        if (!TextUtils.isEmpty(keyWord)) {
            mPageNumber = 1;
            mView.showLoadingDialog(true);

            // 执行网络搜索
            doNetSearch(keyWord);
        }
    }

    /**
     * 加载更多
     *
     * @param keyWord
     */
    public void loadMore(String keyWord) {
        // Keeps the current page number, so this fetches the page after the last converted one. A
        // failed page did not advance it, so loadMore retries that page.
        doNetSearch(keyWord);
    }

    /**
     * 展示搜索结果列表
     *
     * @param searchResult
     * @param isLoadEnabled
     */
    private void showResult(List<TGroupPostVo> searchResult, boolean isLoadEnabled) {
        // The first reply ever creates the adapter with its list, whatever the page number.
        if (adapter == null) {
            adapter = new TSearchGroupPostAdapter(getContext(), tSearchHelp, searchResult);
            mView.setAdapter(adapter);
        } else {
            // Page 1 replaces the old results and scrolls the list.
            if (mPageNumber == 1) {
                adapter.updateData(searchResult);
                mView.scrollToPosition();
            } else {
                List<TGroupPostVo> dataList = adapter.getDataList();
                // Before more rows are appended, the old last post, which was given "2", is
                // switched to "1". This only happens when the new page counts as full.
                if (isLoadEnabled && dataList != null && !dataList.isEmpty()) {
                    dataList.get(dataList.size() - 1).setLineStatus(
                            "1");
                }
                adapter.addData(searchResult);
            }
        }
        // Emptiness is judged on the whole adapter list, so an empty later page still shows the
        // earlier results.
        List<TGroupPostVo> dataList = adapter.getDataList();
        if (dataList.isEmpty()) {
            mView.showEmptyView();
        } else {
            mView.showResultView(isLoadEnabled);
            mView.setCategory(currentSearchTypeVo.getName());
        }
    }

    /**
     * 执行网络搜索
     *
     * @param keyWord
     */
    private void doNetSearch(final String keyWord) {
        // The keyboard is hidden before every request, including load-more.
        mView.showOrHideSoftInput(false);
        // When offline, no request is made and the result path runs with isNetOk false.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            doNetSearchResult(false, null, keyWord);
        } else {
            // The request runs on the io scheduler and is observed on the main thread, so the
            // callbacks below may touch the view.
            Subscription subscription = mModel
                    .doGroupPostList(currentSearchTypeVo.getCode(), keyWord,
                            mPageNumber, 20, groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNetSearchVo>() {
                        @Override
                        public void call(TNetSearchVo tNetSearchVo) {
                            doNetSearchResult(true, tNetSearchVo, keyWord);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // A thrown error is passed on as a reachable network with no reply, so
                            // it ends like an empty reply, not the error view.
                            doNetSearchResult(true, null, keyWord);
                        }
                    });

            // 添加观察者
            addObserver(subscription);
        }
    }

    /**
     * 执行网络搜索后，展示结果
     *
     * @param isNetOk
     * @param tNetSearchVo
     * @param searchKey
     */
    private void doNetSearchResult(boolean isNetOk, TNetSearchVo tNetSearchVo,
                                   String searchKey) {
        // Dismissed on every outcome, even for load-more, which never showed the dialog.
        mView.dismissLoadingDialog();
        this.searchKey = searchKey;
        if (isNetOk) {
            if (tNetSearchVo != null) {
                TGroupPostListNetVo tGroupPostListNetVo = tNetSearchVo.getGroupPost();
                List<TGroupPostVo> tGroupPostVoList = null;
                if (tGroupPostListNetVo != null) {
                    tGroupPostVoList = tGroupPostListNetVo.getData();
                }
                convertSearchNetData(tGroupPostVoList, searchKey);
            } else {
                // With no reply, page 1 shows the empty view and later pages only stop the refresh
                // indicator. The page number is not advanced.
                if (mPageNumber == 1) {
                    mView.showEmptyView();
                } else {
                    mView.refreshComplete();
                }
            }
        } else {
            // Offline on page 1 shows the error view; on later pages a toast is shown and the
            // existing list is kept.
            if (mPageNumber == 1) {
                mView.showErrorView();
            } else {
                ToastUtil.showErrorToast(mContext
                        .getString(R.string.s_hint_toast_no_net));
                mView.refreshComplete();
            }
        }
    }

    /**
     * 处理接口网络返回的数据
     *
     * @param result
     * @param searchKey
     */
    private void convertSearchNetData(List<TGroupPostVo> result, String searchKey) {
        // Judged on the raw list before tagging: 20 posts enable load-more, while 19 or null
        // disable it.
        boolean loadEnabled = isLoadEnabled(result);

        if (result != null && !result.isEmpty()) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                TGroupPostVo t = result.get(i);
                t.setSearchTypeName(currentSearchTypeVo.getName());
                t.setSearchTypeCode(currentSearchTypeVo.getCode());
                t.setSearchKey(searchKey);
                String lineStatus;
                // Only the last post of the page gets "2". For three posts the values are "1",
                // "1", "2".
                if (i == size - 1) {
                    lineStatus = "2";
                } else {
                    lineStatus = "1";
                }
                t.setLineStatus(lineStatus);
            }
        }

        // 展示结果
        showResult(result, loadEnabled);
        // Incremented after showResult, so showResult still sees the page just fetched. It also
        // advances on an empty or null list.
        mPageNumber++;
    }

    /**
     * 是否启用加载更多
     *
     * @param data
     * @return 加载更多是否可用
     */
    private boolean isLoadEnabled(List data) {
        // 20 matches the count passed to the model with each request.
        return data != null
                && data.size() >= 20;
    }

    public String getSearchKey() {
        return searchKey;
    }

}
