/*
 * Routes workbench calls to other modules. The static methods use the "CSTAuthProvider" host to
 * read the user's authentication info, open the authentication-level page and check for level L3;
 * openApp uses the "tnwebappui" host. The instance methods call "WorkbenchProvider" routes, so
 * they need a WorkBenchRouter object. Each call packs its arguments into a HashMap, with the
 * Activity under "activity".
 */
package com.syvero.tuser.workbench.router;

import android.app.Activity;

import com.syvero.tuser.workbench.bean.UserAuthInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class WorkBenchRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "CSTAuthProvider";
    private static final String GET_USET_AUTH_INFO = "/getUserAuthInfo";
    private static final String OPEN_AUTHENTICATION_LEVEL_PAGE = "/openAuthenticationLevelPage";
    private static final String CHECK_AUTH_LEVEL_L3 = "/checkAuthLevelValidL3";

    /**
     * 获取当前的认证信息
     */
    public static UserAuthInfo getUserAuthInfo() {
        // getValue is called without a Reject, and the cast needs a HashMap or null; any other
        // result type throws ClassCastException here.
        HashMap<String, String> map = (HashMap<String, String>) AndroidRouter.open(SCHEME, HOST, GET_USET_AUTH_INFO).getValue();
        UserAuthInfo userAuthInfo = null;

        // Returns null when the route gives no map. A map missing some keys still gives a
        // UserAuthInfo, with those fields left null.
        if (map != null) {
            String certificateNo = map.get("certificateNo");
            String certLevel = map.get("certLevel");
            String sex = map.get("sex");
            String toonNo = map.get("toonNo");
            String certName = map.get("certName");
            String birthday = map.get("birthday");
            String certNo = map.get("certNo");
            String isCert = map.get("isCert");

            userAuthInfo = new UserAuthInfo();
            userAuthInfo.setCertificateNo(certificateNo);
            userAuthInfo.setCertLevel(certLevel);
            userAuthInfo.setSex(sex);
            userAuthInfo.setToonNo(toonNo);
            userAuthInfo.setCertName(certName);
            userAuthInfo.setBirthday(birthday);
            userAuthInfo.setCertNo(certNo);
            userAuthInfo.setIsCert(isCert);
        }

        return userAuthInfo;
    }

    /**
     * 打开认证分级的页面
     */
    public static void openAuthenticationLevelPage(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open(SCHEME, HOST, OPEN_AUTHENTICATION_LEVEL_PAGE, params).call();
    }

    /**
     * 检测是否达到L3的认证等级
     *
     * @return true--达到了L3的认证等级
     */
    public static boolean checkAuthLevelL3(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // A null result, for example when the empty Reject swallows a failure, counts as not
        // reaching L3.
        Object result = AndroidRouter.open(SCHEME, HOST, CHECK_AUTH_LEVEL_L3, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        // Boolean.TRUE.equals also returns false for a non-Boolean result, so only an actual
        // Boolean true passes.
        return Boolean.TRUE.equals(result);

    }

    /**
     * 打开Toon应用(需要传入appId)
     * 传入参数 appUrl -- 应用的appId
     */
    public static void openApp(Activity activity, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("appUrl", appId);
        // Same route and parameters as AppModuleRouter.openAppDisplay.
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
    }

    /**
     * 按标题名打开应用
     * 传入参数titleName -- 不被修改的标题
     */
    public void openAppWithTitleName(Activity activity, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The appId argument is sent as the "titleName" value.
        params.put("titleName", appId);
        AndroidRouter.open("toon", "WorkbenchProvider", "/openAppWithTitleName", params).call();
    }

    /**
     * 打开我的事务
     */
    public void openMyAffirs(Activity mActivity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", mActivity);
        AndroidRouter.open("toon", "WorkbenchProvider", "/openMyAffirs", params).call();
    }

    /**
     * 打开我的账单
     */
    public void openMyBills(Activity mActivity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", mActivity);
        AndroidRouter.open("toon", "WorkbenchProvider", "/openMyBills", params).call();
    }
}
