/*
 * Router entry points that open workbench pages behind a permission level. openAppWithTitleName
 * maps one of four fixed titles to a web-app URL and its level. openAppWithAuthLevel takes both
 * the URL and the level from the caller. openMyAffirs and openMyBills start native screens instead
 * of opening a URL. All four apply the same gate: "L2" or "L3" asks OpenAppUtils for the matching
 * check, any other level opens with no check, and a failed check does nothing.
 */
package com.syvero.toonpro.business.workbench.provider;

import android.app.Activity;
import android.util.Pair;

import com.syvero.toonpro.business.workbench.view.WorkBenchMyBillActivity;
import com.syvero.toonpro.business.workbench.view.WorkBenchMyClertActivity;
import com.syvero.toonpro.utils.OpenAppUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(
        host = "WorkbenchProvider",
        scheme = "toon"
)

/**
 * 个人中心：个人资料、企业资料、支付设置、银行卡管理
 */
public class WorkbenchProvider {

    /**
     * These are the exact titles callers must pass. The lookup uses equals, so any other wording
     * or extra spacing finds no URL.
     */
    private static final String MY_PROP = "个人资料";
    private static final String COMPANY_PROP = "企业资料";
    private static final String SETTING_PAY = "支付设置";
    private static final String SETTING_BANK_CARD = "银行卡管理";

    //title name --> 跳转URL、跳转URL所需的权限级别
    private Pair<String, String> generateURLByTitleName(String titleName) {

        // Returns the pair (URL, required level), and every entry here requires L3.
        if (MY_PROP.equals(titleName)) {
            //个人资料--L3
            return new Pair<>("https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://services.example/person-data/app/person-data/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN", "L3");
        } else if (COMPANY_PROP.equals(titleName)) {
            //企业资料--L3
            return new Pair<>("https://auth.example/portal/m/index.html#/legalpersonlist?clientId=YOUR_CLIENT_ID&redirectUri=https://data.example/app/company-data/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN", "L3");
        } else if (SETTING_PAY.equals(titleName)) {
            //支付设置--L3
            return new Pair<>("https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://apps.example/payment/index.html&responseType=code&scope=userInfo&state=02&sign=YOUR_SIGN", "L3");
        } else if (SETTING_BANK_CARD.equals(titleName)) {
            //银行卡管理--L3
            return new Pair<>("https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://apps.example/payment/index.html&responseType=code&scope=userInfo&state=01&sign=YOUR_SIGN", "L3");
        }

        // An unknown or null title lands here, and openAppWithTitleName then returns without
        // opening anything.
        return null;

    }

    @RouterPath("/openAppWithTitleName")
    public void openAppWithTitleName(Activity activity, String titleName) {

        // For example, "支付设置" yields the payment URL with state=02 and level "L3", so the L3 check
        // decides whether the page opens.
        Pair<String, String> parms = generateURLByTitleName(titleName);
        if (parms == null) {
            return;
        }

        //判断权限
        boolean isAllowed = true;
        // "L2".equals is null-safe, so a null level just falls through with isAllowed still true.
        if ("L2".equals(parms.second)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL2level(activity);
        } else if ("L3".equals(parms.second)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL3level(activity);
        }

        if (isAllowed) {
            OpenAppUtils.openAppDisplay(activity, parms.first);
        }

    }

    @RouterPath("/openAppWithAuthLevel")
    public void openAppWithAuthLevel(Activity activity, String jumpURL, String authLevel) {

        //判断权限
        boolean isAllowed = true;
        // This is the same gate as openAppWithTitleName, but the caller's URL is opened as given,
        // with no lookup.
        if ("L2".equals(authLevel)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL2level(activity);
        } else if ("L3".equals(authLevel)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL3level(activity);
        }

        if (isAllowed) {
            OpenAppUtils.openAppDisplay(activity, jumpURL);
        }

    }

    @RouterPath("/openMyAffirs")
    public void openMyAffirs(Activity activity, String authLevel) {

        //判断权限
        boolean isAllowed = true;
        if ("L2".equals(authLevel)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL2level(activity);
        } else if ("L3".equals(authLevel)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL3level(activity);
        }

        if (isAllowed) {
            // The rows of this native screen open their pages with no further level check, so this
            // gate is the only one on that path.
            WorkBenchMyClertActivity.startMe(activity);
        }

    }

    @RouterPath("/openMyBills")
    public void openMyBills(Activity activity, String authLevel) {

        //判断权限
        boolean isAllowed = true;
        if ("L2".equals(authLevel)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL2level(activity);
        } else if ("L3".equals(authLevel)) {
            isAllowed = OpenAppUtils.canOpenAppWithAuthL3level(activity);
        }

        if (isAllowed) {
            // The bills screen also opens its rows without checking a level, so the check made
            // here covers every page it leads to.
            WorkBenchMyBillActivity.startMe(activity);
        }

    }

}
