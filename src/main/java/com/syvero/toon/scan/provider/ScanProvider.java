/*
 * Exposes the scanning module to other modules through router paths under the toon scheme and
 * scanProvider host. One path starts the scanner screen for a result; others decode a bitmap,
 * render a string as a QR code Drawable, and pass a decoded string to the result handler. The four
 * static fields hold app-wide display values. They start with built-in defaults and are replaced
 * together by appQRCodeShowContent, so every reader sees the values set last.
 */
package com.syvero.toon.scan.provider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvero.toon.scan.R;
import com.syvero.toon.scan.core.QRCodeUtil;
import com.syvero.toon.scan.utils.QRCodeShowUtils;
import com.syvero.toon.scan.utils.ScanResultUtil;
import com.syvero.toon.scan.view.ScannerActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "scanProvider", scheme = "toon")
public class ScanProvider implements IRouter {

    /**
     * Static and mutable, so values written by appQRCodeShowContent are shared by every reader for
     * the rest of the process.
     */
    public static String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.toon";
    public static String appName = "toon";
    public static int appLogoId = R.drawable.qrcode_app;
    public static String downUrl = "http://download.example";

    @RouterPath("/openScan")
    public void openScan(Activity activity, String backTitle, String message, int handleResult, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ScannerActivity.class);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("message", message);
        intent.putExtra("handleResult", handleResult);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/decodeBitmap")
    public String decodeBitmap(Bitmap bitmap) {
        return new QRCodeShowUtils().decodeBitmap(bitmap);
    }

    @RouterPath("/generateQRCodeDrawable")
    public Drawable generateQRCodeDrawable(String codeUrl) {
        return new QRCodeShowUtils().generateDrawable(codeUrl);
    }

    @RouterPath("/generateQRCodeDrawableWithMargin")
    public Drawable generateQRCodeDrawableWithMargin(String codeUrl, int margin, Bitmap bitmapLogo) {
        return QRCodeUtil.getQrcodeBitmap(codeUrl, margin, null);
    }

    @RouterPath("/dealDecodeUrl")
    public void dealDecodeUrl(Activity activity, String result, String transKey) {
        ScanResultUtil scanResultUtil = new ScanResultUtil();
        // The open configuration comes from the same ScanResultUtil instance, so the result is
        // processed with that helper's own settings.
        scanResultUtil.dealScanResult(activity, result, scanResultUtil.getScanOpenConfig());
    }

    @RouterPath("/appQRCodeShowContent")
    public void appQRCodeShowContent(String downUrl, String appUrl, String appName, int appQRCodeLogoId) {
        ScanProvider.downUrl = downUrl;
        ScanProvider.appUrl = appUrl;
        ScanProvider.appName = appName;
        ScanProvider.appLogoId = appQRCodeLogoId;
    }
}
