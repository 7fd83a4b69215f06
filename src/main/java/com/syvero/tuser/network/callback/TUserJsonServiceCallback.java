/*
 * Adapts a raw JSON response into business-level events on a wrapped TUserServiceCallback. success
 * inspects the body, derives a MetaBean, and routes to callBackSuccess, onDataFailed or error. For
 * two session codes it may instead send the app to unregister through the router. Transport errors
 * are passed straight to the wrapped callback.
 */
package com.syvero.tuser.network.callback;

import android.text.TextUtils;

import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.network.response.MetaBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

import org.json.JSONObject;

public class TUserJsonServiceCallback<T> extends EmptyTUserServiceCallback<JSONObject>{

    protected TUserServiceCallback<T> mCallback;


    public TUserJsonServiceCallback(TUserServiceCallback<T> callback){
        this.mCallback = callback;
    }

    @Override
    public void success(JSONObject result) {
        try {
            MetaBean metaBean = new MetaBean();
            // A "succeeded" flag takes priority over any meta or code fields. When true, code "0"
            // is reported with an empty JSONObject as data; when false, the failure's MetaBean has
            // only its message set.
            if(result.has("succeeded")){
                if(result.getBoolean("succeeded")){
                    metaBean.setCode("0");
                    mCallback.callBackSuccess(metaBean,new JSONObject());
                }else{
                    metaBean.setMessage("失败");
                    mCallback.onDataFailed(metaBean);
                }
            }else {
                // Meta is expected as a string holding JSON. If it is absent or unparseable, the
                // fallback fills the MetaBean created above from the top-level code and message:
                // {"code":5,"message":"x"} gives code "5" and ends in onDataFailed. A missing code
                // throws and ends in error("-1", ...).
                try {
                    String meta = result.getString("meta");
                    metaBean = JsonConversionUtil.fromJson(meta, MetaBean.class);
                } catch (Exception e) {
                    String code = result.getInt("code") + "";
                    metaBean.setCode(code);
                    if (result.has("message")) {
                        metaBean.setMessage(result.getString("message"));
                    }
                }
                if (TextUtils.equals(metaBean.getCode(), "0")) {
                    if (result.has("data")) {
                        // opt keeps the value's JSON type, so data may be an object, array,
                        // string, number or JSONObject.NULL.
                        Object data = result.opt("data");
                        mCallback.callBackSuccess(metaBean, data);
                    } else {
                        mCallback.callBackSuccess(metaBean, new JSONObject());
                    }
                } else {
                    // These are the session-expired codes. With NET_KICK_TO_LOGIN set, a prompt is
                    // stored, the app is routed to unregister, and the wrapped callback gets no
                    // call at all. With it cleared, the response is reported as a success with its
                    // code rewritten to "0".
                    if (TextUtils.equals(metaBean.getCode(), "10601007") || TextUtils.equals("10601012", metaBean.getCode())) {
                        if (UserCommonConfigs.NET_KICK_TO_LOGIN) {
                            UserCommonConfigs.COMMON_PROMPT = "帐号身份已过期，请重新登录";
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("context", TAppManager.getContext());
                            AndroidRouter.open("toon://LauncherProvider/UnregisterForContext", params).call();
                        } else {
                            if (!UserCommonConfigs.NET_KICK_TO_LOGIN) {
                                //不需要验证登录过期状态-直接回调成功
                                metaBean.setCode("0");
                                if (result.has("data")) {
                                    Object data = result.opt("data");
                                    mCallback.callBackSuccess(metaBean, data);
                                } else {
                                    mCallback.callBackSuccess(metaBean, new JSONObject());
                                }
                            } else {
                                UserCommonConfigs.COMMON_PROMPT = "帐号身份已过期，请重新登录";
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("context", TAppManager.getContext());
                                AndroidRouter.open("toon://LauncherProvider/UnregisterForContext", params).call();
                            }
                        }
                    } else {
                        mCallback.onDataFailed(metaBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON access failure in the branches above, such as a non-boolean "succeeded", is
            // reported as error code "-1" with the exception message.
            e.printStackTrace();
            mCallback.error("-1", e.getMessage());
        }
    }

    @Override
    public void error(String errorCode, String errorMessage) {
        if (this.mCallback != null) {
            mCallback.error(errorCode, errorMessage);
        }
    }
}
