package com.syvero.customhomepage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomepageRollBaseBean;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.view.NoticeListActivity;

/**
 * Where the home page's clicks lead: apps and links open through AppDisplayHelper (the user's auth
 * level checked, toon:// addresses through the protocol table, "MWAP:" links through mwap, others
 * in the app display), notices open the notice list.
 */
public class VersionTransitionUtils {

    private static final VersionTransitionUtils INSTANCE = new VersionTransitionUtils();

    public static VersionTransitionUtils getInstance() {
        return INSTANCE;
    }

    public void appItemClick(Activity activity, FirstPageInfo item) {
        if (activity == null || item == null) {
            return;
        }
        if (HomepageRouter.openTransportation(activity, item)) {
            return;
        }
        jumpHtml(activity, TextUtils.isEmpty(item.getAndroidUrl()) ? item.getAppUrl() : item.getAndroidUrl(),
                item.getAppId() == null ? null : String.valueOf(item.getAppId()),
                item.getIsAuthentication() == null ? 0 : item.getIsAuthentication(), item.getAppTitle());
    }

    public void jumpHtml(Activity activity, String url, String appId, int isAuthentication, String title) {
        AppDisplayHelper.openAppDisplayWithAuthInfo(activity, title, url, appId, isAuthentication);
    }

    public void openWebView(Activity activity, String url) {
        jumpHtml(activity, url, null, 0, null);
    }

    public void noticeClick(Context context, NoticeItem item) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        if (item != null && item.getId() != null) {
            intent.putExtra("id", item.getId().longValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void noticeDetailClick(Context context, NoticeItem item) {
        if (item != null && item.getLinkApp() != null && context instanceof Activity) {
            appItemClick((Activity) context, item.getLinkApp());
        }
    }

    /**
     * Link type 1 opens the given link, otherwise the roll's app.
     */
    public void noticeIconClick(Activity activity, HomepageRollBaseBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getLinkType() == 1) {
            openWebView(activity, bean.getLinkUrl());
        } else {
            appItemClick(activity, bean.getAppInfo());
        }
    }

    public void userEcardDetailClick(Context context, UserEcardBean bean) {
        if (bean != null && context instanceof Activity) {
            openWebView((Activity) context, bean.getEcardDetailLink());
        }
    }

    public void stepCounterClick(Context context, String url, int steps) {
        if (context instanceof Activity && !TextUtils.isEmpty(url)) {
            openWebView((Activity) context, url + (url.contains("?") ? "&" : "?") + "steps=" + steps);
        }
    }
}
