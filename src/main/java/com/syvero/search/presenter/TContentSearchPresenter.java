/*
 * Drives a results screen that runs one network search across the categories chosen on the
 * previous screen and shows them as a single sectioned list. initData must run first: it takes the
 * model and view from the base class, builds both the comma-joined type codes and the stored
 * category list from the "category" extra, sets the input hint, and starts a search at once if a
 * "searchKey" extra is present. doNetSearch hides the keyboard, checks the network and requests
 * page 1 with 4 items. It sends success, failure and offline cases to doNetSearchResult, which
 * picks the error, empty or result view. convertNetSearchResult walks the chosen categories in
 * order and handles only "tmail" and "card". addShowSearchResult lays out each category as a
 * header, up to three rows, an optional "more" row and a divider.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchContentAdapter;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TCardNetVo;
import com.syvero.search.bean.TMailNetVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.model.TContentSearchModel;
import com.syvero.search.ui.TContentSearchActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.tutils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 通用搜索搜索结果数据Presenter
 */
public class TContentSearchPresenter extends BasePresenter<TContentSearchActivity, TContentSearchModel> {
    private Context mContext;
    private TContentSearchActivity mView;
    private TContentSearchModel mSearchModel;

    private TSearchHelp tSearchHelp;

    /**
     * Filled from TSearchHelp in initData and looked up by the p_code extra.
     */
    private Map<String, String> searchHintMap;//输入框提示Map
    private List<SearchTypeVo> currentSearchTypeList;//暂存当前搜索类型list
    /**
     * Codes joined by commas, so categories with codes "tmail" and "card" give "tmail,card"; it
     * stays null until a non-empty category list arrives.
     */
    private String currentSearchType;//传递给后台的搜索类型

    private TSearchContentAdapter searchAdapter;

    public TContentSearchPresenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Suppresses the warning for the unchecked cast of the Serializable "category" extra to
     * List<SearchTypeVo>.
     */
    @SuppressWarnings("unchecked")
    public void initData(Intent data) {
        mSearchModel = getModel();
        mView = getView();
        tSearchHelp = mSearchModel.getSearchHelp();

        String p_code = data.getStringExtra("p_code");
        String searchKey = data.getStringExtra("searchKey");
        // Null when the extra is absent; setCurrentSearchType then leaves both type fields unset.
        List<SearchTypeVo> category = (List<SearchTypeVo>) data.getSerializableExtra("category"); //上一个界面所选择的搜索类型

        // Must come before any search, because doNetSearch sends currentSearchType and
        // convertNetSearchResult reads currentSearchTypeList.
        setCurrentSearchType(category);//设置当前搜索类型
        searchHintMap = tSearchHelp.getSearchHintMap();//获取抽象的搜索输入框提示语
        // searchHintMap is assigned on the line above, and setSearchHint reads it, so these two
        // steps cannot be swapped.
        setSearchHint(p_code);//根据代码设置搜索输入框提示语

        if (!TextUtils.isEmpty(searchKey)) {
            // A keyword supplied by the previous screen triggers a search at once, so the soft
            // keyboard is told not to pop up.
            mView.delayShowSoftInput(false);
            voiceSearch(searchKey);
        }
    }

    /**
     * 设置当前搜索类型
     * @param searchTypeList 当前搜索类型对应的Vo
     */
    private void setCurrentSearchType(List<SearchTypeVo> searchTypeList) {
        // A null or empty list keeps the previous values; on the first call both fields stay null,
        // so the search sends a null type and convertNetSearchResult yields an empty list, which
        // leads to the empty view.
        if (searchTypeList != null) {
            if (!searchTypeList.isEmpty()) {
                StringBuilder searchTypeCodeBuilder = new StringBuilder();
                for (int i = 0; i < searchTypeList.size(); i++) {
                    String searchTypeCode = searchTypeList.get(i).getCode();
                    searchTypeCodeBuilder.append(searchTypeCode);
                    // The separator is added only between codes, so codes A, B and C give "A,B,C"
                    // with no trailing comma.
                    if (i != searchTypeList.size() - 1) {
                        searchTypeCodeBuilder.append(",");
                    }
                }
                currentSearchType = searchTypeCodeBuilder.toString();
                // Created on first use, then cleared and refilled so it mirrors the latest input
                // rather than accumulating entries.
                if (currentSearchTypeList == null) {
                    currentSearchTypeList = new ArrayList<>();
                }
                currentSearchTypeList.clear();
                currentSearchTypeList.addAll(searchTypeList);
            }
        }
    }

