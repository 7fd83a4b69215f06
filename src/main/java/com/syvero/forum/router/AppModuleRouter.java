package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.TNPAddRegisterAppOutput;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AppModuleRouter extends BaseForumModuleRouter{

    public static final String host = "appProvider";
    public static final String scheme = "toon";

    /**
     * Path strings must match the paths the provider registered, character for character,
     * including any suffix.
     */
    private final String path_getRegisteredAppList = "/getRegisteredAppList_2";
    private final String path_openAppDisplay = "/openAppDisplay";
    private final String path_deleteRegisteredApp = "/deleteRegisteredApp";
    private final String path_addRegisteredAppList = "/addRegisteredAppList";
    private static final String path_addDefaultApp = "/addDefaultAppForGroup";
    private static final String path_openPluginAppLibraryActivity = "/openPluginAppLibraryActivity";
    /**
     * 创建论坛 默认添加一个论坛帖子的app
     */
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        // The keys ("feedId" here) are the names the provider reads, so renaming a key breaks the
        // call without any compile error.
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // The unchecked cast only checks that the value is an Observable; the Integer element type
        // is not checked until items are used.
        return (Observable<Integer>)
                AndroidRouter.open(scheme, host, path_addDefaultApp, map).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(AppModuleRouter.class.getSimpleName(), scheme, host, path_addDefaultApp);
                    }
                });
    }

    /**
     * 获取注册的app列表
     *
     * @param feedId 应用会注册到feedId的下面
     * @param comId  组织feedId
     */
    @Deprecated
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("comId", comId);
        // The int onlyChat is autoboxed to Integer, and the OrgAdminEntity is passed as an object,
        // not split into fields.
        map.put("onlyChat", onlyChat);
        map.put("entity", entity);
        return (Observable<List<TNPGetListRegisterAppOutput>>)
                AndroidRouter.open(scheme, host, path_getRegisteredAppList, map).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(AppModuleRouter.class.getSimpleName(), scheme, host, path_getRegisteredAppList);
                    }
                });
    }

    /**
     * 插件化应用库页面
     *
     * @param activity       activity
     * @param feedId         公众号/奇遇创建者idFeedId
     * @param cardFeedId     当前用户feedId
     * @param comId          组织id
     * @param adminAccount   adminAccount
     * @param backTitle      titile
     * @param source         来源
     * @param requestCode    requestCode
     */
    public void openPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String comId, String adminAccount, String backTitle, String source, int requestCode) {
        // The caller's Activity and requestCode go into the map with the other strings, and
        // requestCode is autoboxed to Integer under the key "requestCode".
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("cardFeedId", cardFeedId);
        map.put("comId", comId);
        map.put("adminAccount", adminAccount);
        map.put("backTitle", backTitle);
        map.put("source", source);
        map.put("requestCode", requestCode);
        // call() is given no Reject, so a routing failure here is not logged by this class.
        AndroidRouter.open(scheme, host, path_openPluginAppLibraryActivity, map).call();
    }

    /**
     * @param activity   activity
     * @param info body
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        // Sends the Activity and the OpenAppInfo under "activity" and "info", and returns
        // immediately.
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("info", info);
        AndroidRouter.open(scheme, host, path_openAppDisplay, map).call();
    }

    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm) {
        Map<String, Object> map = new HashMap<>();
        // The caller's input bean travels whole under the single key "inputForm"; the router does
        // not inspect its fields.
        map.put("inputForm", inputForm);
        // No filterNull wrapper is applied, so a null from getValue is returned to the caller as
        // null.
        return (Observable<Object>) AndroidRouter.open(scheme, host, path_deleteRegisteredApp, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_deleteRegisteredApp);
            }
        });
    }

    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList inputForm) {
        Map<String, Object> map = new HashMap<>();
        // Same "inputForm" convention as deleteRegisteredApp, with the result cast to an
        // Observable of a List of TNPAddRegisterAppOutput.
        map.put("inputForm", inputForm);
        return (Observable<List<TNPAddRegisterAppOutput>>)
                AndroidRouter.open(scheme, host, path_addRegisteredAppList, map).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addRegisteredAppList);
                    }
                });
    }
}
