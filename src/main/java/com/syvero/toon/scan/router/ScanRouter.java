/*
 * Wraps calls from the scanning module into other modules. Each method packs its arguments into a
 * map under fixed keys and opens a toon router path on another host, except openSystemSetting,
 * which starts the system app-details screen directly. Most calls run at once through call().
 * openDialogUtils returns its promise without running it, and customDeal reads a boolean back.
 */
package com.syvero.toon.scan.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syvero.toon.scan.bean.OpenFrameBean;
import com.syvero.toon.view.bean.DialogBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ScanRouter extends BaseModuleRouter {

    public void openFrame(Activity mContext, String fromFeedId, String cardFeedId, String title) {
        HashMap<String, Object> param = new HashMap<>();
        // Both feed ids, the activity and the title travel inside one OpenFrameBean, so the frame
        // provider receives a single object under the key openFrameBean.
        OpenFrameBean frameBean = new OpenFrameBean();
        frameBean.setActivity(mContext);
        frameBean.setBackTitle(title);
        frameBean.setBeVisitFeedId(cardFeedId);
        frameBean.setVisitFeedId(fromFeedId);
        frameBean.setFromWhere("5");
        param.put("openFrameBean", frameBean);
        AndroidRouter.open("toon", "frameProvider", "/openFrameByObj", param).call();
    }


    public void openCommonWeb(Activity activity, String appUrl) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("appUrl", appUrl);
        AndroidRouter.open("toon", "tnwebappui", "/openapp", param).call();
    }

    /**
     * 打开相册的通用接口
     *
     * @param activity
     * @param singlePhoto
     * @param limitPickPhoto
     * @param filterMimeTypes
     * @param requestCode
     */
    public void openGalleryActivity(Activity activity, boolean singlePhoto,
                                    int limitPickPhoto, String[] filterMimeTypes, int requestCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("filterMimeTypes", filterMimeTypes);
        param.put("singlePhoto", singlePhoto);
        param.put("limitPickPhoto", limitPickPhoto);
        param.put("requestCode", requestCode);
        AndroidRouter.open("toon", "photoProvider", "/openGalleryActivity", param).call();
    }

    public CPromise openDialogUtils(Context context, String title,String message,String btnLeftContent,String btnRightContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context",context);
        DialogBean bean = new DialogBean();
        bean.setTitle(title);
        bean.setMessage(message);
        bean.setBtnLeftContent(btnLeftContent);
        bean.setBtnRightContent(btnRightContent);
        map.put("dialogBean",bean);
        // The promise is returned without being called, so the caller decides when and how to
        // consume the dialog outcome.
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    public void openSystemSetting(Activity activity){
        // The package: URI built from the activity's own package name makes the settings screen
        // open on this app's details page.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
    }

    public void openTCard(Activity activity, String result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("scanResult",result);
        map.put("activity",activity);
        AndroidRouter.open("toon", "TcreaderProvider", "/openTcreaderForScan", map).call();
    }

    /**
     * Returns true only when the custom scan handler reports back true. Any exception during the
     * call, including the NullPointerException from unboxing a null value to boolean, yields
     * false, so the caller can fall back to its default handling.
     */
    public boolean customDeal(Activity activity, String result) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity",activity);
            map.put("scanResult",result);
            return (boolean) AndroidRouter.open("toon", "CustomScanProvider", "/dealScanResult", map).getValue();
        } catch (Exception e) {
            return false;
        }
    }
}
