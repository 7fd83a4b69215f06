/*
 * Router module under the toon scheme and the CSTAuthProvider host that hands authentication data
 * and checks to other modules. The two map getters read the cached status or info and copy
 * selected fields into string maps. After that, they ask CertificationPresenter for fresh data, so
 * the returned map holds the values read before that request is made. The level checks delegate to
 * AuthCheckUtil, which may show a prompt dialog. The navigation methods choose between the
 * introduction page and the level page from the cached level.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;
import android.text.TextUtils;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

@RouterModule(host = "CSTAuthProvider", scheme = "toon")
public class CSTAuthProvider {

    @RouterPath("/getUserAuthLevel")
    public Map getUserAuthLevel() {
        TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        // The map stays empty when there is no cached status or its level is empty; callers get an
        // empty map, never null.
        HashMap<String, String> objectObjectHashMap = new HashMap<>();

        if (tnpUserNewAuditStatus == null || TextUtils.isEmpty(tnpUserNewAuditStatus.getCertLevel())) {
            // 没有读取到缓存,不做其他操作
        } else {
            // Values come straight from the getters, so any of the three status entries may be
            // null even when the level is set.
            objectObjectHashMap.put("certLevel", tnpUserNewAuditStatus.getCertLevel());
            objectObjectHashMap.put("certIdentyStatus", tnpUserNewAuditStatus.getCertIdentyStatus());
            objectObjectHashMap.put("certFaceStatus", tnpUserNewAuditStatus.getCertFaceStatus());
            objectObjectHashMap.put("certBankCardStatus", tnpUserNewAuditStatus.getCertBankCardStatus());
        }

        // The refresh is requested on every call, including when nothing was cached. It is called
        // only after the map has been filled.
        CertificationPresenter.getUserAuditStatus();

        return objectObjectHashMap;
    }

    @RouterPath("/getUserAuthInfo")
    public Map getUserAuthInfo() {
        TNPUserNewAuditInfo tnpUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        HashMap<String, String> objectObjectHashMap = new HashMap<>();

        if (tnpUserNewAuditInfo == null || TextUtils.isEmpty(tnpUserNewAuditInfo.getCertLevel())) {
            // 没有读取到缓存,不做其他操作

        } else {
            // Every field is copied as a string, so a null getter result becomes a null map value,
            // not a missing key.
            objectObjectHashMap.put("certificateNo", tnpUserNewAuditInfo.getCertificateNo());
            objectObjectHashMap.put("certLevel", tnpUserNewAuditInfo.getCertLevel());
            objectObjectHashMap.put("sex", tnpUserNewAuditInfo.getSex());
            objectObjectHashMap.put("toonNo", tnpUserNewAuditInfo.getToonNo());
            objectObjectHashMap.put("certName", tnpUserNewAuditInfo.getCertName());
            objectObjectHashMap.put("birthday", tnpUserNewAuditInfo.getBirthday());
            objectObjectHashMap.put("certNo", tnpUserNewAuditInfo.getCertNo());
            // isCert is "0" only for level "L1"; for example, "L2" or "L3" gives "1". The level is
            // known to be non-empty at this point, so this equals call cannot hit null.
            if (tnpUserNewAuditInfo.getCertLevel().equals("L1")) {
                objectObjectHashMap.put("isCert", "0");
            } else {
                objectObjectHashMap.put("isCert", "1");
            }
        }

        // A refresh of the info is requested on every call, after the snapshot map has been built.
        CertificationPresenter.getUserAuditInfo(7);

        return objectObjectHashMap;
    }

    @RouterPath("/checkAuthLevelValid")
    public boolean checkAuthLevelValid(Activity activity, int level) {
        // Returns false and shows a prompt when the cached level is below what level asks for: 1
        // fails at L1, and 2 fails at L1 or L2.
        return AuthCheckUtil.checkAuthLevelValid(activity, level);
    }

    @RouterPath("/checkAuthLevelValidL2")
    public boolean checkAuthLevelValidL2(Activity activity) {
        return AuthCheckUtil.checkAuthLevelValidL2(activity);
    }

    @RouterPath("/checkAuthLevelValidL3")
    public boolean checkAuthLevelL3(Activity activity) {
        return AuthCheckUtil.checkAuthLevelValidL3(activity);
    }

    @RouterPath("/openAuthenticationLevelPage")
    public void openAuthenticationLevelPage(Activity activity) {
        AuthenticationIntroduceActivity.startActivity(activity,0);
    }

    @RouterPath("/getAuthToonNo")
    public String getAuthToonNo() {
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (realNameInfo == null) {
            // Returns null, not an empty string, when no info is cached.
            return null;
        } else {
            return realNameInfo.getToonNo();
        }
    }

    @RouterPath("/getPersonToken")
    public String getPersonToken() {
        return CSTAuthModuleSPUtil.getInstance().getPersonToken();
    }

    @RouterPath("/accessIntroduceOrAuthLevel")
    public void accessIntroduceOrAuthLevel(Activity activity) {
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // A null level also counts as certified here, because it is not "L1".
        if (realNameInfo != null && !"L1".equals(realNameInfo.getCertLevel())) {
            //已认证：进入认证等级页
            AuthLevelActivity.startActivity(activity,0);
        } else {
            //未认证：进入认证介绍页
            AuthenticationIntroduceActivity.startActivity(activity,0);
        }
        // The event is tracked whichever page opens.
        SensorsDataUtils.track("IdentityAut");
    }

    /**
     * 打开首页并切换到配置的tab
     *
     * @param activity
     */
    public static void openMainActivity(Activity activity) {
        // The route receives the activity and a tab index taken from the main_tab_index integer
        // resource, not from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("index", activity.getResources().getInteger(R.integer.main_tab_index));
        // The result of the routed call is discarded.
        AndroidRouter.open("toon", "MainFunctionProvider", "/openMainActivity", params)
                .call();
    }
}
