/*
 * Routes three TcreaderProvider actions: the follow or unfollow operator screen, the screen shown
 * after a QR scan, and an app display screen. Each method packs the activity and its arguments
 * into a map and calls the route at once with an empty Reject, so routing failures pass with no
 * message or log. Unlike most routers here it does not extend BaseModuleRouter, so it has none of
 * the logging helpers.
 */
package com.syvero.tcontact.router;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FrameModuleRouter {
    private static final String scheme = "toon";
    private static final String host_frame = "TcreaderProvider";

    public static final String path_openTcreaderForScan = "/openTcreaderForScan";//扫描二维码跳转路由
    public static final String path_frame_openFrameOperator = "/openTcreaderOperator";//关注与取消关注路由
    private static final String path_openAppDisplayForApp = "/openAppDisplayForApp";

    /**
     * 关注与取消关注的跳转
     *
     * @param activity
     * @param aspect
     * @param toCardUrl
     * @param fromCardUrl
     * @param friendCardId
     * @param friendUserDomain
     * @param requestCode
     */
    public void openFrameOperator(Activity activity, int aspect, String toCardUrl, String fromCardUrl, String friendCardId
            , String friendUserDomain, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // aspect and requestCode are boxed to Integer; the string arguments are put as given,
        // nulls included.
        params.put("aspect", aspect);
        params.put("toCardUrl", toCardUrl);
        params.put("fromCardUrl", fromCardUrl);
        params.put("friendCardId", friendCardId);
        params.put("friendUserDomain", friendUserDomain);
        params.put("requestCode", requestCode);

        AndroidRouter.open(scheme,host_frame,path_frame_openFrameOperator,params).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 扫描二维码后界面的跳转
     *
     * @param activity
     * @param data     需要解析的扫描结果
     */
    public void openTcreaderForScan(Activity activity, Intent data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // data must not be null; only its scanResult string extra is forwarded, and a missing
        // extra puts null under the scanResult key.
        params.put("scanResult", data.getStringExtra("scanResult"));

        AndroidRouter.open(scheme,host_frame,path_openTcreaderForScan,params).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * Forwards the target card URL together with the caller's card id and user domain; fromWhere
     * is passed through unchanged as a plain string.
     */
    public void openAppDisplayForApp(Activity activity,String toCardUrl,String myCardId,String myUserDomain,String fromWhere){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("toCardUrl", toCardUrl);
        params.put("myCardId", myCardId);
        params.put("myUserDomain", myUserDomain);
        params.put("fromWhere", fromWhere);

        // As with the other two routes, the empty Reject means a missing TcreaderProvider module
        // produces no toast and no log.
        AndroidRouter.open(scheme,host_frame,path_openAppDisplayForApp, params).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }
}
