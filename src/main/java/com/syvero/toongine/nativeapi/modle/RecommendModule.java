/*
 * Exposes two JS-callable methods under the "recommend" module name, each turning the page's JSON
 * argument into a parameter map and opening a route in the "toon" scheme. Both follow the same
 * order: return silently if prepareCheck returns true or no callback was given, build the params,
 * open the route, then report success only if the route's Reject handler has not fired by the time
 * call() returns.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "recommend")
public class RecommendModule extends TNModule{
    private static final String TAG = RecommendModule.class.getSimpleName();
	/**
	 * Before routing, the value the page sends as myFeedId is moved under the key feedId, so the
	 * provider sees feedId instead.
	 */
	@JSMethod(alias = "recommendFriend")
	public void recommendFriend(Activity activity, final String data, BridgeWebView wv, final ICallBackFunction function) {

		if (prepareCheck(activity)) {
			return;
		}

		if (function == null) {
			return;
		}

		//1.获取参数
		HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);
		// Example: {"myFeedId":"f1"} becomes {"feedId":"f1"}; with no myFeedId, feedId is set to
		// null and any feedId the page sent is overwritten.
		params.put("feedId",params.get("myFeedId"));//注意:参数"feedId"写死
		params.remove("myFeedId");
		//2.发路由，推荐好友
		final boolean[] rejected = {false};
		// The one-element array lets the anonymous Reject set a flag that the enclosing method
		// reads afterwards, since locals captured by an inner class must be effectively final.
		AndroidRouter.open("toon", "cardProvider", "/recommendFriend", params).call(new Reject() {
			@Override
			public void call(Exception e) {
				rejected[0] = true;
				LogUtils.i(TAG, "跨模块调用error! toon cardProvider recommendFriend");
				// Like the other failure callbacks this passes CallbackObj.callback_failure as the
				// code.
				function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
			}
		});
		//3.回调JS成功
		if (!rejected[0]) {
			// Success is sent only when rejected is still false here, so a Reject that runs after
			// call() returns cannot suppress it.
			function.onCallBack(new CallbackObj(CallbackObj.callback_success,CallbackObj.toClient_msg_success,CallbackObj.toClient_data_success));
		}
	}
	/**
	 * Opens the recommend home page; success is reported unless the route is rejected.
	 */
	@JSMethod(alias = "openHome")
	public void openHome(Activity activity, final String data, BridgeWebView wv, final ICallBackFunction function) {

		if (prepareCheck(activity)) {
			return;
		}

		if (function == null) {
			return;
		}

		//1.获取参数
		HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);
		//2.发路由，跳转到精选首页
		final boolean[] rejected = {false};
		// Same flag pattern as recommendFriend, but the params pass through unchanged, with no key
		// renaming.
		AndroidRouter.open("toon", "recommendProvider", "/openRecommendHomeActivity", params).call(new Reject() {
			@Override
			public void call(Exception e) {
				rejected[0] = true;
				LogUtils.i(TAG, "跨模块调用error! toon cardProvider recommendFriend");
				function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
			}
		});
		//3.回调JS成功
		if (!rejected[0]) {
			function.onCallBack(new CallbackObj(CallbackObj.callback_success,CallbackObj.toClient_msg_success,CallbackObj.toClient_data_success));
		}
	}
}
