/*
 * Exposes homepage navigation to both the router (scheme "toon", host "homeProvider") and
 * JavaScript (module "homeProvider"). Each jumpApp variant gathers app details into a
 * FirstPageInfo and passes it to VersionTransitionUtils.appItemClick, while jumpHtml forwards a
 * page URL and initMainHomepage asks another router provider to show the custom homepage. Nothing
 * happens when VersionTransitionUtils has no instance, and exceptions are only printed, so a
 * caller gets no error back.
 */
package com.syvero.customhomepage.provider;

import android.app.Activity;

import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

@RouterModule(scheme = "toon", host = "homeProvider")
@JSMoudle(group = "tcPublic", name = "homeProvider")
public class HomepageProvider implements IHomepageProvider, IRouter {

    @RouterPath("/jumpApp")
    @JSMethod(alias = "jumpApp")
    public void jumpApp(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidUrl, String iosUrl, int isAuthentication) {
        // Any exception while building the entity or opening the app is only printed, so no
        // navigation happens.
        try {
            FirstPageInfo firstPageInfo = new FirstPageInfo();
            firstPageInfo.setAppId(appId);
            firstPageInfo.setAppTitle(appTitle);
            firstPageInfo.setAppUrl(appUrl);
            firstPageInfo.setAppType(appType);
            firstPageInfo.setAndroidUrl(androidUrl);
            firstPageInfo.setIsAuthentication(isAuthentication);
            if (VersionTransitionUtils.getInstance() != null) {
                VersionTransitionUtils.getInstance().appItemClick(activity, firstPageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RouterPath("/jumpAppForEntity")
    @JSMethod(alias = "jumpAppForEntity")
    public void jumpApp(Activity activity, FirstPageInfo firstPageInfo) {
        // The caller's entity is passed through unchanged and nothing catches exceptions here,
        // unlike the other variants.
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().appItemClick(activity, firstPageInfo);
        }
    }

    @RouterPath("/jumpAppForMap")
    @JSMethod(alias = "jumpAppForMap")
    public void jumpApp(Activity activity, Map map) {
        // Every value is cast to its field type, so a key holding the wrong type throws
        // ClassCastException, which the catch prints without navigating.
        try {
            FirstPageInfo firstPageInfo = new FirstPageInfo();
            firstPageInfo.setAppId((Long) map.get("appId"));
            firstPageInfo.setAppTitle((String) map.get("appTitle"));
            firstPageInfo.setAppUrl((String) map.get("appUrl"));
            firstPageInfo.setAppType((Integer) map.get("appType"));
            firstPageInfo.setAndroidUrl((String) map.get("androidUrl"));
            firstPageInfo.setIsAuthentication((Integer) map.get("isAuthentication"));
            if (VersionTransitionUtils.getInstance() != null) {
                VersionTransitionUtils.getInstance().appItemClick(activity, firstPageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RouterPath("/jumpHtml")
    @JSMethod(alias = "jumpHtml")
    public void jumpHtml(Activity activity, Map map) {
        try {
            String url = (String) map.get("url");
            String appId = (String) map.get("appId");
            // Unboxing needs an Integer here: if isAuthentication is missing, the null unboxing
            // throws and the catch prints it before any jump.
            int isAuthentication = (Integer) map.get("isAuthentication");
            String title = (String) map.get("title");
            if (VersionTransitionUtils.getInstance() != null) {
                VersionTransitionUtils.getInstance().jumpHtml(activity, url, appId, isAuthentication, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RouterPath("/gohomecontroller")
    @JSMethod(alias = "gohomecontroller")
    public void initMainHomepage(Activity activity) {
        try {
            // The target provider receives the activity and the fully qualified class name of the
            // fragment manager to show inside the main activity.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("activity", activity);
            String name = "com.syvero.customhomepage.manager.CustomHomepageFragmentManager";
            hashMap.put("className", name);
            // The empty Reject callback means a failed route is silently ignored.
            AndroidRouter.open("toon", "MainFunctionProvider", "/openInMainActivity", hashMap).call(new Reject() {
                @Override
                public void call(Exception e) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
