/*
 * Background Android service that owns location collection. onCreate sets up the shared
 * SamsaraLocationUtil with an 11000 interval and subscribes to Rxbus Intents; onStartCommand
 * starts updates; onDestroy tears the client down and drops the subscription. Fixes pile up in the
 * util between requests. A SAMSARA_GET_LOCATION Intent sends the accumulated list to the caller's
 * flagId through LocalServer and then clears it, so each successful reply starts a fresh batch.
 * Failures are reported as a JSON result of -1 through sendErrorInfo.
 */
package com.syvero.toonpro.business.locations;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.toonpro.utils.Rxbus;
import com.syvero.toonpro.utils.SamsaraLogUtil;
import com.valsalin.tmwap.browserhttpserver.server.LocalServer;
import com.valsalin.tmwap.toonprotocol.RouterCachePool;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 定位Service
 * 继承于Service，在后台service中进行定位。
 *
 */

public class SamsaraLocationService extends Service {
    /**
     * This is the bus subscription made in registerEvent; it is kept so onDestroy can unsubscribe
     * once the service is gone.
     */
    private Subscription subscribe;
    private static final String SUCCESS_FLAG = "1";
    private static final String ERROR_FLAG = "-1";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The value is passed on to the client's setInterval, which takes milliseconds, so
            // 11000 asks for a fix about every 11 seconds.
            SamsaraLocationUtil.getInstance().initLoc(getApplicationContext(), 11000);
            registerEvent();//注册监听器
        } catch (Exception e) {
            SamsaraLogUtil.e("Samsara", "initLoc error:" + e.getStackTrace());
            // No request is in hand here, so the null flagId makes sendErrorInfo fall back to
            // RouterCachePool.getFlagId().
            sendErrorInfo(null);
        }
    }

    /**
     * 开始定位
     *
     * @param intent    intent
     * @param flags     flag
     * @param startId   startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // This runs on every startService, repeats included. The util hands the start to a
            // thread pool and returns early if initLoc never completed.
            SamsaraLocationUtil.getInstance().startLocation();
        } catch (Exception e) {
            sendErrorInfo(null);
        }

        // With START_NOT_STICKY, a killed process does not get the service recreated, so a later
        // getLocation finds it not running and receives the error result.
        return START_NOT_STICKY;
    }

    /**
     * service被消毁 定位服务消毁
     */
    @Override
    public void onDestroy() {
        // The util clears its buffered fixes and nulls its option, so a later startLocation has no
        // effect until initLoc runs again.
        SamsaraLocationUtil.getInstance().onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static so the providers can reply with an error while the service is not running. A null or
     * empty flagId is sent to RouterCachePool's cached flag id instead.
     */
    public static void sendErrorInfo(String flagId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", ERROR_FLAG);
            if (TextUtils.isEmpty(flagId)){
                LocalServer.getInstance().send(RouterCachePool.getFlagId(), jsonObject);
            }else {
                LocalServer.getInstance().send(flagId, jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void registerEvent() throws Exception {
        // Null Intents are filtered out before the hop to the main thread, so the handler can read
        // actions without null checks.
        subscribe = Rxbus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // stopSelf leads to onDestroy, where this subscription is released.
                        if (TextUtils.equals(intent.getAction(), SamsaraLocationEvent.SAMSARA_STOP_LOCATION)) {
                            // 停止服务
                            stopSelf();
                        } else if (TextUtils.equals(intent.getAction(), SamsaraLocationEvent.SAMSARA_GET_LOCATION)) {
                            String flagId = intent.getStringExtra("flagId");
                            // 获取当前定位信息
                            try {
                                JSONObject object = new JSONObject();
                                // The value is Gson's JSON array text; each element joins the
                                // converted coordinate text, the accuracy and the capture time in
                                // milliseconds with commas.
                                object.put("result", SamsaraLocationUtil.getInstance().getLocations());
                                LocalServer.getInstance().send(flagId, object);
                                // The clear comes after the send, so a failed put or send leaves
                                // the batch in place for the next request.
                                SamsaraLocationUtil.getInstance().clearLocations();
                            } catch (Exception e) {
                                // On failure the caller first gets a null payload and then the -1
                                // error result for the same flagId.
                                LocalServer.getInstance().send(flagId, (JSONObject) null);
                                sendErrorInfo(flagId);
                            }
                        } else if (TextUtils.equals(intent.getAction(), SamsaraLocationEvent.SAMSARA_STOP_LOCATION)) {
                            onDestroy();
                        }
                    }
                }, new Action1<Throwable>() {
                    // In RxJava an error ends the subscription, so after this callback no further
                    // bus Intents reach the service.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
