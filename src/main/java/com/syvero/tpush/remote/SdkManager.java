/*
 * Process-wide singleton that connects the native push library to this app. initSdk must run
 * first: it saves the host and reads the app id and key from the manifest. It also reads the push
 * id from shared preferences, starts the native server, registers the parsed host and re-sends any
 * stored third-party token. startPush only works once initialisation has succeeded. Login results
 * and incoming messages reach onLoginResp and onRecvMessage from TPushSdk. Both broadcast
 * ACTION_MESSAGE through the Context that initSdk saved.
 */
package com.syvero.tpush.remote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tpush.ipc.TPMessage;
import com.syvero.tpush.util.PushConstant;
import com.syvero.tpush.util.PushUtil;

import java.util.HashMap;

final class SdkManager {
    private static final String TAG = SdkManager.class.getSimpleName();
    private String mAppId;
    private String mAppKey;
    /**
     * Holds whatever host was last passed in, even when initialisation is still pending; once
     * initialisation succeeds it is replaced by the form with the scheme removed.
     */
    public String mHost;
    private String mPushId;
    private Context mContext;
    private String mDeviceId;
    /**
     * Set only by the native init result, and it gates both startPush and any second call to
     * initSdk.
     */
    boolean inited = false;
    private static final SdkManager sInstance = new SdkManager();
    private SdkManager(){

    }

    public static SdkManager getSdkManager(){
        return sInstance;
    }

    /**
     * Synchronized so that concurrent calls cannot initialise twice. It can be called again with a
     * null host to retry using the host saved earlier.
     */
    public synchronized void initSdk(Context context, String host){
        if(host != null){
            mHost = host;
        }
        if(inited){
            return;
        }
        if(mHost == null){
            return;
        }
        // The application context is kept because this singleton outlives any Activity.
        mContext = context.getApplicationContext();
        String[] id_key = PushUtil.getAppID_Key(mContext);
        if(id_key == null){
            Log.e(TAG, "initPushInfo: appId or appKey haven't " +
                    "configured in manifest");
            return;
        }
        mAppId = id_key[0];
        mAppKey = id_key[1];
        SharedPreferences preferences = mContext.getSharedPreferences(PushConstant.PREF_PUSH,  Context.MODE_PRIVATE);
        mPushId = preferences.getString(PushConstant.EXTRA_PUSHID, null);
        // Without a stored push id nothing is initialised, and the stored third-party token is not
        // re-sent either.
        if(mPushId == null){
            return;
        }
        mDeviceId = PushUtil.getDeviceId(mContext);
        inited = TPushSdk.initPushServer(mAppId, mAppKey, mPushId, mContext.getPackageName(), mDeviceId);
        if(inited){
            String ip;
            // 21001 is the port used when the host names no port or its port part is not a number.
            int port = 21001;
            boolean ssl = false;
            if(mHost.startsWith("http://")){
                mHost = mHost.substring(7);
            }else if(mHost.startsWith("https://")){
                mHost = mHost.substring(8);
                ssl = true;
            }
            String[] ip_port= mHost.split(":");
            if(ip_port.length  > 1){
                ip = ip_port[0].toString();
                try {
                    port = Integer.valueOf(ip_port[1]);
                }catch (Exception e){
                }
            } else {
                ip = mHost;
            }
            TPushSdk.addHostInfo(ip, port, ssl);
        }
        // This runs even when the native init returned false, as long as a push id was stored.
        int type = preferences.getInt(PushConstant.EXTRA_THIRD_TYPE, 0);
        String token = preferences.getString(PushConstant.EXTRA_THIRD_PUSH_TOKEN, null);
        Log.d(TAG, "type = "+type + ",token = "+token);
        if(token != null){
            TPushSdk.updateThirdPushToken(type, token);
        }
    }

    public void startPush(){
        if(inited){
            TPushSdk.startPush();
        }else{
            Log.e(TAG, "startPush not inited");
        }
    }

    /**
     * Builds a TYPE_LOGIN broadcast carrying the code. It depends on initSdk having set mContext.
     */
    public void onLoginResp(int code){
        Log.d(TAG, "LoginResp code = "+code);
        Intent it = new Intent(PushConstant.ACTION_MESSAGE);
        it.putExtra(PushConstant.EXTRA_MESSAGE_TYPE, PushConstant.TYPE_LOGIN);
        it.putExtra(PushConstant.EXTRA_CODE, code);
        mContext.sendBroadcast(it);
    }

    /**
     * Rejects a message with no msgId, and a notify message missing its title or description.
     * Otherwise it normalises the package, the notify id and the attach fields in place before the
     * message is broadcast.
     */
    public boolean checkMessage(TPMessage message){
        if(TextUtils.isEmpty(message.getMsgId())){
            Log.e(TAG, "checkMessage msgId is null, invalid Message");
            return false;
        }else if(message.getMsgType() == PushConstant.TYPE_NOTIFY && (TextUtils.isEmpty(message.getTitle()) || TextUtils.isEmpty(message.getDescription()))){
            Log.e(TAG, "checkMessage notify message has no title or description ,invalid Message");
            return false;
        }

        if(TextUtils.isEmpty(message.getPackageName())){
            message.setPackageName(mContext.getPackageName());
        }
        int notifyId = message.getNotifyId();
        // A zero id is replaced by the current time modulo 10000, which gives a value from 0 to
        // 9999.
        if(notifyId == 0){
            notifyId = (int)(System.currentTimeMillis() % 10000L);
        }
        //与package相关，在多个app共用通知栏时避免id重复
        notifyId += Math.abs(message.getPackageName().hashCode());
        message.setNotifyId(notifyId);

        //自定义属性从attach里取出来
        HashMap<String,String> attachMap = message.getAttach();
        if(attachMap != null){
            String notify_effect = attachMap.remove("notify_effect");
            if(!TextUtils.isEmpty(notify_effect)){
                // A value that is not a number is silently ignored, and the earlier jump or
                // foreground setting stays as it was.
                try{
                    message.setNotifyJump(Integer.valueOf(notify_effect));
                }catch (Exception e){
                }
            }

            String notify_foreground = attachMap.remove("notify_foreground");
            if(!TextUtils.isEmpty(notify_foreground)){
                try{
                    message.setNotifyForeground(Integer.valueOf(notify_foreground));
                }catch (Exception e){
                }
            }

            message.setIntentUrl(attachMap.remove("intent_uri"));
            message.setWebUrl(attachMap.remove("web_uri"));
            message.setSoundUri(attachMap.remove("sound_uri"));
            message.setTicker(attachMap.remove("ticker"));
        }

        return true;
    }

    /**
     * Only a message that passes checkMessage is broadcast. The broadcast is limited to this
     * package and carries the message bundle plus its type.
     */
    public void onRecvMessage(TPMessage message){
        if(message == null){
            Log.e(TAG, "onRecvMessage message is null");
            return;
        }
        Log.d(TAG, "receiveMessage message " + message.toString());
        if(checkMessage(message)){
            Intent it = new Intent(PushConstant.ACTION_MESSAGE);
            it.setPackage(mContext.getPackageName());
            Bundle bd = message.toBundle();
            it.putExtras(bd);
            it.putExtra(PushConstant.EXTRA_MESSAGE_TYPE, message.getMsgType());
            mContext.sendBroadcast(it);
        }
    }
}
