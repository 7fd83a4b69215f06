/*
 * Holds the JNI binding to the native library "tpush", which loads when the class is first
 * initialised. The native methods start and configure the push connection. The two static methods
 * are Java entry points that hand login results and messages to the SdkManager singleton.
 */
package com.syvero.tpush.remote;

import com.syvero.tpush.ipc.TPMessage;

class TPushSdk {

    static {
        System.loadLibrary("tpush");
    }

    /**
     * init push server
     * @param appId the id of app,  添加的app ID（数字）
     * @param appKey the key of app, 添加的app KEY
     * @param pushId the id of push, login user id
     * @param appMark the mark of app, 使用的包名
     * @param receivePush 设备UID
     * @return 操作结果
     */
    public static native boolean initPushServer(String appId, String appKey, String pushId, String appMark, String receivePush);
    //启动服务
    public static native void startPush();
    //register third push token
    public static native boolean updateThirdPushToken(int type, String thirdToken);
    /**
     * add host name info for connect
     * @param host ip address  IP字符串（字符串地址）
     * @param port port 端口
     * @param use_ssl use_ssl 是否使用安全连接
     */
    public static native void addHostInfo(String host, int port, boolean use_ssl);

    /**
     * Forwards to the singleton, which needs initSdk to have run so that it has a Context.
     */
    public static void onLoginResp(int code){
        SdkManager.getSdkManager().onLoginResp(code);
    }

    public static void receiveMessage(TPMessage message){
        SdkManager.getSdkManager().onRecvMessage(message);
    }
}
