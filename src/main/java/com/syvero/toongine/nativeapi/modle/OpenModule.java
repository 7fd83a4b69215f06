/*
 * Adds an "open" bridge module through which H5 pages read host data. getCode asks CodeKey for a
 * code, then answers when GlobalEventBus delivers event 303, reading the result from
 * CodeKey.CODEKEY_MAP by app id. getEnv derives an environment name from the domain prefix.
 * getToken returns the stored user token as JSON. getAppParams returns the launch parameters held
 * by the hosting WVProvider. Each method first checks the callback and prepareCheck, and returns
 * without a callback when either check fails.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.toongine.nativeapi.common.code.CodeKey;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.SystemUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "open")
public class OpenModule extends TNModule {
    private static final String TAG = OpenModule.class.getSimpleName();
    /**
     * Sent as the success payload when there are no app params, so the page gets code 0 rather
     * than a failure.
     */
    private static final String EMPTY_STR = "";
    /**
     * 打开code
     */
    private static final String ACTION_OPEN_GETCODE = "action_open_getCode";
    /**
     * Action keys passed to prepareCheck, one for each bridge method.
     */
    private static final String ACTION_OPEN_GETENV = "action_open_getEnv";
    private static final String ACTION_OPEN_GETTOKEN = "action_open_getToken";
    private static final String ACTION_OPEN_GETAPPPARAMS = "action_open_getAppParams";

    @JSMethod(alias = "getCode")
    public void getCode(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (function == null || prepareCheck(activity, ACTION_OPEN_GETCODE) || activity == null || !(activity instanceof WVProvider)) {
            return;
        }
        // Kept final so the listener below can use it. If it is null, no code is requested, and
        // the listener still reports failure.
        final OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
        if (openAppInfo != null) {
            CodeKey.getCodeKey(openAppInfo);
        }
        //接收信息，给H5回调
        GlobalEventBus.register(this, 303, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean value) {
                // The event payload is ignored. The code is looked up in the shared
                // CodeKey.CODEKEY_MAP using this app's id.
                Object code = openAppInfo == null ? null : CodeKey.CODEKEY_MAP.get(openAppInfo.getAppId());
                // Without this guard, String.valueOf(null) would give the text "null", which is
                // not empty and would be reported as success.
                String codeKey = code == null ? null : String.valueOf(code);
                if (!TextUtils.isEmpty(codeKey)) {
                    function.onCallBack(new CallbackObj(0, "msg-default-success", codeKey));
                } else {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            }
        });
    }

    /**
     * 获取当前环境
     *
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "getEnv")
    public void getEnv(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (function == null || prepareCheck(activity, ACTION_OPEN_GETENV)) {
            return;
        }
        LogUtils.d(TAG, params);
        // The default is "prod". For example, a domain starting with "p100." gives "test", "t100."
        // gives "dev", and any other prefix stays "prod". The match is case-sensitive and includes
        // the dot.
        String env = "prod";
        String toonDomain = SystemUtils.getToonDomain();
        if (toonDomain.startsWith("p100.")) {
            env = "test";
        } else if (toonDomain.startsWith("t100.")) {
            env = "dev";
        }

        function.onCallBack(new CallbackObj(0, "msg-default-success", env));
    }

    /**
     * 当前登录状态token
     *
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "getToken")
    public void getToken(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (function == null || prepareCheck(activity, ACTION_OPEN_GETTOKEN)) {
            return;
        }
        // An empty or null token produces code -1. Otherwise the payload is a JSON string of the
        // form {"token": value}.
        String token = UserSharedPreferenceUtils.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", token);
            } catch (JSONException e) {
                // A JSONException is only printed. The callback below still sends the object,
                // which may be "{}".
                e.printStackTrace();
            }
            function.onCallBack(new CallbackObj(0, "msg-default-success", jsonObject.toString()));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }


    /**
     * 获取启动H5的参数
     *
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "getAppParams")
    public void getAppParams(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (function == null || prepareCheck(activity, ACTION_OPEN_GETAPPPARAMS) || activity == null) {
            return;
        }
        try {
            // A non-WVProvider activity falls through with no callback.
            if (activity instanceof WVProvider) {
                ExtraOpenPhxAppInfo extraOpenPhxAppInfo = ((WVProvider) activity).getExtraOpenPhxAppInfo();
                if (extraOpenPhxAppInfo != null && extraOpenPhxAppInfo.getAppParams() != null) {
                    // String.valueOf sends the params object's toString() text as the data.
                    function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(extraOpenPhxAppInfo.getAppParams())));
                } else {
                    function.onCallBack(new CallbackObj(0, "msg-default-success", EMPTY_STR));
                }
            }
        } catch (Exception e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

}
