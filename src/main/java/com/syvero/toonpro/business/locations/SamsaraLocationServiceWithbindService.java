/*
 * Bound-service variant. A client binds, gets the instance through MyBinder.getService, and then
 * calls startLocation, stopLocation and getLocation directly instead of sending bus events. It
 * drives the same SamsaraLocationUtil singleton with the same 11000 interval as
 * SamsaraLocationService, so the two share one client and one buffer.
 */
package com.syvero.toonpro.business.locations;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 定位Service（bind方式）
 * 继承于Service，在后台service中进行定位。
 * @deprecated
 */
@Deprecated
public class SamsaraLocationServiceWithbindService extends Service {
    private Subscription subscribe;
    private static final String SUCCESS_FLAG = "1";
    private static final String ERROR_FLAG = "-1";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            SamsaraLocationUtil.getInstance().initLoc(getApplicationContext(), 11000);
        } catch (Exception e) {
            sendErrorInfo(null);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned per bind. It only hands back this service object, so callers
        // must live in the same process to use it.
        return new MyBinder();
    }

    class MyBinder extends Binder {
        public SamsaraLocationServiceWithbindService getService() {
            return SamsaraLocationServiceWithbindService.this;
        }
    }

    /**
     * Exceptions from the util are caught and routed to sendErrorInfo with no flagId.
     */
    public void startLocation() {
        try {
            SamsaraLocationUtil.getInstance().startLocation();
        } catch (Exception e) {
            sendErrorInfo(null);
        }
    }


    /**
     * Stops updates and empties the buffer but keeps the client, so startLocation can resume
     * without another initLoc.
     */
    public void stopLocation() {
        SamsaraLocationUtil.getInstance().stopLocation();
    }

    /**
     * service被消毁 定位服务消毁
     */
    @Override
    public void onDestroy() {
        SamsaraLocationUtil.getInstance().onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        super.onDestroy();
    }

    public void getLocation(String flagId){
        try {
            JSONObject object = new JSONObject();
            // The buffered fixes are read and then cleared; if an exception is thrown, the clear
            // is skipped.
            object.put("result", SamsaraLocationUtil.getInstance().getLocations());
            SamsaraLocationUtil.getInstance().clearLocations();
        } catch (Exception e) {
            sendErrorInfo(flagId);
        }
    }


    public static void sendErrorInfo(String flagId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", ERROR_FLAG);
            if (TextUtils.isEmpty(flagId)){
            }else {
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is set to "1", the success counterpart of ERROR_FLAG.
     */
    private void sendStartSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", SUCCESS_FLAG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
