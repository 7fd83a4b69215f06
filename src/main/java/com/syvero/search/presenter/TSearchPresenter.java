/*
 * Drives a search screen: initData reads the scene and an optional key from the Intent, loads that
 * scene's configured search types, sets the input hint and, for two scenes, a recommend panel.
 * Scenes whose joined type codes contain "local" search on every keystroke through
 * doRealTimeSearch, zipping up to four model queries on an IO thread. Other scenes search only
 * through doNetSearch or voiceSearch, converting the reply per configured type. Both paths flatten
 * results into the same header, body, "more" and divider rows and feed one lazily created adapter.
 * initData must run first, because it sets the view, model and helper that every other method
 * uses.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.adapter.RecommendSearchAdapter;
import com.syvero.search.adapter.TSearchSearchAdapter;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.presenter.impl.BasePresenter;
import com.syvero.search.bean.SearchResultVo;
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
import com.syvero.search.model.TSearchModel;
import com.syvero.search.ui.TContentSearchActivity;
import com.syvero.search.ui.THotGroupSearchActivity;
import com.syvero.search.ui.TSearchActivity;
import com.syvero.search.ui.TSearchDetailActivity;
import com.syvero.search.util.TSearchHelp;
import com.syvero.search.util.listener.OnRvItemClickListener;
import com.syvero.tutils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class TSearchPresenter extends BasePresenter<TSearchActivity, TSearchModel> {

    /**
     * Cast to Activity when a recommend item is clicked, so a non-Activity context makes that
     * click throw ClassCastException.
     */
    private Context mContext;
    private TSearchModel mSearchModel;
    private TSearchActivity mView;

    //所在的场景
    private String scene;
    //当前场景的所有搜索类型
    private String currentSearchType;
    //当前场景的所有搜索类型实体List
    private List<SearchTypeVo> currentSearchTypeList;
    //搜索的Hint
    private Map<String, String> searchHintMap;
    /**
     * Latest local search, kept so that the next keystroke can cancel it before starting a new
     * one.
     */
    private Subscription searchSubscribe;
    /**
     * Created on the first result, local or network, and afterwards only given new data, so both
     * paths share one list.
     */
    private TSearchSearchAdapter searchAdapter;
    private TSearchHelp tSearchHelp;
    /**
     * True when the joined code string contains "local" anywhere, e.g. "card_local,group" gives
     * true; it turns on real-time local search and makes doNetSearch return at once.
     */
    private boolean isLocalSearchType;

    public TSearchPresenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 初始化数据
     *
     * @param data
     */
    public void initData(Intent data) {
        // View, model and helper are fetched before anything else because every following step
        // calls through them.
        mSearchModel = getModel();
        mView = getView();
        tSearchHelp = mSearchModel.getSearchHelp();
        scene = data.getStringExtra("scene");
        String searchKey = data.getStringExtra("searchKey");
        //解析配置文件
        setCurrentSearchType(mSearchModel.getConfigSearchType(scene));
        // The hint map is loaded before setSearchHint, which reads it.
        searchHintMap = tSearchHelp.getSearchHintMap();
        setSearchHint(scene);
        //设置推荐搜索
        setRecommendSearchType();
        // A key passed in the Intent goes through voiceSearch, which fills the box and runs a
        // network search; in a local scene the key is only shown, since doNetSearch returns early.
        if (!TextUtils.isEmpty(searchKey))
            voiceSearch(searchKey);
    }


    /**
     * 是否含有推荐搜索
     */
    public boolean isHasRecommendSearch(String scene) {
        // Only these two scene values get a recommend panel; a null or any other scene gives
        // false.
        return TextUtils.equals(scene, "scene_my")
                || TextUtils.equals(scene, "scene_dynamic");
    }

    //设置推荐搜索类型
    private void setRecommendSearchType() {
        // In any other scene the recommend view is left as the layout has it, neither shown nor
        // hidden here.
        if(isHasRecommendSearch(scene)) {
            List<SearchTypeVo> recommendSearchTypeList = mSearchModel.getRecommendSearchTypeList(scene);
            if (recommendSearchTypeList != null && !recommendSearchTypeList.isEmpty()) {
                RecommendSearchAdapter adapter = new RecommendSearchAdapter(mContext, recommendSearchTypeList, new OnRvItemClickListener<SearchTypeVo>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, SearchTypeVo searchTypeVo, int position) {
                        String searchKey = mView.getEdtContent();
                        String code = searchTypeVo.getCode();
                        String name = searchTypeVo.getName();
                        // The item's code picks the target screen: "content" also passes its
                        // sub-category list, "group" opens the hot group search, and every other
                        // code opens the generic detail screen, each with the current input text.
                        if (TextUtils.equals(code, "content")) {
                            List<SearchTypeVo> category = searchTypeVo.getCategory();
                            TContentSearchActivity.startAty((Activity) mContext, code, name, searchKey, category);
                        } else if (TextUtils.equals(code, "group")) {
                            THotGroupSearchActivity.startAty((Activity) mContext, code, name, searchKey);
                        } else
                            TSearchDetailActivity.startActivity((Activity) mContext, code, name, searchKey);
                    }
                });
                mView.showRecommendSearchView(true);
                // Three or more items use 3 columns and one or two use 2, e.g. 5 items give 3 and
                // 2 items give 2.
                int spanCount = recommendSearchTypeList.size() >= 3 ? 3 : 2;
                mView.setRecommendSearchAdapter(adapter, spanCount);
            } else
                mView.showRecommendSearchView(false);
        }
    }

    /**
     * 设置给当前所属场景
     */
    private void setCurrentSearchType(List<SearchTypeVo> searchTypeList) {
        // A null or empty list changes nothing, so on the first call currentSearchType stays null
        // and isLocalSearchType stays false.
        if (searchTypeList != null && !searchTypeList.isEmpty()) {
            StringBuilder searchTypeCodeBuilder = new StringBuilder();
            // Joins the codes with commas and no trailing comma, e.g. card_local and tmail_local
            // give "card_local,tmail_local".
            for (int i = 0; i < searchTypeList.size(); i++) {
                searchTypeCodeBuilder.append(searchTypeList.get(i).getCode());
                if (i != searchTypeList.size() - 1)
                    searchTypeCodeBuilder.append(",");
            }
            String searchType = searchTypeCodeBuilder.toString();
            currentSearchType = searchType;
            isLocalSearchType = searchType.contains("local");
            // The list is reused, cleared and refilled, so later changes to the caller's list do
            // not alter it.
            if (currentSearchTypeList == null)
                currentSearchTypeList = new ArrayList<>();
            currentSearchTypeList.clear();
            currentSearchTypeList.addAll(searchTypeList);
        }
    }

    /**
     * 设置搜索提示语
     */
    private void setSearchHint(String hintKey) {
        String hintValue = searchHintMap.get(hintKey);
        // A missing or empty entry leaves the hint as the bare search string from resources.
        if (TextUtils.isEmpty(hintValue))
            hintValue = "";
        String hint = mContext.getString(com.syvero.search.R.string.search) + hintValue;
        mView.setEdtHint(hint);
    }

    /**
     * 做实时搜索
     *
     * @param keyword
     */
    public void doRealTimeSearch(String keyword) {
        //如果输入框为空，则更新数据
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword clears the shown rows and switches to the no-keyword view for the
            // scene; a non-empty keyword in a network scene does nothing here and waits for
            // doNetSearch.
            if (searchAdapter != null)
                searchAdapter.updateData(null);
            mView.showViewWithNoKeyWord(scene);
        } else if (isLocalSearchType) //做本地实时搜索
            doLocalSearch(keyword);
    }

    /**
     * 执行本地搜索
     *
     * @param keyword
     */
    private void doLocalSearch(final String keyword) {
        // With no configured types no query runs and the shown results are left as they are.
        if (currentSearchTypeList != null && !currentSearchTypeList.isEmpty()) {
            // Cancelling the running search keeps results for an older keyword from arriving
            // after, and overwriting, those for a newer one.
            if (searchSubscribe != null && !searchSubscribe.isUnsubscribed())
                searchSubscribe.unsubscribe();
            Observable<ArrayList<TCardVo>> tCardObservable = null;
            Observable<ArrayList<TMailVo>> tMailVoObservable = null;
            Observable<ArrayList<TGroupChatVo>> tGroupChatObservable = null;
            Observable<ArrayList<TChatLogVo>> tChatLogObservable = null;
            // Only these four codes start a query; if a code appears twice, only the last query
            // built for it is kept.
            for (SearchTypeVo searchTypeVo : currentSearchTypeList) {
                String searchType = searchTypeVo.getCode();
                if (TextUtils.equals(searchType, "card_local")) {
                    tCardObservable = mSearchModel.doSearchTCard(keyword, searchTypeVo);
                } else if (TextUtils.equals(searchType, "tmail_local")) {
                    tMailVoObservable = mSearchModel.doSearchTMailLocal(keyword, searchTypeVo);
                } else if (TextUtils.equals(searchType, "group_chat_local")) {
                    tGroupChatObservable = mSearchModel.doSearchTGroupChat(keyword, searchTypeVo);
                } else if (TextUtils.equals(searchType, "chat_log_local")) {
                    tChatLogObservable = mSearchModel.doSearchTChatLog(keyword, searchTypeVo);
                }
            }
            // zip emits only when every source has emitted, so each unused type gets a single null
            // emission; addShowSearchResult skips a null list.
            if (tCardObservable == null)
                tCardObservable = Observable.just(null);
            if (tMailVoObservable == null)
                tMailVoObservable = Observable.just(null);
            if (tGroupChatObservable == null)
                tGroupChatObservable = Observable.just(null);
            if (tChatLogObservable == null)
                tChatLogObservable = Observable.just(null);
            searchSubscribe = Observable.zip(tCardObservable, tMailVoObservable, tGroupChatObservable,
                    tChatLogObservable, new Func4<ArrayList<TCardVo>, ArrayList<TMailVo>, ArrayList<TGroupChatVo>,
                            ArrayList<TChatLogVo>, List<SearchResultVo>>() {

                        @Override
                        public List<SearchResultVo> call(ArrayList<TCardVo> tCardVos, ArrayList<TMailVo> tMailVos,
                                                         ArrayList<TGroupChatVo> tGroupChatVos, ArrayList<TChatLogVo> tChatLogVos) {
                            List<SearchResultVo> searchResultList = new ArrayList<>();
                            // Sections follow the configured order, not the order of the zip
                            // arguments, and a repeated code would add its section twice.
                            for (SearchTypeVo searchTypeVo : currentSearchTypeList) {
                                String searchType = searchTypeVo.getCode();
                                if (TextUtils.equals(searchType, "card_local")) {
                                    addShowSearchResult(searchResultList, tCardVos, searchTypeVo, keyword);

                                } else if (TextUtils.equals(searchType, "tmail_local")) {
                                    addShowSearchResult(searchResultList, tMailVos, searchTypeVo, keyword);

                                } else if (TextUtils.equals(searchType, "group_chat_local")) {
                                    addShowSearchResult(searchResultList, tGroupChatVos, searchTypeVo, keyword);

                                } else if (TextUtils.equals(searchType, "chat_log_local")) {
                                    addShowSearchResult(searchResultList, tChatLogVos, searchTypeVo, keyword);

                                }
                            }
                            return searchResultList;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SearchResultVo>>() {
                @Override
                public void call(final List<SearchResultVo> searchResultList) {
                    if (searchAdapter == null) {
                        searchAdapter = new TSearchSearchAdapter(getContext(), tSearchHelp, searchResultList);
                        mView.setAdapter(searchAdapter);
                    } else
                        searchAdapter.updateData(searchResultList);
                    // Checks the adapter's list, so a keyword matching nothing in any type shows
                    // the empty view.
                    if (searchAdapter.getDataList().isEmpty())
                        mView.showEmptyView();
                    else
                        mView.showResultView();
                }
            });
            // The subscription is passed to the base presenter's addObserver.
            addObserver(searchSubscribe);
        }
    }

    /**
     * 将搜索后的结果添加进去
     *
     * @param dataList
     * @param searchList
     * @param searchTypeVo
     * @param <T>
     */
    private <T extends TSearchBaseVo> void addShowSearchResult(final List<SearchResultVo> dataList, List<T> searchList,
                                                               final SearchTypeVo searchTypeVo, final String searchKey) {
        // Adds a header row, at most three body rows, a "more" row when there were over three
        // results, then a divider; e.g. 5 results add 6 rows. A null or empty list adds nothing.
        if (searchList != null && !searchList.isEmpty()) {
            String searchCode = null;
            String searchName = null;
            // With a null type the header and "more" rows carry a null code and name.
            if (searchTypeVo != null) {
                searchCode = searchTypeVo.getCode();
                searchName = searchTypeVo.getName();
            }
            boolean hasMore = false;
            if (searchList.size() > 3) {
                hasMore = true;
                // subList is a view of the first three items, so the line status set below is
                // written onto the caller's objects.
                searchList = searchList.subList(0, 3);
            }
            //添加分类
            SearchResultVo<T> categoryResultVo = new SearchResultVo<>();
            categoryResultVo.setItemType(SearchConfigs.ITEM_TYPE_CATEGORY_LABEL);
            categoryResultVo.setSearchCode(searchCode);
            categoryResultVo.setSearchName(searchName);
            dataList.add(categoryResultVo);
            //添加内容
            for (int i = 0; i < searchList.size(); i++) {
                T t = searchList.get(i);
                String lineStatus;
                // When a "more" row follows, every body row gets "1"; otherwise only the last gets
                // "2", e.g. two results give "1" then "2".
                if (hasMore) {
                    lineStatus = "1";
                } else {
                    if (i == searchList.size() - 1)
                        lineStatus = "2";
                    else
                        lineStatus = "1";
                }
                t.setLineStatus(lineStatus);
                SearchResultVo<T> bodyResultVo = new SearchResultVo<>();
                bodyResultVo.setT(t);
                dataList.add(bodyResultVo);
            }
            //添加查看更多
            if (hasMore) {
                // The "more" row alone carries the keyword, alongside the type code and name.
                SearchResultVo<T> moreResultVo = new SearchResultVo<>();
                moreResultVo.setItemType(SearchConfigs.ITEM_TYPE_MORE);
                moreResultVo.setSearchCode(searchCode);
                moreResultVo.setSearchName(searchName);
                moreResultVo.setSearchKey(searchKey);
                dataList.add(moreResultVo);
            }
            //添加分割线
            SearchResultVo<T> dividerResultVo = new SearchResultVo<>();
            dividerResultVo.setItemType(SearchConfigs.ITEM_TYPE_DIVIDER);
            dataList.add(dividerResultVo);
        }
    }

    /**
     * 语音搜索
     *
     * @param keyWord
     */
    public void voiceSearch(String keyWord) {
        // The keyword is written into the input first so the box matches the results shown.
        mView.setEdtContent(keyWord);
        doNetSearch(keyWord);
    }

    /**
     * 做网络搜索
     *
     * @param keyWord
     */
    public void doNetSearch(final String keyWord) {
        // Local scenes and empty keywords never reach the network.
        if(isLocalSearchType || TextUtils.isEmpty(keyWord)) return;
        // The keyboard is hidden even when the search then fails for lack of network.
        mView.showOrHideSoftInput(false);
        // With no network no request is made and the error view is shown.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            doNetSearchResult(false, null, keyWord);
            return;
        }
        mView.showLoadingDialog(true);
        // Sends the comma-joined codes of all configured types in one request, so one reply serves
        // every section.
        Subscription subscription = mSearchModel.doNetSearch(currentSearchType, keyWord, 1, 4, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNetSearchVo>() {
                    @Override
                    public void call(TNetSearchVo tNetSearchVo) {
                        doNetSearchResult(true, tNetSearchVo, keyWord);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is reported as network OK with no data, so it shows the
                        // empty view; only the offline check leads to the error view.
                        doNetSearchResult(true, null, keyWord);
                    }
                });
        addObserver(subscription);
    }

    /**
     * 做网路搜索的结果
     *
     * @param isNetOk       网络是否正常
     * @param tNetSearchVo 搜索返回的结果
     * @param searchKey     搜索的key
     */
    private void doNetSearchResult(boolean isNetOk, TNetSearchVo tNetSearchVo, String searchKey) {
        // Dismissed in every branch, including the offline one where no dialog was shown.
        mView.dismissLoadingDialog();
        if (isNetOk) {
            if (tNetSearchVo != null) {
                List<SearchResultVo> dataList = convertNetSearchResult(tNetSearchVo, searchKey);
                if (!dataList.isEmpty()) {
                    // Drops the trailing divider so the last section does not end with one; e.g. 6
                    // rows for one section become 5.
                    dataList.remove(dataList.size() - 1);   //移除掉最后一条分割线
                    if (searchAdapter == null) {
                        searchAdapter = new TSearchSearchAdapter(getContext(), tSearchHelp, dataList);
                        mView.setAdapter(searchAdapter);
                    } else
                        searchAdapter.updateData(dataList);
                    mView.showResultView();
                } else
                    mView.showEmptyView();
            } else
                mView.showEmptyView();
        } else
            mView.showErrorView();
    }

    /**
     * 将网络服务的数据转换为本地数据格式
     *
     * @param tNetSearchVo
     * @param searchKey
     */
    private List<SearchResultVo> convertNetSearchResult(TNetSearchVo tNetSearchVo, String searchKey) {
        // Sections follow the configured order, and codes other than "group", "tmail" and "card"
        // add nothing.
        List<SearchResultVo> dataList = new ArrayList<>();
        if (currentSearchTypeList != null && !currentSearchTypeList.isEmpty()) {
            for (SearchTypeVo searchTypeItem : currentSearchTypeList) {
                String code = searchTypeItem.getCode();
                if (TextUtils.equals(code, "group")) {
                    List<TGroupVo> tGroupVoList = mSearchModel.convertTGroupResult(tNetSearchVo);
                    addNetSearchResult(dataList, tGroupVoList, searchKey, searchTypeItem);
                } else if (TextUtils.equals(code, "tmail")) {
                    List<TMailNetVo> tMailNetVoList = mSearchModel.convertTMailResult(tNetSearchVo, searchKey);
                    addNetSearchResult(dataList, tMailNetVoList, searchKey, searchTypeItem);
                } else if (TextUtils.equals(code, "card")) {
                    List<TCardNetVo> tCardNetVoList = mSearchModel.convertTCardResult(tNetSearchVo);
                    addNetSearchResult(dataList, tCardNetVoList, searchKey, searchTypeItem);
                }
            }
        }
        return dataList;
    }

    //实体类型转换为集合的内容数据
    private <T extends TSearchBaseVo> void addNetSearchResult(final List<SearchResultVo> dataList, List<T> searchList,
                                                              String keyWord, SearchTypeVo searchTypeVo) {
        // Each item is stamped with its type name, code and the keyword before rows are built; an
        // empty or null list adds no rows.
        if (searchList != null && !searchList.isEmpty()) {
            for (T item : searchList) {
                item.setSearchTypeName(searchTypeVo.getName());
                item.setSearchTypeCode(searchTypeVo.getCode());
                item.setSearchKey(keyWord);
            }
            addShowSearchResult(dataList, searchList, searchTypeVo, keyWord);
        }
    }

    @Override
    public TSearchModel bindModel() {
        // Called through the base presenter; getModel in initData returns the model.
        return new TSearchModel(getContext());
    }

    /**
     * Lets the screen decide whether to search on each keystroke or only on an explicit search.
     */
    public boolean isLocalSearchType() {
        return isLocalSearchType;
    }
}