    /**
     * 提示语：根据代码设置搜索输入框提示语
     * @param p_code 跳转进来的场景
     */
    private void setSearchHint(String p_code) {
        // A missing p_code or an empty mapped value falls back to "", so the hint is just the
        // search label.
        String hintContent = searchHintMap.get(p_code);
        if (TextUtils.isEmpty(hintContent)) {
            hintContent = "";
        }
        hintContent = mContext.getString(R.string.search) + hintContent;
        mView.setEdtHint(hintContent);
    }

    /**
     * 做实时搜索操作
     */
    public void doRealTimeSearch(String keyword) {
        // Only an empty keyword does anything here: it clears shown results and switches to the
        // no-keyword view; non-empty text does not search, which is left to doNetSearch.
        if (TextUtils.isEmpty(keyword)) {
            if (searchAdapter != null) {
                // The adapter is null until the first successful result, so there is nothing to
                // clear before that.
                searchAdapter.updateData(null);//清空搜索结果
            }
            mView.showViewWithNoKeyWord();
        }
    }

    /**
     * 将搜索数据组装成显示结果的类
     * @param dataList 数据结果list
     * @param searchList searchList数据结果
     * @param searchTypeVo searchTypeVo对象
     * @param searchKey 搜索关键字
     */
    private <T extends TSearchBaseVo> void addShowSearchResult(List<SearchResultVo> dataList ,List<T> searchList,
                                                            SearchTypeVo searchTypeVo, String searchKey) {
        //把搜索结果集合包含：头布局、正文布局、底部布局(如果有)合并为最终结果
        if (searchList != null && !searchList.isEmpty()) {
            String searchCode = null;
            String searchName = null;
            if (searchTypeVo != null) {
                searchCode = searchTypeVo.getCode();
                searchName = searchTypeVo.getName();
            }
            boolean hasMore = false;//是否有更多
            // For example, 4 results give hasMore = true and only the first 3 are shown; 3 or
            // fewer are shown in full with no "more" row.
            if (searchList.size() > 3) {
                hasMore = true;
                // subList returns a view over the caller's list, so the setLineStatus calls below
                // change the original items.
                searchList = searchList.subList(0, 3);
            }

            //1.头部布局
            SearchResultVo<T> categoryResultVo = new SearchResultVo<>();
            categoryResultVo.setItemType(SearchConfigs.ITEM_TYPE_CATEGORY_LABEL);
            categoryResultVo.setSearchCode(searchCode);
            categoryResultVo.setSearchName(searchName);
            dataList.add(categoryResultVo);

            //2.正文布局
            for (int i = 0; i < searchList.size(); i++) {
                T t = searchList.get(i);
                String lineStatus;
                // When a "more" row follows, every body row, including the last, gets "1"; without
                // one, 2 rows get "1" and then "2".
                if (hasMore) {//下面还有一个item。所以是中间的线
                    lineStatus = "1";
                } else {
                    if (i == searchList.size() - 1) {//最后一个布局，显示短线
                        lineStatus = "2";
                    } else {//中间布局显示长线
                        lineStatus = "1";
                    }
                }
                t.setLineStatus(lineStatus);

                SearchResultVo<T> bodyResultVo = new SearchResultVo<>();
                bodyResultVo.setT(t);
                dataList.add(bodyResultVo);
            }

            //3.底部布局
            if (hasMore) {
                SearchResultVo<T> moreResultVo = new SearchResultVo<>();
                moreResultVo.setItemType(SearchConfigs.ITEM_TYPE_MORE);
                moreResultVo.setSearchCode(searchCode);
                moreResultVo.setSearchName(searchName);
                moreResultVo.setSearchKey(searchKey);
                dataList.add(moreResultVo);
            }

            //4.间隔布局
            SearchResultVo<T> dividerResultVo = new SearchResultVo<>();
            dividerResultVo.setItemType(SearchConfigs.ITEM_TYPE_DIVIDER);
            dataList.add(dividerResultVo);
        }
    }

    /**
     * 语音搜索，一方面设置输入框内容，一方面进行搜索操作
     */
    public void voiceSearch(String keyWord) {
        mView.setEdtContent(keyWord);
        doNetSearch(keyWord);
    }

