/*
 * Drives Huawei push through an HMS HuaweiApiClient: register builds the client with the push API
 * and connects it, and the connection callback then requests a token. unRegister and the
 * notification switches reuse that same client, so register must run before any of them.
 * Constructing this manager sets the inherited static deviceType to 2.
 */
package com.syvero.toon.keepush;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * 华为推送连接管理器，负责push连接的连接/断开，token的获取/删除
 *
 */

class HwPushManager extends PushClientMgr {

    /**
     * This field is assigned only in register and stays null until then, so unRegister and the
     * notification toggles depend on register having run first.
     */
    HuaweiApiClient mClient;

    HwPushManager() {
        // deviceType is static, so this overwrites the value that PushClientMgr.getDeviceType
        // reports for the whole process.
        deviceType = 2;
    }

    @Override
    public void register() {
        // 创建HuaweiApiClient实例
        mClient = new HuaweiApiClient.Builder(appContext)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    // HMS连接成功回调
                    @Override
                    public void onConnected() {
                        // 获取token
                        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(
                                mClient);
                        // The token request is made here rather than in register because the
                        // client counts as connected only once this callback fires.
                        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {

                            @Override
                            public void onResult(TokenResult result) {
                            }
                        });
                    }

                    // HMS连接中断回调
                    @Override
                    public void onConnectionSuspended(int cause) {
                    }

                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    // HMS连接失败回调
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                    }
                }).build();

        // Huawei Push sdk 连接HMS服务
        if (!mClient.isConnected() && !mClient.isConnecting()) {
            //连接HuaweiApiClient, 开始获取token
            mClient.connect();
        }
    }

    @Override
    public void unRegister() {

        //删除token
        String token = getToken();
        if (token != null) {
            // The token comes from the static value stored by PushClientMgr.setToken; if no token
            // was stored, the method only disconnects.
            HuaweiPush.HuaweiPushApi.deleteToken(mClient, token);
        }
        //断开服务
        mClient.disconnect();
    }

    @Override
    public void startReceiveNotification() {
        super.startReceiveNotification();
        // Calls the base hook first, then tells HMS to accept notification messages on the shared
        // client.
        HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(mClient, true);
    }

    @Override
    public void stopReceiveNotification() {
        super.stopReceiveNotification();
        HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(mClient, false);
    }
}
