/*
 * Routes calls arriving from a BridgeWebView to native module methods and delivers replies to
 * stored callbacks. handler checks the name, then searchAndInvoke splits it into a Mirror_ class
 * name and a method name. It loads that class by reflection, reuses or creates its TNModule
 * through TNModuleHelp's pool, and calls invoke with the wrapped arguments. deserializeMessage
 * matches a reply to the callback kept under its response id.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.IBridgeHandler;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.Message;
import com.syvero.toongine.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ManageMessage {

    private static final String MIRROR_PREFIX = "com.syvero.toongine.nativeapi.factory.Mirror_";

    public static final String TAG = ManageMessage.class.getSimpleName();

    private Map<String, ICallBackFunction> dispatchCallbacks = new HashMap<>();
    private Map<String, IBridgeHandler> registerHandlers = new HashMap<>();


    /**
     * Calls the callback stored under the reply's response id, then removes it so each id is
     * answered once. Removal comes after the call, so if the callback throws, the entry stays.
     */
    public void deserializeMessage(Message m) {
        String responseId = m.getResponseId();
        ICallBackFunction function = dispatchCallbacks.get(responseId);
        function.onCallBack(new CallbackObj(m.getCode(), m.getMsg(), m.getData()));
        dispatchCallbacks.remove(responseId);
    }

    public void handler(Activity activity, BridgeWebView bridgeWebView, Message m, ICallBackFunction
            responseFunc) {
        if (!TextUtils.isEmpty(m.getHandlerName())) {
            searchAndInvoke(activity, bridgeWebView, m.getParams(), responseFunc, m.getHandlerName());
        } else {
            LogUtils.e(TAG, "HandlerName is null");
        }
    }

    /***
     * 反射动态查找方法
     * @param activity
     * @param bridgeWebView
     * @param params
     * @param responseFunc
     * @param handlerName
     */
    private void searchAndInvoke(Activity activity, BridgeWebView bridgeWebView, String params,
                                 ICallBackFunction responseFunc, String handlerName) {
        // The first segment is dropped, the middle ones form the mirror suffix, and the last is
        // the method name; for example, "x_device_getWifiList" gives Mirror_device_ and
        // getWifiList. With fewer than three segments the suffix is empty, Class.forName seeks
        // Mirror_, and the error is only printed.
        String[] strs = handlerName.split("_");
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < strs.length - 1; i++) {
            sb.append(strs[i] + "_");
        }
        String mirror = MIRROR_PREFIX + sb.toString();
        try {
            Class<?> clazz = Class.forName(mirror);
            Method targetMethod = clazz.getMethod("invoke", String.class, ParamsWrapper.class);
            // The pool is keyed by the full class name, so reflective construction runs only when
            // the pool has no instance.
            TNModule target = TNModuleHelp.getInstance().findTNModuleByKey(mirror);
            if(target == null) {
                target = (TNModule) clazz.newInstance();
                TNModuleHelp.getInstance().addToTNModulePool(mirror, target);
            }
            // The four keys carry the four arguments every module method takes: Activity, String
            // params, BridgeWebView and the callback.
            HashMap<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("activity",activity);
            paramMap.put("bridgeWebView",bridgeWebView);
            paramMap.put("params",params);
            paramMap.put("responseFunc",responseFunc);
            targetMethod.invoke(target, strs[strs.length - 1], createParamsWrapper(paramMap));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ParamsWrapper createParamsWrapper(Object params) throws JSONException {
        ParamsWrapper wrapper = new ParamsWrapper(params);
        return wrapper;
    }

    /**
     * A null handler is ignored; registering an existing event name again replaces the earlier
     * handler.
     */
    public void register(String eventName, IBridgeHandler handler) {
        if (null != handler) {
            registerHandlers.put(eventName, handler);
            LogUtils.d("BridgeWebView", "register handler != null");
        }
    }

    /**
     * Returns the live map, not a copy, so entries put through it are what deserializeMessage
     * finds.
     */
    public Map<String, ICallBackFunction> getDispatchCallbacks() {
        return dispatchCallbacks;
    }

    public Map<String, IBridgeHandler> getRegisterHandlers() {
        return registerHandlers;
    }
}
