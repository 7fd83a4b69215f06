/*
 * Exposes two methods to the JavaScript bridge under the annotated module name, each answering a
 * web page with a CallbackObj built from the ExtraOpenPhxAppInfo that the hosting activity
 * supplies through WVProvider. Both follow the same order: a prepareCheck gate keyed by an action
 * constant, null checks on the callback and activity, then a read of the info object inside a try
 * block. A missing info object or field still reports code 0 with an empty data string, while any
 * exception reports code -1 with fixed failure strings.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

@JSMoudle(name = "user")
public class UserModule extends TNModule {

    /**
     * Action keys passed to prepareCheck; a true result from it ends the call before any callback
     * is sent.
     */
    private static final String ACTION_USER_GETUSERINFO = "action_user_getUserInfo";
    private static final String ACTION_USER_GETUSERTOKEN  = "action_user_getUserToken";
    private static final String EMPTY_STR="";


    /**
     * 获取用户信息
     */
    @JSMethod(alias = "getUserInfo")
    public void getUserInfo(Activity activity, String params, BridgeWebView webView, ICallBackFunction callBackFunction) {
        if (prepareCheck(activity, ACTION_USER_GETUSERINFO)) {
            return;
        }
        if (callBackFunction == null) {
            return ;
        }
        if (activity == null) {
            return;
        }
        try {
            // An answer is sent only when the activity implements WVProvider; for any other
            // activity neither branch runs and the callback is not invoked.
            if (activity instanceof WVProvider) {
                ExtraOpenPhxAppInfo extraOpenPhxAppInfo = ((WVProvider) activity).getExtraOpenPhxAppInfo();
                if (extraOpenPhxAppInfo != null && extraOpenPhxAppInfo.getUserInfo() != null) {
                    // String.valueOf renders the user info object through its toString, so the
                    // page receives whatever text that method produces.
                    callBackFunction.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(extraOpenPhxAppInfo.getUserInfo())));
                }else{
                    callBackFunction.onCallBack(new CallbackObj(0, "msg-default-success", EMPTY_STR));
                }

            }
        }catch (Exception e){
            callBackFunction.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }


    /**
     * 获取用户token
     */
    @JSMethod(alias = "getUserToken")
    public void getUserToken(Activity activity, String params, BridgeWebView webView, ICallBackFunction callBackFunction) {
        if (prepareCheck(activity, ACTION_USER_GETUSERTOKEN)) {
            return;
        }
        if (callBackFunction == null) {
            return ;
        }
        if (activity == null) {
            return;
        }
        try {
            if (activity instanceof WVProvider) {
                ExtraOpenPhxAppInfo extraOpenPhxAppInfo = ((WVProvider) activity).getExtraOpenPhxAppInfo();
                // The token is sent as is; a null token falls through to the empty-string branch,
                // still with code 0.
                if (extraOpenPhxAppInfo != null && extraOpenPhxAppInfo.getToken() != null) {
                    callBackFunction.onCallBack(new CallbackObj(0, "msg-default-success",extraOpenPhxAppInfo.getToken()));
                }else{
                    callBackFunction.onCallBack(new CallbackObj(0, "msg-default-success", EMPTY_STR));
                }
            }
        }catch (Exception e){
            callBackFunction.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

}
