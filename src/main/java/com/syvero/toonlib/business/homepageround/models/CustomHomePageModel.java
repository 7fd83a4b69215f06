/*
 * Wraps the home page endpoints as RxJava observables that fetch data, drop empty replies and
 * store each payload through HomepageCacheUtil before passing it on. Background and home page
 * requests take their parameters from the region and role saved in HomePreferencesUtil. A key is
 * left out when no selection is stored. Home page and region payloads are reshaped by HomeDataUtil
 * before they are cached. A reply whose body or data is null is filtered out, so the subscriber
 * gets completion with no item and nothing is cached.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.text.TextUtils;

import com.syvero.toonlib.business.homepageround.AppConfig;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomResponse;
import com.syvero.toonlib.business.homepageround.bean.GlobalSettingsBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.HomepageCacheUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no fields. Each method builds a new request chain, and caching happens only when a
 * subscriber receives a non-empty reply.
 */
public class CustomHomePageModel {

	public Observable<BaseOutput<GlobalSettingsBean>> getGlobalSettings() {
		// The filter drops replies whose wrapper or data is null, so the map step below can call
		// getData() without a null check.
		return Api.getHomepageService().getGlobalSettings()
				.filter(new Func1<BaseOutput<GlobalSettingsBean>, Boolean>() {
					@Override
					public Boolean call(
							BaseOutput<GlobalSettingsBean> globalSettingsBeanBaseOutput) {
						return globalSettingsBeanBaseOutput != null
								&& globalSettingsBeanBaseOutput.getData() != null;
					}
				}).map(new Func1<BaseOutput<GlobalSettingsBean>, BaseOutput<GlobalSettingsBean>>() {
					@Override
					public BaseOutput<GlobalSettingsBean> call(BaseOutput<GlobalSettingsBean> backgroundBeanBaseOutput) {
						// The cache write is a side effect inside map, so it runs once for each
						// reply that passes the filter, before the subscriber sees it.
						HomepageCacheUtil.setGlobalSettings(backgroundBeanBaseOutput.getData());
						return backgroundBeanBaseOutput;
					}
				});
	}

	public Observable<BaseOutput<BackgroundBean>> getBackgroundImg() {

		// Form fields for the request. An absent selection leaves its key out rather than sending
		// an empty value, so the server receives between zero and two fields.
		Map<String, String> map = new HashMap<>();
		RegionBean mRegionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
		if (mRegionBean != null) {
			// The region is sent as the district of the selected region, not as the whole bean.
			map.put("region", mRegionBean.getDistrict());
		}
		RoleBean mRoleBean = HomePreferencesUtil.getInstance().getSelectorRole();
		if (mRoleBean != null) {
			map.put("role", mRoleBean.getRole());
		}
		return Api.getHomepageService().getBackgroudImg(map)
				.filter(new Func1<BaseOutput<BackgroundBean>, Boolean>() {
					@Override
					public Boolean call(
							BaseOutput<BackgroundBean> backgroundBeanBaseOutput) {
						return backgroundBeanBaseOutput != null
								&& backgroundBeanBaseOutput.getData() != null;
					}
				}).map(new Func1<BaseOutput<BackgroundBean>, BaseOutput<BackgroundBean>>() {
					@Override
					public BaseOutput<BackgroundBean> call(BaseOutput<BackgroundBean> backgroundBeanBaseOutput) {
						HomepageCacheUtil.putBackgroundInfo(backgroundBeanBaseOutput.getData());
						return backgroundBeanBaseOutput;
					}
				});
	}

	/**
	 * Same filter-then-cache chain as the other calls, but with no parameters. The life data is
	 * stored through putLifeInfo.
	 */
	public Observable<BaseOutput<LifeBean>> getLeftInfo() {
		return Api.getHomepageService().getLifeInfo()
				.filter(new Func1<BaseOutput<LifeBean>, Boolean>() {
					@Override
					public Boolean call(BaseOutput<LifeBean> lifeBeanBaseOutput) {
						return lifeBeanBaseOutput != null && lifeBeanBaseOutput.getData() != null;
					}
				})
				.map(new Func1<BaseOutput<LifeBean>, BaseOutput<LifeBean>>() {
					@Override
					public BaseOutput<LifeBean> call(BaseOutput<LifeBean> lifeBeanBaseOutput) {
						HomepageCacheUtil.putLifeInfo(lifeBeanBaseOutput.getData());
						return lifeBeanBaseOutput;
					}
				});
	}

