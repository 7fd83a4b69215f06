/*
 * Exposes page-level native features to JavaScript under the module name "page": share info, the
 * native title, pull-to-refresh and load-more on the host's spring view, modal alerts, toasts,
 * loading indicators, action sheets and pickers. Each bridge method receives the calling activity,
 * the JSON string sent from JS, the bridge web view and a callback. Most of them return silently
 * when the inherited prepareCheck returns true or the callback is null. Much of the UI work goes
 * through the activity cast to WVProvider, so those calls do nothing when the activity does not
 * implement it. Replies reach JS as a CallbackObj with code 0 for success or -1 for failure. Some
 * methods reply later, from a dialog listener or an event-bus callback, rather than before
 * returning.
 */
package com.syvero.toongine.nativeapi.modle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.nativeapi.common.page.ActionSheetUtil;
import com.syvero.toongine.nativeapi.common.page.AlertUtil;
import com.syvero.toongine.nativeapi.common.page.PickUtil;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.share.ShareUtil;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "page")
public class PageModule extends TNModule {
    private static final String TAG = PageModule.class.getSimpleName();

    /**
     * 设置分享信息
     *
     * @param activity
     * @param params   此参数如下 {"title": "测试数据", "description": "这里是分享内容", "url": "https://cn.bing.com/", "imageUrl": "http: //imgsrc.baidu.com/baike/pic/item/b7003af33a87e950e966504110385343faf2b483.jpg"}
     * @param webView
     * @param function
     */
    @JSMethod(alias = "setShareInfo")
    public void setShareInfo(Activity activity, final String params, BridgeWebView webView, final ICallBackFunction function) {
        // prepareCheck comes from TNModule; when it returns true the call ends before any reply,
        // so JS receives nothing back.
        if (prepareCheck(activity)) {
            return;
        }
        // An empty payload or a null callback is dropped without a failure reply.
        if (TextUtils.isEmpty(params) || function == null) {
            return;
        }

        // The boolean from saveShareInfo alone picks the reply: true gives code 0 and false gives
        // code -1. Nothing is shown to the user here.
        boolean br = ShareUtil.getInstance().saveShareInfo(activity, params);
        if (br) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    /**
     * 打开分享
     *
     * @param activity
     * @param params     此参数如下 {"title": "测试数据", "description": "这里是分享内容", "url": "https://cn.bing.com/", "imageUrl": "http: //imgsrc.baidu.com/baike/pic/item/b7003af33a87e950e966504110385343faf2b483.jpg"}
     * @param webView
     * @param function
     */
    @JSMethod(alias = "openShare")
    public void openShare(Activity activity, final String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        // Unlike setShareInfo, this also requires a WVProvider activity before anything is saved
        // or shared.
        if (TextUtils.isEmpty(params) || function == null || activity == null || !(activity instanceof WVProvider)) {
            return;
        }
        // The handler is registered on the global event bus under id 302 before the share starts,
        // so an event with that id arriving any time after this line reaches onShareResult. The JS
        // reply therefore comes from there, not from this method.
        GlobalEventBus.register(this, 302, (o) -> onShareResult(function, o));
        ShareUtil shareUtil = ShareUtil.getInstance();
        // The result of saveShareInfo is not checked here, unlike in setShareInfo; doShare runs
        // right after it with the activity and the web view.
        shareUtil.saveShareInfo(activity, params);
        shareUtil.doShare(activity, webView);
    }
    /**
     * Event-bus handler used by openShare. It expects a non-null GlobalBean whose getValue() is
     * non-null, and it answers JS with the fixed code-0 object whatever data the event carries.
     */
    static void onShareResult(final ICallBackFunction function, final GlobalBean globalBean) {
        globalBean.getValue().getData();
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    /************************************************************************************************
     /************************************--修改原生标题栏--********************************************
     /************************************************************************************************
     /**
     * 修改原生标题栏
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "setNavigationBarTitle")
    public void setNavigationBarTitle(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        // This method does not call prepareCheck or check for null input; all failures are left to
        // the catch below.
        String title;
        try {
            // A null or malformed string, or JSON without a "title" key such as {"name":"x"},
            // throws here, so control jumps to the catch and JS gets code -1.
            JSONObject jTitle = new JSONObject(dataFromJS);
            title = jTitle.getString("title");
            // When the activity is not a WVProvider the title is parsed but nothing is changed and
            // no reply is sent.
            if (activity != null && activity instanceof WVProvider) {
                WVProvider toongineActivity = (WVProvider) activity;
                toongineActivity.setOnTitleChange(title);
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }

    }

    /************************************************************************************************
     /************************************--show LoadMoreLayout --********************************************
     /************************************************************************************************/
    /**
     * 开启下拉刷新
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "enableRefresh")
    public void enableRefresh(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        // The try covers the spring-view calls, so an exception from getSpringView or
        // setEnableHeader becomes a -1 reply instead of escaping to the bridge.
        try {
            if (activity instanceof WVProvider) {
                WVProvider toongineActivity = (WVProvider) activity;
                // Only the pull-down header is switched on; dataFromJS is never read.
                toongineActivity.getSpringView().setEnableHeader(true);
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }

    }

    /**
     * 关闭下拉刷新
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "disableRefresh")
    public void disableRefresh(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }

        try {
            if (activity instanceof WVProvider) {
                WVProvider toongineActivity = (WVProvider) activity;
                // The running refresh or load is finished before the header is disabled. The
                // refresh is therefore ended while the header can still show it.
                toongineActivity.getSpringView().onFinishFreshAndLoad();
                toongineActivity.getSpringView().setEnableHeader(false);
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }

    }

    /**
     * 结束下拉刷新
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "dismissRefresh")
    public void dismissRefresh(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        try {
            // This only ends the current refresh or load; unlike disableRefresh, it leaves the
            // header enabled.
            if (activity instanceof WVProvider) {
                ((WVProvider) activity).getSpringView().onFinishFreshAndLoad();
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    /**
     * 开启上拉
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "enableLoadMore")
    public void enableLoadMore(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        // The load-more methods have no try/catch, so an exception from the spring view goes back
        // to the caller instead of becoming a -1 reply.
        if (activity instanceof WVProvider) {
            WVProvider toongineActivity = (WVProvider) activity;
            toongineActivity.getSpringView().setEnableFooter(true);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * 关闭上拉
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "disableLoadMore")
    public void disableLoadMore(Activity activity, final String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        if (activity instanceof WVProvider) {
            WVProvider toongineActivity = (WVProvider) activity;
            // Same order as disableRefresh: the pending load is finished first, then the footer is
            // turned off.
            toongineActivity.getSpringView().onFinishFreshAndLoad();
            toongineActivity.getSpringView().setEnableFooter(false);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * 结束上拉
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @JSMethod(alias = "dismissLoadMore")
    public void dismissLoadMore(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        // Ends a running load but keeps the footer enabled, so the user can pull up again.
        if (activity instanceof WVProvider) {
            ((WVProvider) activity).getSpringView().onFinishFreshAndLoad();
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * wx.showModal(OBJECT)
     * 显示模态对话框
     *
     * @param dataFromJS JS传过来的数据
     * @param webView
     * @param function   回调
     */
    @TargetApi(21)
    @JSMethod(alias = "showModal")
    public void alert(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        // A non-empty payload is required. The activity is used below both for parsing and for the
        // default button texts from string resources.
        if (function == null || TextUtils.isEmpty(dataFromJS)) {
            return;
        }
        // genParamsMap turns the JSON into a map. Optional keys fall back to the defaults below
        // when absent, while title and content stay null if missing.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        String title = (String) enterParams.get("title");
        String content = (String) enterParams.get("content");
        String paramShowCancel = "showCancel";
        // Values are cast directly, so JS must send showCancel as a boolean and texts and colours
        // as strings; any other type throws ClassCastException here.
        Boolean showCancel = enterParams.containsKey(paramShowCancel) ?
                (Boolean) enterParams.get(paramShowCancel) : true;
        String paramCancelText = "cancelText";
        String cancelText = enterParams.containsKey(paramCancelText) ?
                (String) enterParams.get(paramCancelText) : activity.getString(R.string.cancel);
        String paramCancelColor = "cancelColor";
        String cancelColor = enterParams.containsKey(paramCancelColor)
                ? (String) enterParams.get(paramCancelColor) : "#000000";
        String paramConfirmText = "confirmText";
        String confirmText = enterParams.containsKey(paramConfirmText) ?
                (String) enterParams.get(paramConfirmText) : activity.getString(R.string.determine);

        // If either button label has a FileHelper.getRealLength above 8, the call ends with no
        // dialog and no reply. A length of 8 still passes.
        if (FileHelper.getRealLength(cancelText) > 8 || FileHelper.getRealLength(confirmText) > 8) {

            return; //文字长度过长
        }
        // The confirm colour is read only after the length check. It defaults to #3CC51F, while
        // cancel defaults to #000000.
        String paramConfirmColor = "confirmColor";
        String confirmColor = enterParams.containsKey(paramConfirmColor)
                ? (String) enterParams.get(paramConfirmColor) : "#3CC51F";
        // The callback is handed to showAlert, so any reply to JS comes from AlertUtil rather than
        // from this method.
        new AlertUtil.Build().setTitle(title).setContent(content).setCancelText(cancelText).setCancelColor(cancelColor).
                setConfirmText(confirmText).setConfirmColor(confirmColor).setShowCancel(showCancel).
                build().showAlert(activity, function);
    }


    /************************************************************************************************
     /************************************--显示消息提示框--********************************************
     /************************************************************************************************/
    @JSMethod(alias = "showToast")
    public void showToast(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        // The callback is checked for null above but is not called in this method; every option
        // goes straight to the activity's showToast.
        if (activity instanceof WVProvider) {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
            String title = "";
            // Defaults: duration 1500, icon "none", mask false. These first assignments are
            // replaced by the map lookups just below.
            int duration = 1500;
            String icon = "none";
            title = (String) enterParams.get("title");
            String paramIcon = "icon";
            icon = enterParams.containsKey(paramIcon)
                    ? (String) enterParams.get(paramIcon) : "none";
            String paramDuration = "duration";
            // The cast requires an Integer in the map for "duration"; any other boxed type throws
            // ClassCastException.
            duration = enterParams.containsKey(paramDuration) ?
                    (int) enterParams.get(paramDuration) : 1500;
            String paramMask = "mask";
            Boolean isMask = enterParams.containsKey(paramMask)
                    ? (Boolean) enterParams.get(paramMask) : false;
            ((WVProvider) activity).showToast(title, icon, duration, isMask);
        }

    }


    /************************************************************************************************
     /************************************--隐藏消息提示框提示框--********************************************
     /************************************************************************************************/
    @JSMethod(alias = "hideToast")
    public void hideToast(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        // Same hideView as hideLoading, but here its result is ignored and no reply is sent.
        if (activity instanceof WVProvider) {
            ((WVProvider) activity).hideView();
        }
    }


    /************************************************************************************************
     /************************************--显示loading提示框--********************************************
     /************************************************************************************************/
    @JSMethod(alias = "showLoading")
    public void showLoading(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        // Only "title" and "mask" are read. Title may be null when absent, and no reply is sent.
        if (activity instanceof WVProvider) {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
            String title = "";
            title = (String) enterParams.get("title");
            String paramMask = "mask";
            Boolean isMask = enterParams.containsKey(paramMask)
                    ? (Boolean) enterParams.get(paramMask) : false;
            ((WVProvider) activity).showLoading(title, isMask);
        }
    }


    /************************************************************************************************
     /************************************--隐藏loading提示框提示框--********************************************
     /************************************************************************************************/
    @JSMethod(alias = "hideLoading")
    public void hideLoading(Activity activity, String dataFromJS, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null || activity == null) {
            return;
        }
        if (activity instanceof WVProvider) {
            // The boolean from hideView picks the reply: true gives code 0 and false gives code
            // -1.
            boolean hasHide = ((WVProvider) activity).hideView();
            if (hasHide) {
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            } else {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        }
    }


    /************************************************************************************************
     /************************************--显示操作菜单--********************************************
     /************************************************************************************************/
    @JSMethod(alias = "showActionSheet")
    public void showActionSheet(Activity activity, String dataFromJS, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        // "itemList" must be present as a JSONArray. With more than 6 entries, for example 7, the
        // call ends with no sheet and no reply.
        JSONArray menus = (JSONArray) enterParams.get("itemList");
        if (menus.length() > 6) {
            return;
        }
        String paramItemColor = "itemColor";
        // itemColor falls back to #000000 both when the key is missing and when its string form is
        // empty. Because String.valueOf is used, any value type is accepted.
        String textColor = enterParams.containsKey(paramItemColor)
                ? (TextUtils.isEmpty(String.valueOf(enterParams.get(paramItemColor))) ? "#000000" :
                String.valueOf(enterParams.get(paramItemColor)))
                : "#000000";

        ActionSheetUtil pictureLayour = new ActionSheetUtil(activity,
                menus, textColor).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        pictureLayour.show();
        // A single JSONObject is reused for every click; tapIndex is overwritten with the clicked
        // index. For example, index 2 sends data {"tapIndex":2}.
        final JSONObject json = new JSONObject();
        // The listeners are attached after show(). Each one sends its reply first and then
        // dismisses the sheet.
        pictureLayour.setOnItemClickListener(new ActionSheetUtil.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                try {
                    json.put("tapIndex", which);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString()));
                pictureLayour.dismiss();
            }
        });

