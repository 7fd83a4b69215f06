/*
 * Exposes group (forum) actions to JavaScript under the "group" module. Each call builds a
 * parameter map from the page's JSON, renames or copies keys into the names the target route
 * reads, then opens a forumProvider, scanProvider or forumFeedProvider route through
 * AndroidRouter. Every call follows the same pattern: return early on prepareCheck, skip when no
 * callback is given, and send one success reply unless the route rejects synchronously inside
 * call().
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

@JSMoudle(name = "group")
public class GroupModule extends TNModule {
    private static final String TAG = GroupModule.class.getSimpleName();

    @JSMethod(alias = "create")
    public void create(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(activity, 10024, dataFromJS);
            // Moves the value of cardFeedId to createFeedId and removes the old key. If cardFeedId
            // was absent, the map ends up holding createFeedId mapped to null.
            map.put("createFeedId", map.get("cardFeedId"));
            map.remove("cardFeedId");
            // The flag is set inside Reject, so the success reply below is skipped when failure
            // has already been sent during call().
            final boolean[] rejected = {false};
            AndroidRouter.open("toon", "forumProvider", "/openCreateForumActivityFromH5", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    LogUtils.i("mwap", "跨模块调用error，路径为：scheme==toon==host==forumProvider==path==/openCreateForumActivityFromH5");
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }

    @JSMethod(alias = "setGroup")
    public void setGroup(Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(activity, 10026, dataFromJS);
            final boolean[] rejected = {false};
            // The route receives the map built with code 10026 unchanged. Unlike create, no keys
            // are renamed.
            AndroidRouter.open("toon", "forumProvider", "/openGroupSettingForH5", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    LogUtils.i(TAG, "跨模块调用error! toon forumProvider openGroupSettingForH5");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }

    @JSMethod(alias = "openQrCode")
    public void openQrCode(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(dataFromJS);
            // genParamsMap(dataFromJS) is called here without the activity, so the activity is
            // added under "context".
            map.put("context", activity);
            // cardNo takes priority over groupNo whenever its key exists, even if its value is
            // null. For example, {cardNo: "c1", groupNo: "g1"} gives feedId "c1", and {groupNo:
            // "g1"} gives "g1".
            map.put("feedId", map.containsKey("cardNo") ? map.get("cardNo") : map.get("groupNo"));
            final boolean[] rejected = {false};
            AndroidRouter.open("toon", "scanProvider", "/openQrCodeByCardNoOrGroupNo", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    LogUtils.i(TAG, "跨模块调用error! toon scanProvider openQrCodeByCardNoOrGroupNo");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }

    @JSMethod(alias = "discovery")
    public void discovery(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(activity, dataFromJS);
            // The values are copied under the names the target route reads, while the original
            // index and feedId keys stay in the map. A missing key is copied as null.
            map.put("pageIndex", map.get("index"));
            map.put("visitFeedId", map.get("feedId"));
            final boolean[] rejected = {false};
            AndroidRouter.open("toon", "forumFeedProvider", "/toForumRelationActivity", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    LogUtils.i(TAG, "跨模块调用error! toon forumFeedProvider toForumRelationActivity");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }
}
