/*
 * Runs the combined group search, in which one request covers every type code from the model's
 * group search type list. The reply is flattened into a mixed list of header, item, "more" and
 * divider rows for the adapter. initData must run first: it joins the type codes into a comma
 * string, keeps a copy of the list and sets the hint. Searches follow a fixed path.
 * onEditorActionSearch resets to page 1 and loadMore continues; doNetSearchResult handles the
 * outcome; convertNetSearchResult builds blocks in the order of the type list; and showResult
 * places them. Group results are paged, while group post results are added only on page 1, cut to
 * one item with a "more" row.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchGroupAdapter;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TGroupPostVo;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.model.TGroupSearchModel;
import com.syvero.search.ui.TGroupSearchActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TGroupSearchPresenter extends BasePresenter<TGroupSearchActivity, TGroupSearchModel> {
    private TSearchHelp tSearchHelp;
    private TSearchGroupAdapter adapter;
    private TGroupSearchActivity mView;
    private TGroupSearchModel mModel;
    /**
     * Comma-joined type codes sent with each request; for types "group" and "grouppost" it is
     * "group,grouppost". It stays null when the model returns no types.
     */
    private String currentSearchType;
    private int mPageNumber = 1;
    private Context mContext;
    /**
     * True when the group block comes first on page 1. Its title is then handed to the view
     * through setCategory, and addTGroupResult adds no header row of its own.
     */
    private boolean isCeiling = false;
    /**
     * Copy of the type list, whose order decides the order of the blocks in each page.
     */
    private List<SearchTypeVo> currentSearchTypeList;
    private String searchKey;

    public TGroupSearchPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public TGroupSearchModel bindModel() {
        return new TGroupSearchModel(getContext());
    }

    public void initData() {
        mView = getView();
        mModel = getModel();
        // The view, model and helper cached here are used unchecked by all later methods.
        tSearchHelp = mModel.getTSearchHelp();

        // 设置当前默认搜索类型代码
        setCurrentSearchType(mModel.getGroupSearchTypeList());
        // 设置搜索框默认提示内容
        setSearchHint("vertical_group");

        // 延时显示软键盘
        mView.delayShowSoftInput();
    }

    /**
     * 设置当前默认搜索类型代码
     *
     * @param searchTypeList
     */
    private void setCurrentSearchType(List<SearchTypeVo> searchTypeList) {
        if (searchTypeList != null && !searchTypeList.isEmpty()) {
            StringBuilder searchTypeCodeBuilder = new StringBuilder();
            // Commas go only between codes, so a single type gives a bare code with no trailing
            // comma.
            for (int i = 0; i < searchTypeList.size(); i++) {
                searchTypeCodeBuilder.append(searchTypeList.get(i).getCode());
                if (i != searchTypeList.size() - 1) {
                    searchTypeCodeBuilder.append(",");
                }
            }
            currentSearchType = searchTypeCodeBuilder.toString();

            // Created lazily, then cleared and refilled, so a repeat call replaces the types
            // instead of adding to them.
            if (currentSearchTypeList == null) {
                currentSearchTypeList = new ArrayList<>();
            }
            currentSearchTypeList.clear();
            currentSearchTypeList.addAll(searchTypeList);
        }
    }

    /**
     * 设置搜索框默认提示内容
     *
     * @param groupSearchType 大搜的搜索类型
     */
    private void setSearchHint(String groupSearchType) {
        Map<String, String> searchHintMap = tSearchHelp.getSearchHintMap();
        // A missing or empty entry for the given type leaves only the search string as the hint.
        String hintValue = searchHintMap.get(groupSearchType);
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
        // A null or empty keyword is ignored, with no page reset and no dialog.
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
        // Continues from the current page number without a reset; a failed page did not advance
        // it, so it is retried.
        doNetSearch(keyWord);
    }

    /**
     * 展示搜索结果列表
     *
     * @param searchResult
     * @param isLoadEnabled
     */
    private void showResult(List<SearchResultVo> searchResult,
                            boolean isLoadEnabled) {
        // The first reply creates the adapter, whatever the page.
        if (adapter == null) {
            adapter = new TSearchGroupAdapter(getContext(), tSearchHelp, searchResult);
            mView.setAdapter(adapter);
        } else {
            if (mPageNumber == 1) {
                adapter.updateData(searchResult);
                mView.scrollToPosition();
            } else {
                List<SearchResultVo> preDataList = adapter.getDataList();
                // On a full later page, the previous last row's wrapped item is switched from "2"
                // to "1". A row with no wrapped item is left as it is.
                if (isLoadEnabled && preDataList != null && !preDataList.isEmpty()) {
                    SearchResultVo searchResultVo = preDataList.get(preDataList.size() - 1);
                    TSearchBaseVo tSearchBaseVo = searchResultVo.getT();
                    if (tSearchBaseVo != null) {
                        tSearchBaseVo.setLineStatus(
                                "1");
                    }
                }
                // Later pages hold only group rows, because group posts are added on page 1 alone.
                adapter.addData(searchResult);
            }
        }
        // Empty only when the whole adapter list is empty, not just the new page.
        List<SearchResultVo> dataList = adapter.getDataList();
        if (dataList.isEmpty()) {
            mView.showEmptyView();
        } else {
            mView.showResultView(isLoadEnabled);
        }
    }

    /**
     * 执行网络搜索
     *
     * @param keyWord
     */
    private void doNetSearch(final String keyWord) {
        mView.showOrHideSoftInput(false);
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            doNetSearchResult(false, null, keyWord);
        } else {
            // Sends the joined type codes, the page, 20 and null as the last argument.
            Subscription subscription = mModel
                    .doNetSearch(currentSearchType, keyWord, mPageNumber,
                            20, null)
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
                            // An error is handled as a reachable network with no reply, so it ends
                            // like an empty result.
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
        // The keyword is stored before conversion, and addTGroupPostResult reads it from this
        // field.
        mView.dismissLoadingDialog();
        this.searchKey = searchKey;
        if (isNetOk) {
            if (tNetSearchVo != null) {
                convertNetSearchResult(tNetSearchVo, searchKey);
            } else {
                // With no reply, page 1 shows the empty view and later pages only end the refresh.
                // The page does not advance.
                if (mPageNumber == 1) {
                    mView.showEmptyView();
                } else {
                    mView.refreshComplete();
                }
            }
        } else {
            // Offline on page 1 shows the error view; later pages get a toast and keep their rows.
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
     * @param tNetSearchVo
     * @param searchKey
     */
    private void convertNetSearchResult(
            TNetSearchVo tNetSearchVo, String searchKey) {
        // A new row list is built for each reply, and showResult then replaces or appends it.
        List<SearchResultVo> dataList = new ArrayList<>();

        // Only the group block sets this, so a reply without the "group" type never enables
        // load-more.
        boolean loadEnabled = false;
        if (currentSearchTypeList != null && !currentSearchTypeList.isEmpty()) {
            for (SearchTypeVo item : currentSearchTypeList) {
                String code = item.getCode();
                if (TextUtils.equals(code, "group")) {
                    if (mPageNumber == 1) {
                        // Rows are still empty only if no earlier block added any. For types
                        // "grouppost" then "group", with posts found, this is false; with no posts
                        // found, it is true.
                        isCeiling = dataList.size() == 0;
                        // 设置头部分类标题
                        mView.setCategory(isCeiling, item.getName());
                    }

                    List<TGroupVo> tGroupVoList = mModel.convertTGroupResult(tNetSearchVo);
                    // Decided by the group list alone; 20 or more groups enable load-more.
                    loadEnabled = isLoadEnabled(tGroupVoList);

                    // 增加-群组搜索结果
                    addTGroupResult(dataList, tGroupVoList, searchKey, item);
                } else if (TextUtils.equals(code, "grouppost")) {
                    // Group posts are fetched from the reply only on page 1.
                    if (mPageNumber == 1) {
                        List<TGroupPostVo> tGroupPostVoList = mModel.convertTGroupPostResult(tNetSearchVo);

                        // 增加-群组动态搜索结果
                        addTGroupPostResult(dataList, tGroupPostVoList, searchKey, item);
                    }
                }
            }
        }
        // 展示结果
        showResult(dataList, loadEnabled);
        // Incremented after showResult, so showResult still sees the current page.
        mPageNumber++;
    }

    /**
     * 增加-群组搜索结果
     *
     * @param dataList
     * @param searchList
     * @param keyWord
     * @param searchTypeVo
     */
    private <T extends TSearchBaseVo> void addTGroupResult(List<SearchResultVo> dataList,
                                                           List<T> searchList,
                                                           String keyWord,
                                                           SearchTypeVo searchTypeVo) {
        // A null or empty list adds no rows, not even a header.
        if (searchList != null && !searchList.isEmpty()) {
            String searchCode = null;
            String searchName = null;
            if (searchTypeVo != null) {
                searchCode = searchTypeVo.getCode();
                searchName = searchTypeVo.getName();
            }

            // 头部分类标题
            if (!isCeiling && mPageNumber == 1) {
                // The header row is added only on page 1, and only when the title was not already
                // handed to the view as isCeiling.
                SearchResultVo<T> categoryResultVo = new SearchResultVo();
                categoryResultVo.setItemType(SearchConfigs.ITEM_TYPE_CATEGORY_LABEL);
                categoryResultVo.setSearchCode(searchCode);
                categoryResultVo.setSearchName(searchName);
                dataList.add(categoryResultVo);
            }

            // 数据
            int size = searchList.size();
            for (int i = 0; i < size; i++) {
                T t = searchList.get(i);
                String lineStatus;
                // The last group gets "2" and every other group gets "1"; for two groups the
                // values are "1", "2".
                if (i == size - 1) {
                    lineStatus = "2";
                } else {
                    lineStatus = "1";
                }
                t.setLineStatus(lineStatus);

                t.setLineStatus(lineStatus);
                t.setSearchTypeName(searchName);
                t.setSearchTypeCode(searchCode);
                t.setSearchKey(keyWord);

                // Each item is wrapped in its own row without an item type set here.
                SearchResultVo<T> bodyResultVo = new SearchResultVo();
                bodyResultVo.setT(t);
                dataList.add(bodyResultVo);
            }
        }
    }

    /**
     * 增加-群组动态搜索结果
     *
     * @param dataList
     * @param searchList
     * @param keyWord
     * @param searchTypeVo
     */
    private <T extends TSearchBaseVo> void addTGroupPostResult(List<SearchResultVo> dataList,
                                                               List<T> searchList,
                                                               String keyWord,
                                                               SearchTypeVo searchTypeVo) {
        if (searchList != null && !searchList.isEmpty()) {
            String searchCode = null;
            String searchName = null;
            if (searchTypeVo != null) {
                searchCode = searchTypeVo.getCode();
                searchName = searchTypeVo.getName();
            }

            // 是否展示-更多群组动态
            boolean hasMore = false;
            // Any list longer than one is cut to its first post. For 5 posts, one post row is
            // added followed by a "more" row.
            if (searchList.size() > 1) {
                hasMore = true;
                searchList = searchList.subList(0, 1);
            }

            // 头部分类标题
            SearchResultVo<T> categoryResultVo = new SearchResultVo();
            categoryResultVo.setItemType(SearchConfigs.ITEM_TYPE_CATEGORY_LABEL);
            categoryResultVo.setSearchCode(searchCode);
            categoryResultVo.setSearchName(searchName);
            dataList.add(categoryResultVo);

            // 数据
            for (int i = 0; i < searchList.size(); i++) {
                T t = searchList.get(i);
                String lineStatus;
                // When a "more" row follows, the kept post gets "1", not "2".
                if (hasMore) {
                    lineStatus = "1";
                } else if (i == searchList.size() - 1) {
                    lineStatus = "2";
                } else {
                    lineStatus = "1";
                }
                t.setLineStatus(lineStatus);
                t.setSearchTypeName(searchName);
                t.setSearchTypeCode(searchCode);
                t.setSearchKey(keyWord);

                SearchResultVo<T> bodyResultVo = new SearchResultVo();
                bodyResultVo.setT(t);
                dataList.add(bodyResultVo);
            }

            // 是否展示-更多群组动态
            if (hasMore) {
                // The "more" row carries the type code and name plus the keyword stored in the
                // searchKey field.
                SearchResultVo<T> moreResultVo = new SearchResultVo();
                moreResultVo.setItemType(SearchConfigs.ITEM_TYPE_MORE_GROUP_POST);
                moreResultVo.setSearchCode(searchCode);
                moreResultVo.setSearchName(searchName);
                moreResultVo.setSearchKey(searchKey);
                dataList.add(moreResultVo);
            }

            // 分割线
            SearchResultVo<T> dividerResultVo = new SearchResultVo();
            // A divider closes the post block whenever the block is added.
            dividerResultVo.setItemType(SearchConfigs.ITEM_TYPE_DIVIDER);
            dataList.add(dividerResultVo);
        }
    }

    /**
     * 是否启用加载更多
     *
     * @param data
     * @return 加载更多是否可用
     */
    private boolean isLoadEnabled(List data) {
        // 20 matches the count sent with each request.
        return data != null && data.size() >= 20;
    }

    /**
     * Returns the keyword of the latest finished search, or null before any.
     */
    public String getSearchKey() {
        return searchKey;
    }

}