        // The view from getCanvelView answers -1 when tapped and then closes the sheet.
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                pictureLayour.dismiss();
            }
        });
    }

    /**
     * 显示picker
     *
     * @param activity
     * @param dataFromJS
     * @param webView
     * @param function
     */

    @JSMethod(alias = "showPicker")
    public void showPicker(Activity activity, String dataFromJS, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        // The whole setup is in one try. An exception, such as a wrong value type in the map, is
        // only printed, and JS gets no reply.
        try {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);

            // The picker data must be a JSONArray under "jsonStr"; it is passed unchanged to
            // PickUtil.
            JSONArray jsonStr = (JSONArray) enterParams.get("jsonStr");
            String paramType = "type";
            // type defaults to 0 when absent, and the value must be an Integer for the cast.
            int type = enterParams.containsKey(paramType) ?
                    (int) enterParams.get(paramType) : 0;
            String title = (String) enterParams.get("title");
            String paramCancelText = "cancelText";
            String cancelText = enterParams.containsKey(paramCancelText) ?
                    (String) enterParams.get(paramCancelText) : activity.getString(R.string.cancel);
            String paramCancelColor = "cancelColor";
            String cancelColor = enterParams.containsKey(paramCancelColor) ?
                    (String) enterParams.get(paramCancelColor) : "#2C7CF6";
            String paramConfirmText = "confirmText";
            String confirmText = enterParams.containsKey(paramConfirmText) ?
                    (String) enterParams.get(paramConfirmText) : activity.getString(R.string.determine);
            String paramConfirmColor = "confirmColor";
            String confirmColor = enterParams.containsKey(paramConfirmColor) ?
                    (String) enterParams.get(paramConfirmColor) : "#2C7CF6";
            // Cancel and confirm colours both default to #2C7CF6 here, unlike the alert defaults
            // in showModal.
            final PickUtil pickUtil = new PickUtil(activity, title, cancelText, cancelColor, confirmText, confirmColor);
            // type 0 uses showNoPick; any other value uses showPickerView.
            if (type == 0) {
                pickUtil.showNoPick(jsonStr);
            } else {
                pickUtil.showPickerView(jsonStr);
            }

            // The listener is set after the picker is shown. It replies only when the user
            // confirms, always with a JSON array of three entries.
            pickUtil.setOnDoClickListener(new PickUtil.OnDoClickListener() {
                @Override
                public void onClick(int options1, int options2, int options3) {
                    final JSONArray json = new JSONArray();
                    // For type 1 the lists are nested by the earlier choices. For example, options
                    // (0,2,1) give items1[0], items2[0][2] and items3[0][2][1]. Any other type
                    // reads three separate lists and puts "" for each list that is null.
                    if (type == 1) {
                        json.put(pickUtil.getOptions1Items().get(options1));
                        json.put(pickUtil.getOptions2Items().get(options1).get(options2));
                        json.put(pickUtil.getOptions3Items().get(options1).get(options2).get(options3));
                    } else {
                        json.put(pickUtil.getArrayList1() == null ? "" :
                                String.valueOf(pickUtil.getArrayList1().get(options1)));
                        json.put(pickUtil.getArrayList2() == null ? "" :
                                String.valueOf(pickUtil.getArrayList2().get(options2)));
                        json.put(pickUtil.getArrayList3() == null ? "" :
                                String.valueOf(pickUtil.getArrayList3().get(options3)));
                    }
                    function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
