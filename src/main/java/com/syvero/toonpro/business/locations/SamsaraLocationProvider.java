/*
 * Router paths under the toon scheme's CustomLocationProvider host that start, query and stop the
 * background location service. Starting asks for fine-location permission and launches
 * SamsaraLocationService. The other routes never call the service directly: they post Intents with
 * a SamsaraLocationEvent action on the Rxbus, and the service subscribes to those in its onCreate.
 * A getLocation call therefore depends on startLocation having run first; otherwise the caller
 * gets the error result at once.
 */
package com.syvero.toonpro.business.locations;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.syvero.toonpro.utils.Rxbus;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

@RouterModule(host = "CustomLocationProvider", scheme = "toon")
public class SamsaraLocationProvider implements IRouter{

    /**
     * 开启定位服务
     *
     * @param activity
     */
    @RouterPath(value = "/startLocation")
    public void startLocation(Activity activity) {
        // RxPermissions emits true only when the permission is granted, and the service is started
        // inside that callback, so a denial never starts it.
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent innerIntent = new Intent(activity, SamsaraLocationService.class);
                            activity.startService(innerIntent);
                        } else {
                            ToastUtil.showErrorToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
    }

    /**
     * 调用getLocation获取位置信息
     *
     * @param activity
     * @param args     flagId
     */
    @RouterPath(value = "/getLocation")
    public void getLocation(Activity activity, String args) {
        // The service is looked up by its class name in the running-services list. This decides
        // between asking the live service over the bus and answering the flagId with the -1 error
        // result straight away.
        if (SamsaraServiceUtils.isServiceRunning(activity.getApplicationContext(), "com.syvero.toonpro.business.locations.SamsaraLocationService")) {
            Intent intent = new Intent();
            intent.setAction(SamsaraLocationEvent.SAMSARA_GET_LOCATION);
            // The flagId rides in the Intent so the service can address its reply to the same
            // caller.
            intent.putExtra("flagId", args);
            Rxbus.getInstance().send(intent);
        } else {
            //未开启定位服务
            SamsaraLocationService.sendErrorInfo(args);
        }
    }

    /**
     * 调用stopLocation停止定位
     *
     * @param activity
     */
    @RouterPath(value = "/stopLocation")
    public void stopLocation(Activity activity) {
        // The service's bus subscriber answers this action with stopSelf, which leads to its
        // onDestroy teardown.
        Rxbus.getInstance().send(new Intent().setAction(SamsaraLocationEvent.SAMSARA_STOP_LOCATION));
    }

    /**
     * 调用destroyService销毁服务
     * @deprecated
     * @param activity
     */
    @RouterPath(value = "/destroyService")
    @Deprecated
    public void destroyService(Activity activity) {
        Rxbus.getInstance().send(new Intent().setAction(SamsaraLocationEvent.SAMSARA_DESTROY_SERVICE));
    }
}
