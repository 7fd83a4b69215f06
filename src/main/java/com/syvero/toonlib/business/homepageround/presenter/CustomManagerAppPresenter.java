/*
 * Drives the service management screen. onShow first renders the cached service list, then, when
 * the network is up, fetches the full service groups and shows them instead. Every Rx subscription
 * is collected in mSubscriptions so that onDestroyPresenter can cancel them together; after that
 * call the container reference is null. The constructor subscribes to network change events on the
 * RxBus, and a switch from offline to online runs onShow again. Disk and network work runs on the
 * io scheduler, and results are delivered on the Android main thread, where the attached view is
 * checked for null before use.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonlib.business.homepageround.base.view.RxBus;
import com.syvero.toonlib.business.homepageround.base.view.mvp.XPresent;
import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.GetStringResponse;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.commonlib.log.LogFactory;
import com.syvero.toonlib.business.homepageround.commonlib.net.AbsApiSubscriber;
import com.syvero.toonlib.business.homepageround.commonlib.net.NetError;
import com.syvero.toonlib.business.homepageround.event.EventNetChange;
import com.syvero.toonlib.business.homepageround.models.CustomManagerModel;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomepageCacheUtil;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomManagerAppPresenter extends XPresent<CustomManagerAppActivity> {


	/**
	 * Model obtained by class from SpecialStartActivitiesUtil; it supplies the getMoreService and
	 * postUserSelfMenu requests.
	 */
	protected    CustomManagerModel  mModel;
	protected CompositeSubscription mSubscriptions;
	/**
	 * Last known connectivity from EventNetChange. It starts false, so the first connected event
	 * counts as a reconnect and triggers onShow.
	 */
	protected boolean mNetIsOK;


	public CustomManagerAppPresenter() {
		mModel = (CustomManagerModel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomManagerModel.class);
		mSubscriptions = new CompositeSubscription();
		// Subscribing in the constructor keeps network events observed until onDestroyPresenter
		// unsubscribes the container.
		netStatusChange();
	}


	/**
	 * 添加返回数据
	 */
	public void onShow() {
			//只要显示就加载本地数据
			loadLocalData();
			//判断是否有网络不能oonShow的直接返回
			if (!getNewStatus()) {
				// When offline, the cached data from loadLocalData stays on screen, and
				// getNewStatus has already told the view to show its network notice.
				return;
			}
			// The loading dialog is dismissed on both success and failure. The groups only replace
			// the cached ones when at least one group arrives, so an empty response leaves the
			// cached list visible.
			Subscription moreService = mModel.getMoreService()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new AbsApiSubscriber<BaseOutput<MoreServiceResponse>>() {
						@Override
						protected void onFail(NetError error) {
							if (getV() != null) {
								getV().dismissLoadingDialogs();
							}
						}

						@Override
						protected void onNext(BaseOutput<MoreServiceResponse> data) {
							if (getV() != null) {
								getV().dismissLoadingDialogs();
								getV().showNativeApp();
								if (data != null && data.getData() != null &&
										data.getData().getAppGroups() != null
										&& data.getData().getAppGroups().size() > 0) {
									getV().showAllServe(data.getData().getAppGroups());
								}

							}
						}
					});
			mSubscriptions.add(moreService);

	}


	/**
	 * lisiview 点击跳转
	 */
	public void ListViewItemClick(FirstPageInfo data){
		// Item navigation is handed to the VersionTransitionUtils instance registered for the
		// current variant; when none is registered, the click does nothing.
		VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
		if(mUtils!=null){
		mUtils.appItemClick((Activity) getV().getContext(),data);
		}
	}

	/**
	 * 跳转到搜索
	 */
	public void JumpSearch() {
		Intent intent = new Intent(getV().getContext() , ServeSearchActivity.class);
		getV().getContext().startActivity(intent);
	}

	/**
	 * Sends the user's chosen menu to the server and is skipped when offline. Success has no
	 * visible effect, and a failure shows the error type's description as a toast.
	 */
	public void uploadSelfMenu(List<FirstPageInfo> bean){
		if(!getNewStatus()){
			return;
		}
		Subscription postUserSelfMenu = mModel.postUserSelfMenu(bean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsApiSubscriber<BaseOutput<GetStringResponse>>() {
					@Override
					protected void onFail(NetError error) {
						getV().showToast(error.getType().getDesc());
					}


					@Override
					protected void onNext(BaseOutput<GetStringResponse> data) {
					}
				});
		mSubscriptions.add(postUserSelfMenu);
	}

	/**
	 * 初始化加载本地数据时调用
	 */
	public void loadLocalData() {
		// On the io thread, reads the custom service list and the cached manager apps. When custom
		// apps exist, contrastToonAppsData reconciles the cached groups with them before emission.
		// The subscriber is added to mSubscriptions so that onDestroyPresenter can cancel it.
		Observable.create(new Observable.OnSubscribe<MoreServiceResponse>() {
			@Override
			public void call(Subscriber<? super MoreServiceResponse> subscriber) {
				List<FirstPageInfo> customApps = HomepageCacheUtil.getMyCustomServices();
				MoreServiceResponse mData = HomepageCacheUtil.getManagerApps();
				//同步数据
				if (customApps != null && customApps.size() > 0) {
					HomeDataUtil.contrastToonAppsData(mData, customApps, true);
				}
				subscriber.onNext(mData);
				mSubscriptions.add(subscriber);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<MoreServiceResponse>() {
					@Override
					public void call(MoreServiceResponse moreServiceResponse) {
						if (getV() != null) {
							getV().showNativeApp();
							// A null cache result passes null to showAllServe, and on an error
							// only the native app section is shown.
							getV().showAllServe(moreServiceResponse != null ? (moreServiceResponse.getAppGroups()) : null);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (getV() != null) {
							getV().showNativeApp();
						}
					}
				});

	}

	/**
	 * Null events are filtered out, delivery happens on the main thread, and up to 100 events are
	 * buffered if handling falls behind.
	 */
	public void netStatusChange(){
		Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
				.filter(new Func1<EventNetChange, Boolean>() {
					@Override
					public Boolean call(EventNetChange intent) {
						if (intent != null) {
							return true;
						}
						return false;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.onBackpressureBuffer(100)
				.subscribe(new Action1<EventNetChange>() {
					@Override
					public void call(EventNetChange intent) {
						//初始化判断是否有网络
						if (!mNetIsOK && intent.isConnect) {
							mNetIsOK = intent.isConnect;
							onShow();
						} else {
							mNetIsOK = intent.isConnect;
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Errors are logged under the simple name of CustomHomePageFragment as the
						// tag.
						LogFactory.getInstance().e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
					}
				});

		mSubscriptions.add(bubbleRefreshSub);
	}

	//判断是否有网络
	public boolean getNewStatus(){
		// Connectivity is checked on every call. When offline, the method also asks the view to
		// show its network notice, so callers only need the returned value.
		boolean netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
		if (!netisOK) {
			getV().showNetStatus();
		}
		return netisOK;

	}

	/**
	 * Cancels every pending request and the bus listener, then drops the container reference.
	 */
	public void onDestroyPresenter() {
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
		}
		mSubscriptions = null;
	}


}