    public void doNetSearch(final String keyWord) {
        // An empty keyword is ignored and leaves the current view unchanged.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        //1.隐藏软键盘
        mView.showOrHideSoftInput(false);

        //2.无网络时显示错误界面
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // Offline goes to doNetSearchResult with isNetOk = false, which shows the error view;
            // the loading dialog has not been shown on this path.
            doNetSearchResult(false,null,keyWord);
            return;
        }
        mView.showLoadingDialog(true);
        //3.拿网络搜索结果，更新UI
        final int pageNumber = 1;
        // 4 is one more than the 3 rows addShowSearchResult shows, so a fourth returned item is
        // what makes a "more" row appear.
        final int pageSize = 4;
        final Subscription subscription = mSearchModel.doNetSearch(currentSearchType, keyWord, pageNumber, pageSize, null)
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
                        // A failed request is passed as isNetOk = true with a null result, so it
                        // shows the empty view, not the error view.
                        doNetSearchResult(true,null,keyWord);
                    }
                });
        addObserver(subscription);
    }

    /**
     * 处理网络搜索结果(包括搜索到数据和没有搜索到数据)
     * @param isNetOk 网络是否可用
     * @param tNetSearchVo 网络结果
     * @param searchKey 关键字
     */
    private void doNetSearchResult(boolean isNetOk, TNetSearchVo tNetSearchVo, String searchKey) {
        // Runs on every path, including the offline one, where no dialog was opened.
        mView.dismissLoadingDialog();
        if (isNetOk) {
            if (tNetSearchVo != null) {
                //1.搜索到数据
                List<SearchResultVo> dataList = convertNetSearchResult(tNetSearchVo, searchKey);
                // Empty when no chosen category is "tmail" or "card" or none of them returned
                // data.
                if (dataList.isEmpty()) {
                    mView.showEmptyView();
                    return;
                }

                //2.去最后一个间隔布局
                dataList.remove(dataList.size() - 1);

                //3.更新UI
                if (searchAdapter == null) {
                    // The adapter is created once; later searches only replace its data.
                    searchAdapter = new TSearchContentAdapter(getContext(), tSearchHelp, dataList);
                    mView.setAdapter(searchAdapter);
                } else {
                    searchAdapter.updateData(dataList);
                }
                mView.showResultView();
            } else {
                //3.没有搜索到数据
                mView.showEmptyView();
            }
        } else {
            //4.错误view
            mView.showErrorView();
        }
    }

    /**
     * 解析网络搜索数据
     * @param tNetSearchVo 返回的网络数据结果
     * @param searchKey 关键字
     */
    private List<SearchResultVo> convertNetSearchResult(
            TNetSearchVo tNetSearchVo, String searchKey) {
        List<SearchResultVo> dataList = new ArrayList<>();
        // With no stored categories nothing can be shown, and the empty list leads the caller to
        // the empty view.
        if (currentSearchTypeList == null || currentSearchTypeList.isEmpty()) {
            return dataList;
        }
        // Sections appear in the order the categories were chosen; codes other than "tmail" and
        // "card" add nothing.
        for (SearchTypeVo searchTypeItem : currentSearchTypeList) {
            String code = searchTypeItem.getCode();
            if (TextUtils.equals(code, "tmail")) {
                List<TMailNetVo> tMailNetVoList = mSearchModel.convertTMailResult(tNetSearchVo, searchKey);
                addNetSearchResult(dataList, tMailNetVoList, searchKey, searchTypeItem);
            } else if (TextUtils.equals(code, "card")) {
                //名片搜索结果
                List<TCardNetVo> tCardNetVoList = mSearchModel.convertTCardResult(tNetSearchVo);
                addNetSearchResult(dataList, tCardNetVoList, searchKey, searchTypeItem);
            }
        }

        return dataList;
    }

    /**
     * 将网络搜索出来的数据，转成相应对象，便于网络搜索数据的显示
     */
    private <T extends TSearchBaseVo>
    void addNetSearchResult(List<SearchResultVo> dataList, List<T> searchList, String keyWord, SearchTypeVo searchTypeVo) {
        // Categories with null or empty results add no header, rows or divider.
        if (searchList == null || searchList.isEmpty()) {
            return;
        }

        // Each item is tagged with its category name, code and keyword before layout, so a row can
        // be handled without its header.
        for (T item : searchList) {
            item.setSearchTypeName(searchTypeVo.getName());
            item.setSearchTypeCode(searchTypeVo.getCode());
            item.setSearchKey(keyWord);
        }

        // Hands off to the shared layout step, which caps the section at three rows and adds the
        // header, "more" and divider items.
        addShowSearchResult(dataList,searchList,searchTypeVo, keyWord);
    }

    @Override
    public TContentSearchModel bindModel() {
        // Called by the base presenter to create the model that initData later fetches with
        // getModel.
        return new TContentSearchModel(getContext());
    }
}
