/*
 * Backs the service search screen. refresh either shows an offline placeholder or queries the open
 * search endpoint with the keyword plus the stored region and role. Results land in roundData, the
 * list the view renders. Two placeholder rows built in attachV stand in for the offline and
 * no-results states. isGoOn chooses whether new results are appended or replace the list, and
 * pending requests are held in mSubscriptions, which onDestroyPresenter cancels before clearing
 * the state.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.view.mvp.XPresent;
import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toonlib.business.homepageround.commonlib.net.AbsApiSubscriber;
import com.syvero.toonlib.business.homepageround.commonlib.net.NetError;
import com.syvero.toonlib.business.homepageround.models.Api;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索页展示需要由2部分组成
 * 广场与自定义首页
 *
 */
public class ServeSearchPresenter extends XPresent<ServeSearchActivity>{


	protected String query = "";

	protected SearchServiceResponse.DocsBean openNet;
	protected SearchServiceResponse.DocsBean emptyData;
	protected List<SearchServiceResponse.DocsBean> roundData;
	/**
	 * Append mode of the most recent getOpenSearch call. The result handler reads this field, not
	 * its own argument, so it always reflects the latest request.
	 */
	protected boolean      isGoOn;
	protected CompositeSubscription mSubscriptions;

	@Override
	public void attachV(ServeSearchActivity serveOAHome) {
		super.attachV(serveOAHome);
		// The container and the list are created here, so attachV must run before refresh or
		// getRoundData.
		mSubscriptions = new CompositeSubscription();
		roundData = new ArrayList<>();

		//初始化的时候预先定义2个状态item
		openNet = new SearchServiceResponse.DocsBean();
		// View type 1 marks both placeholders as status rows rather than results, and the address
		// text carries the message the row displays.
		openNet.setViewType(1);
		openNet.setName("openNet");
		openNet.setAddress(getV().getContext().getString(R.string.homepage_round_empty_open_net));

		emptyData = new SearchServiceResponse.DocsBean();
		emptyData.setViewType(1);
		emptyData.setName("emptyData");
		emptyData.setAddress(getV().getContext().getString(R.string.homepage_round_empty_no_data));
	}


	/**
	 * 初始化数据
	 * @param data
	 */
	public void init(Intent data) {

	}

	/**
	 * Returns the live list, not a copy, so the view sees each change made here once
	 * updateRoundListView is called.
	 */
	public List<SearchServiceResponse.DocsBean> getRoundData() {
		return roundData;
	}

	/**
	 * 这里的2个搜索数据都是同一个接口，广场与一级首页的切换仅仅是根据状态区分展示即可，增加或者删减子项的数据为方法的本来行为
	 * 故这里不需要在网络获取成功的时候进行全局数据的赋值，只要获取了业务数据就可以直接刷新
	 *
	 * @param keyword
	 */
	public void refresh(String keyword, String start, String count, boolean isGoOn) {
		query = keyword;
		// When offline, the list is replaced by the single openNet row, the header is hidden and
		// the refresh indicator is stopped. No request is made, and start and count are ignored.
		if (!CommonUtils.isNetworkAvailable(getV().getContext())) {
			roundData.clear();
			roundData.add(openNet);
			getV().showOrHideHeader(false);
			getV().onRefreshComplete();
			getV().updateRoundListView();
		} else {
			getOpenSearch(keyword, start, count, isGoOn);
			//发送神策业务数据统计
			HSensorsUtils.sendHomepageSearchScoreSensorsData(keyword);
		}
	}


	/**
	 * 点击事件
	 *
	 * @param position 点击位置
	 * @param bean
	 */
	public void roundListViewItemClick(int position, SearchServiceResponse.DocsBean bean) {
		// Null rows are ignored; any other row is opened through jumpHtml.
		if (bean != null) {
			jumpHtml(bean);
		}

	}

	protected void getOpenSearch(String keyword, String startPOS, String count, final boolean isgoON) {
		Map<String, String> parms = new HashMap<>();
		parms.put("title", keyword);
		this.isGoOn = isgoON;
		// Region and role come from saved preferences and are only sent when a selection exists.
		RegionBean selectRegion = HomePreferencesUtil.getInstance().getSelectorRegion();
		if (selectRegion != null) {
			parms.put("region", selectRegion.getDistrict());
		}
		RoleBean selectorRole = HomePreferencesUtil.getInstance().getSelectorRole();
		if (selectorRole != null) {
			parms.put("role", selectorRole.getRole());
		}
		Subscription subscription = Api.getHomepageService()
				.openSearch(parms)
				.filter(new Func1<BaseOutput<SearchServiceResponse>, Boolean>() {
					@Override
					public Boolean call(BaseOutput<SearchServiceResponse> data) {
						if (data == null) {
							return false;
						} else if (data.getData() == null) {
							return false;
						}
						return true;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsApiSubscriber<BaseOutput<SearchServiceResponse>>() {
					@Override
					protected void onFail(NetError error) {
						if (getV() != null) {
							// A failure shows the network error state and hides the header, while
							// roundData keeps its previous rows.
							getV().NetworkAnomaly();
							getV().showOrHideHeader(false);
							getV().onRefreshComplete();
							// 保持容器可用，失败后仍可再次搜索
							mSubscriptions.clear();
						}
					}

					@Override
					protected void onNext(BaseOutput<SearchServiceResponse> data) {
						if (getV() != null && data != null && data.getData() != null) {
							if (data != null && data.getData() != null &&
									data.getData().getApps() != null
									&& data.getData().getApps().size() > 0) {
								// For example, a first page of 10 apps with isGoOn false replaces
								// the list with those 10. A following page of 10 with isGoOn true
								// grows it to 20 and keeps the header visible.
								if (isGoOn) {
									roundData.addAll(data.getData().getApps());
								} else {
									roundData.clear();
									roundData.addAll(data.getData().getApps());
								}


								getV().showOrHideHeader(true);
							} else if (data != null && data.getData().getApps() != null && data.getData().getApps().size() == 0) {
								// An empty first search shows the single emptyData row with no
								// header. During paging, an empty page leaves the existing rows in
								// place.
								if (!isGoOn) {
									roundData.clear();
									roundData.add(emptyData);
									getV().showOrHideHeader(false);
								} else {
									getV().showOrHideHeader(true);
								}
							}
							// Runs for every response that passes the filter. This includes one
							// with a null app list, which leaves roundData unchanged.
							getV().updateRoundListView();
							getV().onRefreshComplete();
						}
					}
				});
		mSubscriptions.add(subscription);
	}


	/**
	 * 跳转广场H5页面
	 *
	 * @param docsBean
	 */
	protected void jumpHtml(SearchServiceResponse.DocsBean docsBean) {

		// The VersionTransitionUtils instance for the current variant opens the item; without one,
		// nothing happens.
		VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
		if (mUtils != null) {
			mUtils.appItemClick((Activity) getV().getContext() , docsBean);
		}
	}

	/**
	 * Returns connectivity, and when offline also asks the view to show its network notice.
	 */
	protected boolean getnewStatus() {
		boolean netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
		if (!netisOK) {
			getV().ShownetStatus();
		}
		return netisOK;

	}

	/**
	 * Cancels pending searches and drops the query and the status rows. roundData is emptied but
	 * kept as the same list object.
	 */
	public void onDestroyPresenter() {
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
			mSubscriptions = null;
		}
		query = null;
		emptyData=null;
		openNet=null;
		if (null!= roundData){
			roundData.clear();
		}
	}


}
