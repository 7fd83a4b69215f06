/*
 * Router module under the toon scheme and the bjrealname host that opens real-name authentication
 * screens and reads values from the locally cached real-name info. The screen it opens depends on
 * the cached certification level: a missing record or level "L1" leads to the introduction page,
 * and any other level leads to the level page.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.activity.BJCameraActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "bjrealname", scheme = "toon")
public class AuthenticationProvider implements IAuthenticationProvider, IRouter {

    @Override
    @RouterPath("/bjRealNameGrade")
    public void openAuthenticationLevelPage(Activity activity) {
        AuthenticationIntroduceActivity.startActivity(activity, 0);
    }

    @Override
    @RouterPath("/bjRealNameTakePhoto")
    public void openBJCameraActivity(Activity activity, String flagId, int requestCode, int resultCode) {
        // The request and result codes are passed on as received, followed by two fixed integers.
        BJCameraActivity.launchForResult(activity, requestCode, resultCode, 2004, 123);
    }

    /**
     * 计算使 size 不超过 maxSize 所需的最小除数
     *
     * @param size    原图剩余的大小
     * @param maxSize 需要的大小
     */
    private int judgePic(int size, int maxSize) {
        // Tries the divisors 1, 2, 3, ... and returns the first one whose integer quotient fits.
        // For size 1000 and maxSize 300 the quotients are 1000, 500, 333 and 250, so 4 is
        // returned. When maxSize is 0, the loop runs until the divisor exceeds size.
        int size1, size2 = 1, size3;
        while (true) {
            size1 = size / size2;
            if (size1 <= maxSize) {
                break;
            }
            // Each pass advances the divisor and tests the new quotient at once, so the test at
            // the top of the next pass repeats this one before the divisor advances again.
            size2++;
            size3 = size / size2;
            if (size3 <= maxSize) {
                break;
            }
        }
        return size2;
    }

    @RouterPath("/authenCertificatedVC")
    public void authenCertificatedVC(Activity activity) {
        TNPUserNewAuditInfo realNameInfo = null;
        realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (realNameInfo != null) {
            // Any level other than "L1", including a null level, counts as certified and opens the
            // level page.
            if ("L1".equals(realNameInfo.getCertLevel())) {
                AuthenticationIntroduceActivity.startActivity(activity,0);
            } else {
                AuthLevelActivity.startActivity(activity,0);
            }
        } else {
            AuthenticationIntroduceActivity.startActivity(activity,0);
        }
        // The event is tracked on every call, whichever page was opened.
        SensorsDataUtils.track("IdentityAut");
    }

    @RouterPath("/getAuthToonNo")
    public String getAuthToonNo() {
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (realNameInfo == null) {
            // With no cached info this returns null rather than an empty string, so callers must
            // check for it.
            return null;
        } else {
            return realNameInfo.getToonNo();
        }
    }

    @RouterPath("/getPersonToken")
    public String getPersonToken() {
        return CSTAuthModuleSPUtil.getInstance().getPersonToken();
    }
}
