/*
 * Declares the native entry points of the push connection. The Java side only calls them, and
 * their bodies must be bound from a loaded native library. Because the class is package-private,
 * it can only be reached from within this package.
 */
package com.calsatec.sdk.push;

import com.calsatec.sdk.message.CTNMessage;

/**
 * 消息发送JNI接口
 */
class MsgSender {


    public static native boolean init(String tuid, String deviceId, String appVersion, String platform, int platformVersion, int pushServiceType, String deviceToken, String nativeLibraryPath);

    public static native void addHostInfo(String ip, short port, boolean isTextUtf8);

    public static native void login(String user, String pwd);

    public static native boolean sendMessage(CTNMessage message);

    public static native boolean revokeMessage(String sessionId, String msgId, String operateTmail, String operateName);

    public static native boolean relationUpdateMessage(String activeTmail, String passiveTmail, long activeCardId, String activeCardTitle, String activeCardAvatar);

    public static native void loginOut(boolean isOffline);


    /**
     * Hands a TNCallback to the native side as the receiver of results and events.
     */
    public static native void setCallback(TNCallback callback);

    public static native void reqSync(int unreadCount,String sessionInfo);

    public static native void reqSyncSessionStatus(String sessionId);

}