	public Observable<BaseOutput<HomePageResponse>> getServiceInfo() {

		Map<String, String> map = new HashMap<>();
		//设置区域信息
		RegionBean mRegionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
		if (mRegionBean != null) {
			map.put("region", mRegionBean.getDistrict());
		}
		//设置用户身份信息
		RoleBean mRoleBean = HomePreferencesUtil.getInstance().getSelectorRole();
		if (mRoleBean != null) {
			map.put("role", mRoleBean.getRole());
		}

		// The phone number is added as uphone only when it is non-empty, so a null or "" mobile
		// sends no uphone field at all.
		String mPhoneNumber = AppConfig.newInstance().getMobile();
		//设置用户手机号码
		if (!TextUtils.isEmpty(mPhoneNumber)) {
			map.put("uphone", mPhoneNumber);
		}

		return Api.getHomepageService().getHomePageData(map)
				.filter(new Func1<BaseOutput<HomePageResponse>, Boolean>() {
					@Override
					public Boolean call(BaseOutput<HomePageResponse> homePageResponseBaseOutput) {
						return homePageResponseBaseOutput != null
								&& homePageResponseBaseOutput.getData() != null;
					}
				})
				.map(new Func1<BaseOutput<HomePageResponse>, BaseOutput<HomePageResponse>>() {
					@Override
					public BaseOutput<HomePageResponse> call(BaseOutput<HomePageResponse> result) {
						// The contrast step runs only when there is at least one app group. With
						// null or empty groups, the data is cached and returned as the server sent
						// it.
						if (result != null
								&& result.getData().getAppGroups() != null
								&& result.getData().getAppGroups().size() > 0) {
							// The server data is replaced by the output of
							// HomeDataUtil.contrastHomepageAppsData, so both the cache and the
							// subscriber get the compared version.
							HomePageResponse homePageResponse = HomeDataUtil.contrastHomepageAppsData(result.getData());
							result.setData(homePageResponse);
						}
						// The cache is written after any replacement, so it holds the same object
						// the subscriber receives.
						HomepageCacheUtil.setHomeApps(result.getData());
						return result;
					}
				});
	}

	/**
	 * The caller's map is sent as the request body rather than as form fields, which is why it may
	 * hold non-string values.
	 */
	public Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(Map<String, Object> map) {
		return Api.getHomepageService().getContrastCustomServices(map)
				.filter(new Func1<BaseOutput<ContrastCustomResponse>, Boolean>() {
					@Override
					public Boolean call(
							BaseOutput<ContrastCustomResponse> contrastCustomResponseBaseOutput) {
						return contrastCustomResponseBaseOutput != null
								&& contrastCustomResponseBaseOutput.getData() != null;
					}
				})
				.map(new Func1<BaseOutput<ContrastCustomResponse>, BaseOutput<ContrastCustomResponse>>() {
					@Override
					public BaseOutput<ContrastCustomResponse> call(BaseOutput<ContrastCustomResponse> contrastCustomResponseBaseOutput) {
						// Only the apps list of the response is cached, not the whole response
						// object.
						HomepageCacheUtil.setMyCustomServices(contrastCustomResponseBaseOutput.getData().getApps());
						return contrastCustomResponseBaseOutput;
					}
				});
	}

	/**
	 * 获取区域列表
	 */
	public Observable<BaseOutput<RegionResponse>> getRegionList() {
		return Api.getHomepageService().getRegionList()
				.filter(new Func1<BaseOutput<RegionResponse>, Boolean>() {
					@Override
					public Boolean call(
							BaseOutput<RegionResponse> regionResponseBaseOutput) {
						return regionResponseBaseOutput != null
								&& regionResponseBaseOutput.getData() != null;
					}
				})
				.map(new Func1<BaseOutput<RegionResponse>, BaseOutput<RegionResponse>>() {
					@Override
					public BaseOutput<RegionResponse> call(BaseOutput<RegionResponse> result) {
						// The reshaped RegionResponse replaces the server data before caching, so
						// the cached region list and the emitted one are the same.
						RegionResponse regionResponse = HomeDataUtil.getRegionResponse(result.getData());
						result.setData(regionResponse);
						//将区域列表保存在本地
						HomepageCacheUtil.setRegionList(result.getData());

						return result;
					}
				});
	}

}
