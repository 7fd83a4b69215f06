/*
 * Listener for login results, being kicked offline, and network status changes.
 */
package com.calsatec.sdk.listener;

public interface IMStatusListener {
    /** 登录请求返回回调， 0登陆成功*/
    void onLogin(int resultCode);

    /** 被踢下线回调*/
    void onKickOut();

    /** 网络变化回调*/
    void onNetStatusChanged(int status);
}
