/*
 * Pages through public group-post search results for one category, with the keyword, type name and
 * type code taken from the Intent. mPageNumber is shared state: actionSearch resets it to 1 and
 * shows the loading dialog, loadMore requests the current value, and each delivered response
 * increments it. doNetSearchResult separates offline, failed or null responses, and data, and uses
 * the page number to choose between full-screen states and a refresh-complete or toast. showResult
 * either replaces or appends adapter data, and isLoadEnabled decides whether more pages may
 * follow, based on whether a full page of 20 came back.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchGroupPostAdapter;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.TGroupPostListNetVo;
import com.syvero.search.bean.TGroupPostVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.model.TGroupPostMoreModel;
import com.syvero.search.ui.TGroupPostMoreActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 公开群搜索更多preseneter
 */
public class TGroupPostMorePresenter extends BasePresenter<TGroupPostMoreActivity, TGroupPostMoreModel> {
    private TGroupPostMoreModel mModel;
    private TGroupPostMoreActivity mView;

    private TSearchGroupPostAdapter adapter;

    /**
     * Next page to request, counting from 1; it is only incremented after a non-null response.
     */
    private int mPageNumber = 1;
    private Context mContext;

    //搜索的关键字
    private String searchKey;
    private String searchTypeName;//当前搜索类型名称
    private String searchTypeCode;
    private TSearchHelp tSearchHelp;

    public TGroupPostMorePresenter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public TGroupPostMoreModel bindModel() {
        return new TGroupPostMoreModel(getContext());
    }

    /**
     * Must run before actionSearch or loadMore, since it sets mView and mModel, which they use.
     */
    public void initData(Intent data) {
        mView = getView();
        mModel = getModel();
        tSearchHelp = mModel.getTSearchHelp();

        String keyword = data.getStringExtra("searchKey");
        // Used as the type name stamped on every result and as the category label on the view.
        searchTypeName = data.getStringExtra("searchTypeName");
        // Sent to the server as the search type and stamped on every result.
        searchTypeCode = data.getStringExtra("searchTypeCode");

        actionSearch(keyword);
    }

    public void actionSearch(String keyword) {
        mPageNumber = 1;
        mView.showLoadingDialog(true);
        doNetSearch(keyword);
    }

    public void loadMore(String keyword) {
        doNetSearch(keyword);
    }

    /**
     * 根据查询类型搜索公开群
     * @param keyWord 查询关键字
     */
    private void doNetSearch(final String keyWord) {
        // Must match the 20 in isLoadEnabled, because a full page is what signals that more may
        // follow.
        final int pageSize = 20;
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // The offline path skips the request, so mPageNumber is unchanged and the same page
            // can be requested again.
            doNetSearchResult(false, null, keyWord);
        } else {
            final Subscription subscription = mModel.doNetSearch(searchTypeCode, keyWord, mPageNumber, pageSize, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNetSearchVo>() {
                        @Override
                        public void call(TNetSearchVo tNetSearchVo) {
                            doNetSearchResult(true, tNetSearchVo, keyWord);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request is treated like a null response: the empty view on
                            // page 1, otherwise just refreshComplete.
                            doNetSearchResult(true, null, keyWord);
                        }
                    });
            addObserver(subscription);
        }
    }

    /**
     * 处理网络搜索结果(包括搜索到数据和没有搜索到数据)
     * @param isNetOk   网络是否可用
     * @param tNetSearchVo 网络结果
     * @param searchKey 关键字
     */
    private void doNetSearchResult(boolean isNetOk, TNetSearchVo tNetSearchVo, String searchKey) {
        mView.dismissLoadingDialog();
        // Recorded on every outcome, including offline, so getSearchKey returns the last keyword
        // attempted.
        this.searchKey = searchKey;
        if (isNetOk) {
            if (tNetSearchVo != null) {
                TGroupPostListNetVo tGroupPostListNetVo = tNetSearchVo.getGroupPost();
                List<TGroupPostVo> data = null;
                if (tGroupPostListNetVo != null) {
                    data = tGroupPostListNetVo.getData();
                }
                // Also reached with null data when the response has no group-post section; that
                // null goes on to showResult.
                convertSearchNetData(data, searchKey);

            } else {
                //网络搜索结果返回null
                if (mPageNumber == 1) {
                    mView.showEmptyView();
                } else {
                    mView.refreshComplete();
                }
            }
        } else {
            //无网络
            if (mPageNumber == 1) {
                //4.错误view
                mView.showErrorView();
            } else {
                ToastUtil.showErrorToast(mContext.getString(R.string.s_hint_toast_no_net));
                mView.refreshComplete();
            }
        }
    }

    /**
     * 给相应集合对象和数据赋值，方便显示搜索结果
     * @param result     网络搜索结果
     * @param searchKey  搜索关键字
     */
    private void convertSearchNetData(List<TGroupPostVo> result, String searchKey) {
        // Computed before the loop, from the raw page size: 20 items allow loading more, 19 do
        // not.
        boolean loadEnabled = isLoadEnabled(result);
        if (result != null && !result.isEmpty()) {
            for (int i = 0, size = result.size(); i < size; i++) {
                TGroupPostVo t = result.get(i);

                t.setSearchTypeName(searchTypeName);
                t.setSearchTypeCode(searchTypeCode);
                t.setSearchKey(searchKey);

                String lineStatus;
                // The last row of this page gets "2" and the others get "1"; for a page of 3, that
                // is "1", "1", "2".
                if (i == size - 1) {//最后一个布局，显示短线
                    lineStatus = "2";
                } else {//中间布局显示长线
                    lineStatus = "1";
                }
                t.setLineStatus(lineStatus);
            }
        }
        showResult(result, loadEnabled);
        // Incremented after showResult, because showResult still uses the page number that was
        // just loaded to decide between replacing and appending.
        mPageNumber++;
    }

    /**
     * 显示搜索结果
     * @param searchResult 公开群结果集合
     * @param isLoadEnabled 是否能上拉加载更多
     */
    private void showResult(List<TGroupPostVo> searchResult, boolean isLoadEnabled) {
        // The first response creates the adapter with its data, whatever page number is current.
        if (adapter == null) {
            adapter = new TSearchGroupPostAdapter(getContext(), tSearchHelp, searchResult);
            mView.setAdapter(adapter);
        } else {
            // Page 1 means a new search, so the old rows are replaced and the list is scrolled.
            if (mPageNumber == 1) {
                adapter.updateData(searchResult);
                mView.scrollToPosition();
            } else {
                List<TGroupPostVo> dataList = adapter.getDataList();
                if (isLoadEnabled) {
                    if (dataList != null && !dataList.isEmpty()) {
                        // Before a full page is appended, the previous last row changes from the
                        // short line "2" to the long line "1".
                        dataList.get(dataList.size() - 1).setLineStatus("1");
                    }
                }
                adapter.addData(searchResult);
            }
        }
        List<TGroupPostVo> dataList = adapter.getDataList();
        // Checks the whole adapter list, so an empty later page keeps earlier rows on screen.
        if (dataList.isEmpty()) {
            mView.showEmptyView();
        } else {
            // The flag tells the view whether pulling up may request another page.
            mView.showResultView(isLoadEnabled);
            mView.setCategory(searchTypeName);
        }
    }

    /**
     * results不为空，并且长度不小于20时，可以继续上拉加载更多
     * @param data 公开群结果集合
     */
    private boolean isLoadEnabled(List data) {
        // Null gives false; 20 or more items give true, so a page of exactly 20 allows one more
        // request even if it turns out empty.
        return data != null && data.size() >= 20;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
