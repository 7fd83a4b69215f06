/*
 * Declares the homepage navigation entry points that HomepageProvider implements for router and
 * JavaScript callers.
 */
package com.syvero.customhomepage.provider;

import android.app.Activity;

import com.syvero.customhomepage.bean.FirstPageInfo;
import com.solbeto.annotations.RouterPath;

import java.util.Map;

/**
 * 首页跳转
 */
public interface IHomepageProvider {

    /**
     * Only this overload carries a route path in the interface; the implementation annotates every
     * method.
     */
    @RouterPath("/jumpApp")
    void jumpApp(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidUrl, String iosUrl, int isAuthentication);

    void jumpApp(Activity activity, FirstPageInfo firstPageInfo);

    void jumpApp(Activity activity, Map map);

    void jumpHtml(Activity activity, Map map);

    void initMainHomepage(Activity activity);

}
