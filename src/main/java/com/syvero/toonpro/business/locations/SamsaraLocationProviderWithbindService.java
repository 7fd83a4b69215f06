/*
 * Alternate router implementation that starts SamsaraLocationService and also binds to it. It
 * keeps the same fine-location permission gate and the same getLocation flow over the Rxbus. Its
 * route paths repeat those in SamsaraLocationProvider, but this class carries no RouterModule
 * annotation. On binding, the connection callback only logs the connected class name, and nothing
 * here holds on to the ServiceConnection after the call.
 */
package com.syvero.toonpro.business.locations;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.syvero.toonpro.utils.Rxbus;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 定位服务相关实现类(通过bindService方式)
 * @deprecated
 */
@Deprecated
public class SamsaraLocationProviderWithbindService implements IRouter{
    /**
     * 开启定位服务
     * @param activity
     */
    @RouterPath(value = "/startLocation")
    public void startLocation(Activity activity) {
        // Same permission gate as the startService route; the service is started and also
        // bound.
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            // One Intent is used for both startService and bindService, so both
                            // calls target SamsaraLocationService.
                            Intent innerIntent = new Intent(activity, SamsaraLocationService.class);
                            activity.startService(innerIntent);
                            ServiceConnection conn = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName className, IBinder service) {
                                    // Only the connected component's class name is logged, at
                                    // error level; the IBinder argument is not used.
                                    Log.e("onServiceConnected", className.getClassName());
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {
                                }
                            };
                            // Under Android's service lifecycle, a service that is both started
                            // and bound is destroyed only after it has been stopped and every
                            // binding has been released.
                            activity.bindService(innerIntent, conn, activity.BIND_AUTO_CREATE);
                        }else {
                            ToastUtil.showErrorToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
    }


    /**
     * 调用getLocation获取位置信息
     * @param activity
     * @param args flagId
     */
    @RouterPath(value = "/getLocation")
    public void getLocation(Activity activity,String args)  {
        // The running service answers the request for this flagId; otherwise the error goes back.
        if(!SamsaraServiceUtils.isServiceRunning(activity.getApplicationContext(),"com.syvero.toonpro.business.locations.SamsaraLocationService")){
            //未开启定位服务
            SamsaraLocationService.sendErrorInfo(args);
        }else {
            // This is the same request Intent that SamsaraLocationProvider.getLocation builds: the
            // SAMSARA_GET_LOCATION action plus the caller's flagId.
            Intent intent = new Intent();
            intent.setAction(SamsaraLocationEvent.SAMSARA_GET_LOCATION);
            intent.putExtra("flagId", args);
            Rxbus.getInstance().send(intent);
        }
    }

    /**
     * 调用stopLocation停止定位
     * @param activity
     */
    @RouterPath(value = "/stopLocation")
    public void stopLocation(Activity activity)  {
    }
}
