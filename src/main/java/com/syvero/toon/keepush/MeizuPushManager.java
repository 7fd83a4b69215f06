/*
 * Wraps Meizu push: register either asks PushManager for a push id or, when one already exists,
 * enables notifications and passes the id to TPushClient with device type 4.
 */
package com.syvero.toon.keepush;

import com.meizu.cloud.pushsdk.PushManager;
import com.syvero.tpush.TPushClient;

/**
 *
 * 魅族推送连接管理器，负责push连接的连接/断开，token的获取/删除
 */

class MeizuPushManager extends PushClientMgr {
    /**
     * These static values are read when the class initializes, which first happens on construction
     * in initManager after appContext is set; only the app id loses its first two characters.
     */
    private static final String appId = getStringMetaData("MEIZU_APPID").substring(2);
    private static final String appKey = getStringMetaData("MEIZU_APPKEY");

    MeizuPushManager() {
        deviceType = 4;
    }

    //已有pushId时不再重复注册
    @Override
    public void register() {

        String pushId = PushManager.getPushId(appContext);
        // A null or empty id means the device has not registered yet.
        if (pushId == null ||pushId.length() == 0) {
            PushManager.register(appContext, appId, appKey);
        } else {
            startReceiveNotification();
            TPushClient.setThirdPush(appContext, getDeviceType(), pushId);
        }
    }

    @Override
    public void unRegister() {
        PushManager.unRegister(appContext, appId, appKey);
    }

    @Override
    public void startReceiveNotification() {
        super.startReceiveNotification();
        // Passes the currently stored push id with type 0 and true to switch push on;
        // stopReceiveNotification sends false with the same arguments.
        PushManager.switchPush(appContext, appId, appKey, PushManager.getPushId(appContext), 0,
                true);
    }

    @Override
    public void stopReceiveNotification() {
        super.stopReceiveNotification();
        PushManager.switchPush(appContext, appId, appKey, PushManager.getPushId(appContext), 0,
                false);
    }
}
