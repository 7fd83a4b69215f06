/*
 * Static entry point for the push client. Host settings and registration go to the TPushManager
 * singleton, while the push id and the third-party token are read and written directly in the
 * shared push preferences file. register takes the app id and key from PushUtil before handing
 * them to the manager.
 */
package com.syvero.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syvero.tpush.client.TPushManager;
import com.syvero.tpush.util.PushConstant;
import com.syvero.tpush.util.PushUtil;

public final class TPushClient {


    private static final String TAG = TPushClient.class.getSimpleName();

    public static void setHost(String pushHost, String httpHost) {
        TPushManager.getManager().setHost(pushHost, httpHost);
    }

    /**
     * 获取pushid，调用该函数前必须先确保已经注册push服务。
     * 如果已经注册push，但是获取pushid的时间距离上次注册太久，该函数会返回null。
     */
    public static String getPushId(Context context) {
        SharedPreferences pushPreference = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
        long cachedTime = pushPreference.getLong(PushConstant.EXTRA_PUSHTIME, 0);
        // The stored push time works as an expiry. Zero means no time was stored, and the id is
        // returned as it is; otherwise the id is returned only up to that moment. For example, a
        // stored 1000 with now at 900 gives the id, and now at 1100 gives null.
        if (cachedTime == 0 || System.currentTimeMillis() <= cachedTime) {
            return pushPreference.getString(PushConstant.EXTRA_PUSHID, null);
        } else {
            return null;
        }
    }

    public static void setThirdPush(Context context, int type, String pushToken) {
        SharedPreferences sp = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
        // Type and token are written together in one synchronous commit.
        sp.edit().putInt(PushConstant.EXTRA_THIRD_TYPE, type).putString(PushConstant.EXTRA_THIRD_PUSH_TOKEN, pushToken).commit();
    }

    /**
     * 请在AndroidManifest.xml中对APP_ID、APP_KEY进行配置
     *
     * @param context APP_CONTEXT
     */
    public static void register(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        String[] appId_key = PushUtil.getAppID_Key(context);
        // A null pair skips registration, leaving only an error log; otherwise index 0 is the app
        // id and index 1 the key.
        if (appId_key == null) {
            Log.e(TAG, "register: appid or appkey not configed int manifest");
        } else {
            Log.d(TAG, "appId = " + appId_key[0]);
            TPushManager.getManager().registerPush(context, appId_key[0], appId_key[1]);
        }
    }

    public static void unRegister(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
    }

    public static void enablePush() {
    }

    public static void disablePush() {
    }

    public static void setAlias(String alias) {
    }

    public static void unAlias(String alias) {
    }

    public static void subscribeTopic(String topic) {
    }

    public static void unSubscribeTopic(String topic) {
    }
}
