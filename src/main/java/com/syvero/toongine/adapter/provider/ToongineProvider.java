/*
 * Registered as a router module under scheme toon and host toongineProvider. Each opening path
 * wraps its info in a ManifestBo with the matching source type and hands it to start, which
 * launches ToongineActivity with the manifest as an extra; shareBack and scanQRCodeBack first turn
 * their params into an OpenAppInfo through ShareBackUtil. The static openapp builds the PHXWEBVIEW
 * variant from loose arguments, and the remaining paths return fixed version strings, merge extra
 * open info or reload the current web view.
 */
package com.syvero.toongine.adapter.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.bean.ExtraAppInfo;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.toongine.adapter.view.ToongineBrowser;
import com.syvero.toongine.common.AppInfoPhx;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.nativeapi.share.ShareBackUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toongine 对外的路由：在引擎里打开应用、分享与扫码回流、版本号、刷新当前页
 */
@RouterModule(scheme = "toon", host = "toongineProvider")
public class ToongineProvider implements IRouter {

    /**
     * getToongineVer, getToongineBuild and getsdkinfo all return these, so the three always report
     * the same values.
     */
    private static final String TOONGINE_VERSION = "1.0.5";
    private static final String TOONGINE_BUILD = "5";
    private static final String SOURCETYPE_WEBVIEW = "WEBVIEW";
    private static final String SOURCETYPE_PHX_WEBVIEW = "PHXWEBVIEW";

    @RouterPath("/openAppAtToongine")
    public void openAppAtToongine(Activity activity, OpenAppInfo info) {
        // A missing activity or info, including a null result from ShareBackUtil, opens nothing.
        if (activity == null || info == null) {
            return;
        }
        ManifestBo manifestBo = new ManifestBo(SOURCETYPE_WEBVIEW);
        manifestBo.setAppInfo(info);
        start(activity, manifestBo);
    }

    @RouterPath("/shareBack")
    public void openBackAppAtToongine(Activity activity, String params) {
        openAppAtToongine(activity, ShareBackUtil.getInstance().getShareBackInfoCopy(params));
    }

    @RouterPath("/scanQRCodeBack")
    public void openScanQRCodeBackAppAtToongine(Activity activity, String params) {
        openAppAtToongine(activity, ShareBackUtil.getInstance().getScanQRCodeBackInfo(params));
    }

    @RouterPath("/getToongineVer")
    public String getToongineVer(Activity activity) {
        return TOONGINE_VERSION;
    }

    @RouterPath("/getToongineBuild")
    public String getToongineBuild(Activity activity) {
        return TOONGINE_BUILD;
    }

    /**
     * 下一次打开包内应用时所用的附加信息（appId、extraUrl）
     */
    @RouterPath("/setOpenExtraAppInfo")
    public void setOpenInsideAppInfo(Map<String, Object> openMap) {
        // putAll merges, so entries from an earlier call stay unless a later call brings the same
        // key.
        if (openMap != null) {
            ExtraAppInfo.extraOpenInfoMap.putAll(openMap);
        }
    }

    @RouterPath("/reload")
    public void reload() {
        // Nothing happens when no engine web view is current.
        if (ToongineBrowser.getInstance().getCurWebview() != null) {
            ToongineBrowser.getInstance().getCurWebview().reload();
        }
    }

    /**
     * 应用管理打开 web 应用：url 为入口，appInfo 为应用信息（JSON，含 appId、authFlag）
     */
    public static void openapp(Activity activity, String url, Object baseInfo, Object appInfo, Object appParams,
                               Object userInfo, String token) {
        // Without an activity or a non-empty url, nothing is opened.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        ExtraOpenPhxAppInfo extra = new ExtraOpenPhxAppInfo();
        extra.setUrl(url);
        extra.setBaseInfo(baseInfo);
        extra.setAppInfo(appInfo);
        extra.setAppParams(appParams);
        extra.setUserInfo(userInfo);
        extra.setToken(token);
        AppInfoPhx appInfoPhx = new AppInfoPhx(appInfo);
        extra.setAppInfoPhx(appInfoPhx);
        // appId comes from the parsed appInfo map: {"appId": 1001} gives "1001", while a missing
        // map or key gives a null appId.
        Object appId = appInfoPhx.getAppInfoMap() == null ? null : appInfoPhx.getAppInfoMap().get("appId");
        extra.setOpenPhxAppInfo(new OpenPhxAppInfo(appId == null ? null : String.valueOf(appId), url));
        ManifestBo manifestBo = new ManifestBo(SOURCETYPE_PHX_WEBVIEW);
        manifestBo.setExtraOpenPhxAppInfo(extra);
        start(activity, manifestBo);
    }

    /**
     * 引擎信息（JSON）：version、buildNo
     */
    public static String getsdkinfo(Activity activity) {
        // With the constants above the result is {"version":"1.0.5","buildNo":"5"}; a
        // JSONException is only printed, and the keys added before it are kept.
        JSONObject json = new JSONObject();
        try {
            json.put("version", TOONGINE_VERSION);
            json.put("buildNo", TOONGINE_BUILD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Both source types reach ToongineActivity through this one method and the same EXTRA_MANIFEST
     * key.
     */
    private static void start(Activity activity, ManifestBo manifestBo) {
        Intent intent = new Intent(activity, ToongineActivity.class);
        intent.putExtra(ToongineActivity.EXTRA_MANIFEST, manifestBo);
        activity.startActivity(intent);
    }
}
