/*
 * Offers two router entry points for custom QR-scan handling. getRuleList fetches the rule list on
 * an IO thread and stores it as JSON in shared preferences. dealScanResult reads that JSON back to
 * decide whether a scanned string matches a rule. The two methods share state only through those
 * preferences, so getRuleList must have succeeded at least once before any scan can match. Until
 * then every scan returns false and goes through the normal flow.
 */
package com.syvero.toonpro.business.scan.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import network.common.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.toonpro.business.scan.output.ScanKeyBean;
import com.syvero.toonpro.network.ApiManager;
import com.syvero.toonpro.utils.CustomProAppContextUtils;
import com.syvero.toonpro.utils.CustomSharedPreferencesUtil;
import com.syvero.toonpro.utils.OpenAppUtils;
import com.syvero.toonpro.utils.SamsaraLogUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.schedulers.Schedulers;

@RouterModule(
        host = "CustomScanProvider",
        scheme = "toon"
)
public class CustomScanProvider {

    @RouterPath("/getRuleList")
    public void getRuleList(Context context) {

        CustomProAppContextUtils.init(context);

        // No observeOn is applied, so the callbacks below run on an IO thread.
        ApiManager.getCustomService().getRuleList()
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<List<ScanKeyBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(List<ScanKeyBean> data) {

                        // Each success replaces the whole stored list. It is serialized back to
                        // JSON so containCustomScanKey can parse it with a TypeToken.
                        String temp = new Gson().toJson(data);
                        CustomSharedPreferencesUtil.getInstance().setScanKeyInfo(temp);

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Failures are only logged, and the rules stored earlier stay in place.
                        SamsaraLogUtil.e("samsara:ne", "getRuleList:" + error.getMessage());
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        SamsaraLogUtil.e("samsara:se", "getRuleList:" + msg);
                    }
                });


    }

    //参数1：Activity
    //参数2：扫描结果

    //返回值：true：自定义扫描结果处理，如果此key命中规则，则返回true
    //       false：触发正常的扫码流程，如果此key未命中规则，则返回false

    @RouterPath("/dealScanResult")
    public boolean dealScanResult(Activity activity, String scanResult) {

        SamsaraLogUtil.e("samsara:", "CustomScanProvider:dealScanResult:" + scanResult);

        return containCustomScanKey(activity, scanResult);
    }

    private boolean containCustomScanKey(Activity activity, String scanMessage) {
        boolean result = false;

        String temp = CustomSharedPreferencesUtil.getInstance().getScanKeyInfo();

        // If nothing has been stored yet, there are no rules, so the caller runs the normal scan
        // flow.
        if (TextUtils.isEmpty(temp)) {
            return result;
        }

        List<ScanKeyBean> lists = new Gson().fromJson(temp, new TypeToken<List<ScanKeyBean>>() {
        }.getType());

        if (lists == null) {
            return result;
        }

        //循环判断，如果命中规则，直接返回

        for (int j = 0; j < lists.size(); j++) {
            ScanKeyBean bean = lists.get(j);
            // A null entry ends the search with false, so rules listed after it are never checked.
            if (bean == null) {
                return result;
            }
            // The "&" characters are replaced before encoding, and URLEncoder leaves "*"
            // unchanged. For example, "a=1&b=2" becomes "a=1****b=2" and is sent as
            // "a%3D1****b%3D2".
            String scanMessageTemp = scanMessage.replace("&", "****");

            if (scanMessage.toLowerCase().contains(bean.getThirdRedirectRule().toLowerCase())) {

                String url = "https://services.example/scanqrpay/api/scanQrPay/appRedirect?qrCodeString=" + encodeQueryValue(scanMessageTemp);


                //判断权限
                boolean isAllowed = true;
                // Any level other than L2 or L3, including null, opens the page with no check.
                if ("L2".equals(bean.getThirdLevel())) {
                    isAllowed = OpenAppUtils.canOpenAppWithAuthL2level(activity);
                } else if ("L3".equals(bean.getThirdLevel())) {
                    isAllowed = OpenAppUtils.canOpenAppWithAuthL3level(activity);
                }

                if (isAllowed) {
                    OpenAppUtils.openAppDisplay(activity, url);
                }
                // The result is true even when the check fails, so a matched code is always
                // claimed and the normal scan flow does not run.
                result = true;
                break;
            }

        }

        return result;
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
