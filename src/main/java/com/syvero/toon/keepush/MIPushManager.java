/*
 * Wraps the Xiaomi Mi push SDK. The constructor reads the app id and key from manifest meta-data
 * and routes SDK logging to Logcat. register, unRegister and the notification switches forward to
 * MiPushClient with the shared application context.
 */
package com.syvero.toon.keepush;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送连接管理器，负责push连接的连接/断开，token的获取/删除
 *
 */

class MIPushManager extends PushClientMgr {
    private String APP_ID;
    private String APP_KEY;

    /**
     * appContext must already be set, as initManager ensures before construction; a missing
     * meta-data key, or a value shorter than two characters, makes substring throw here.
     */
    MIPushManager() {
        deviceType = 3;
        // substring(2) drops the first two characters of each stored value before use.
        APP_ID = getStringMetaData("MIPUSH_APPID").substring(2);
        APP_KEY = getStringMetaData("MIPUSH_APPKEY").substring(2);

        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("xiaomi", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("xiaomi", content);
            }
        };
        // SDK log lines go to Log.d under the tag xiaomi, and any tag the SDK passes through
        // setTag is ignored.
        Logger.setLogger(appContext, newLogger);
    }

    @Override
    public void register() {
        MiPushClient.registerPush(appContext, APP_ID, APP_KEY);
    }

    @Override
    public void unRegister() {
        MiPushClient.unregisterPush(appContext);
    }

    @Override
    public void startReceiveNotification() {
        super.startReceiveNotification();
        MiPushClient.enablePush(appContext);
    }

    @Override
    public void stopReceiveNotification() {
        super.stopReceiveNotification();
        MiPushClient.disablePush(appContext);
    }
}
