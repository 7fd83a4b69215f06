/*
 * Drives the service search screen: refresh checks connectivity and either shows a no-network row
 * or calls getOpenSearch, which queries the homepage service with the keyword plus the saved
 * region and role. The response is merged into roundData, which the activity renders, either
 * replacing it or appending to it depending on the load-more flag. attachV must run before any
 * other call because it creates the subscription container, the list and the two placeholder rows,
 * and onDestroyPresenter cancels pending requests and releases them.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.SearchServiceResponse;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.models.Api;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServeSearchPresenter extends XPresent<ServeSearchActivity> {

    /**
     * Backing list for the activity's list view; it holds search results or exactly one
     * placeholder row.
     */
    protected List<SearchServiceResponse.DocsBean> roundData;
    protected String query = "";
    /**
     * Tracks in-flight search requests so onFail and onDestroyPresenter can cancel them together.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Placeholder rows are told apart from results by viewType 1; their text comes from string
     * resources and their name tags which placeholder it is.
     */
    protected SearchServiceResponse.DocsBean openNet;
    protected SearchServiceResponse.DocsBean emptyData;
    /**
     * Load-more flag of the latest request; the response callback reads this field, not the
     * parameter.
     */
    protected boolean isGoOn;

    @Override
    public void attachV(ServeSearchActivity view) {
        super.attachV(view);
        mSubscriptions = new CompositeSubscription();
        roundData = new ArrayList<>();
        openNet = new SearchServiceResponse.DocsBean();
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setAddress(getV().getContext().getString(R.string.hp_empty_open_net));
        emptyData = new SearchServiceResponse.DocsBean();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setAddress(getV().getContext().getString(R.string.hp_empty_no_data));
    }

    public void init(Intent intent) {

    }

    public List<SearchServiceResponse.DocsBean> getRoundData() {
        return roundData;
    }


    /**
     * 刷新
     */
    public void refresh(String keyWord, String startPos, String num, boolean isgoon) {
        query = keyWord;
        // Without network no request is made: the list becomes the single openNet row, the header
        // is hidden and the refresh indicator is stopped.
        boolean result = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!result) {
            roundData.clear();
            roundData.add(openNet);
            getV().showOrHideHeader(false);
            getV().onRefreshComplete();
            getV().updateRoundListView();
        } else {
            getOpenSearch(keyWord, startPos, num, isgoon);
            HSensorsUtils.sendHomepageSearchSensorsData(keyWord);
        }
    }

    /**
     * listview条目的点击
     */
    public void roundListViewItemClick(int position, SearchServiceResponse.DocsBean item) {
        if (item != null) {
            jumpHtml(item);
        }
    }

    protected void getOpenSearch(String keyWord, String startPOS, String num, boolean isgoon) {
        Map<String, String> map = new HashMap<>();
        map.put("title", keyWord);
        // Stored before subscribing so onNext can tell whether to append (true) or replace
        // (false).
        isGoOn = isgoon;
        // Region and role are added only when a selection was saved, so the request may carry just
        // the title.
        RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (region != null) {
            map.put("region", region.getDistrict());
        }
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null) {
            map.put("role", roleBean.getRole());
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // may touch the view directly.
        Subscription subscribe = Api.getHomepageService().openSearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<SearchServiceResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The view may already be detached when the callback arrives, so every
                        // callback checks getV first.
                        if (getV() != null) {
                            getV().NetworkAnomaly();
                            getV().showOrHideHeader(false);
                            getV().onRefreshComplete();
                            // Clearing the container cancels and drops every tracked request,
                            // including any other pending search.
                            mSubscriptions.clear();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<SearchServiceResponse> response) {
                        if (getV() != null) {
                            // With no data a fresh search shows the emptyData row, while a
                            // load-more keeps the current rows unchanged.
                            if (response == null || response.getData() == null) {
                                if (!isGoOn) {
                                    roundData.clear();
                                    roundData.add(emptyData);
                                    getV().showOrHideHeader(false);
                                }
                                getV().updateRoundListView();
                                getV().onRefreshComplete();
                                return;
                            }
                            // Example: 10 rows shown and 5 apps returned gives 15 rows when isGoOn
                            // is true, or exactly those 5 when it is false.
                            if (response != null && response.getData() != null && response.getData().getApps() != null && response.getData().getApps().size() > 0) {
                                if (isGoOn) {
                                    roundData.addAll(response.getData().getApps());
                                } else {
                                    roundData.clear();
                                    roundData.addAll(response.getData().getApps());
                                }
                                getV().showOrHideHeader(true);
                            } else if (response != null && response.getData().getApps() != null && response.getData().getApps().size() == 0) {
                                // An empty page on a fresh search replaces the list with
                                // emptyData; on load-more the existing rows and header stay.
                                if (!isGoOn) {
                                    roundData.clear();
                                    roundData.add(emptyData);
                                    getV().showOrHideHeader(false);
                                } else {
                                    getV().showOrHideHeader(true);
                                }
                            }
                            getV().updateRoundListView();
                            getV().onRefreshComplete();
                        }
                    }
                });
        // Added after subscribing so the request can be cancelled later.
        mSubscriptions.add(subscribe);
    }

    protected void jumpHtml(SearchServiceResponse.DocsBean item) {
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().appItemClick((Activity) getV().getContext(), item);
        }
    }

    /**
     * Returns the connectivity state and asks the view to show its network notice when it is
     * offline.
     */
    protected boolean getnewStatus() {
        boolean netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!netisOK)
            getV().ShownetStatus();
        return netisOK;
    }

    /**
     * After this the container and placeholders are null, so attachV has to run again before
     * another search.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        query = null;
        openNet = null;
        emptyData = null;
        if (roundData != null) roundData.clear();
    }

}
