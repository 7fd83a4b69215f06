/*
 * Opens rich-content detail and editor screens through trendsProvider routes and passes results
 * from those screens back to JS through GlobalEventBus. Each method registers a listener on this
 * module under a numeric code, then opens the route. Success reaches JS only when an event for
 * that code arrives, carrying the screen's data as a string, while a route rejection reports
 * failure directly.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "trends")
public class TrendsModule extends TNModule{
    private static final String TAG = TrendsModule.class.getSimpleName();
    /**
     * Registering before opening the route means the listener is in place before the detail page
     * can post its result under code 102.
     */
    @JSMethod(alias = "openDetail")
	public void openDetail(Activity activity, String params, BridgeWebView wv, final ICallBackFunction function) {

		if (prepareCheck(activity)) {
			return;
		}

		if (function == null) {
			return;
		}

		//注册回调，将详情页返回的数据回传给JS
        GlobalEventBus.register(this, 102, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                // The event payload must be a String: any other type throws ClassCastException
                // inside the listener instead of reaching JS.
                String responseData = (String) globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, responseData));
            }
        });
		//1.获取参数
		HashMap<String, Object> paramMap = ApiUtils.genParamsMap(activity, 10030, params);
		//2.发路由，打开详情页
		AndroidRouter.open("toon", "trendsProvider", "/openRichDetailActivity", paramMap).call(new Reject() {
			@Override
			public void call(Exception e) {
				LogUtils.i(TAG, "跨模块调用error! toon trendsProvider openRichDetailActivity");
                //callBack失败
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
			}
		});
    }
    /**
     * Same pattern as openDetail, using code 500 and the route /openRichEditActivity; here the
     * params map is built before registering, but registration still comes before the route is
     * opened.
     */
    @JSMethod(alias = "openEditor")
    public void openEditor(Activity activity, String params, BridgeWebView wv, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }
        //1.获取参数
        HashMap<String, Object> paramMap = ApiUtils.genParamsMap(activity, 10031, params);
        GlobalEventBus.register(this, 500, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                String responseData = (String) globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, responseData));
            }
        });
        //2.发路由
        AndroidRouter.open("toon", "trendsProvider", "/openRichEditActivity", paramMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon trendsProvider openRichEditActivity");
                //callBack失败
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
            }
        });
    }
}
