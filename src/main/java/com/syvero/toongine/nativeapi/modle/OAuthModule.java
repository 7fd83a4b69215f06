/*
 * Adds an "oauth" bridge module for H5 pages. Its personal method starts personal authorization
 * for the page's open-app info through OAuthProvider. It then listens on GlobalEventBus for event
 * 304 and turns the event's data into a success or failure result for the JS callback. The
 * organizational method performs only its entry checks.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.nativeapi.common.oauth.OAuthProvider;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

@JSMoudle(name = "oauth")
public class OAuthModule extends TNModule {
    private static final String TAG = OAuthModule.class.getSimpleName();
    /**
     * Action keys passed to prepareCheck, one for each bridge method.
     */
    private static final String ACTION_OAUTH_PERSONAL = "action_oauth_personal";
    private static final String ACTION_OAUTH_ORGANIZATIONAL = "action_oauth_organizational";

    /**
     * 调用系统授权页
     *
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "personal")
    public void personal(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        // Returns with no callback if the callback is null, if prepareCheck returns true, or if
        // the activity is not a WVProvider. A null activity also fails the instanceof test.
        if (function == null || prepareCheck(activity, ACTION_OAUTH_PERSONAL) || activity == null || !(activity instanceof WVProvider)) {
            return;
        }
        OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
        // Authorization starts only when app info exists, but the listener below is registered
        // either way, owned by this module.
        if (openAppInfo != null) {
            OAuthProvider.oauthPersonal(activity, openAppInfo);
        }
        //接收信息，给H5回调
        GlobalEventBus.register(this, 304, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                // The cast fails with ClassCastException if the event data is not a String. Any
                // value other than exactly "data-success", including null, produces code -1.
                String value = (String) globalBean.getValue().getData();
                if ("data-success".equals(value)) {
                    function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
                } else {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            }
        });
    }

    /**
     * 企业授权
     *
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "organizational")
    public void organizational(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (function == null || prepareCheck(activity, ACTION_OAUTH_ORGANIZATIONAL)) {
            return;
        }

    }
}
