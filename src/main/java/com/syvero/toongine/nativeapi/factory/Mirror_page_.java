/*
 * Makes sixteen public PageModule methods reachable through TNModule. They cover share info, the
 * navigation bar title, pull-to-refresh and load-more control, modals, toasts, loading indicators,
 * action sheets and pickers. The constructor resolves every Method once by reflection and stores
 * it under a string key. invoke passes the requested name, that table and the single PageModule
 * instance to ModuleDelegater. This means state set by one call, such as a share setting, stays on
 * the same object for later calls through this mirror.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.PageModule;

import java.util.HashMap;

public final class Mirror_page_ extends TNModule {
    /**
     * Created during field initialization, before the constructor body runs, so the lookups below
     * can read its class.
     */
    private final Object original = PageModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_page_() throws Exception {
        this.mapping.put("setShareInfo_METHOD", this.original.getClass().getMethod("setShareInfo", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openShare_METHOD", this.original.getClass().getMethod("openShare", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("setNavigationBarTitle_METHOD", this.original.getClass().getMethod("setNavigationBarTitle", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        // Refresh and load-more each have three entries: enable, disable and dismiss. Each entry
        // is mapped to the PageModule method of the same name.
        this.mapping.put("enableRefresh_METHOD", this.original.getClass().getMethod("enableRefresh", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("disableRefresh_METHOD", this.original.getClass().getMethod("disableRefresh", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("dismissRefresh_METHOD", this.original.getClass().getMethod("dismissRefresh", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("enableLoadMore_METHOD", this.original.getClass().getMethod("enableLoadMore", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("disableLoadMore_METHOD", this.original.getClass().getMethod("disableLoadMore", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("dismissLoadMore_METHOD", this.original.getClass().getMethod("dismissLoadMore", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        // Here the key differs from the method. Any caller asking for showModal_METHOD gets
        // PageModule.alert. No alert_METHOD key exists, so alert is reachable only under the
        // showModal name.
        this.mapping.put("showModal_METHOD", this.original.getClass().getMethod("alert", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("showToast_METHOD", this.original.getClass().getMethod("showToast", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("hideToast_METHOD", this.original.getClass().getMethod("hideToast", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("showLoading_METHOD", this.original.getClass().getMethod("showLoading", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("hideLoading_METHOD", this.original.getClass().getMethod("hideLoading", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("showActionSheet_METHOD", this.original.getClass().getMethod("showActionSheet", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        // If any of the sixteen lookups throws, the constructor fails as a whole. A built instance
        // always has every key listed above.
        this.mapping.put("showPicker_METHOD", this.original.getClass().getMethod("showPicker", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * The forward to ModuleDelegater is the whole body. Exceptions it raises propagate to the
     * caller.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
