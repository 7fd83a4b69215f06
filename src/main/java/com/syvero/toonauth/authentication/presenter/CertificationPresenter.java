/*
 * Refreshes the user's real-name audit info and audit status from the server and caches each one
 * locally. Both methods are static and fire-and-forget: they subscribe and observe on the IO
 * scheduler, so their callbacks run off the main thread, and the subscription is not kept. A
 * broadcast goes out only when no entry is cached or the certification level differs from the
 * cached one. The new result is saved either way, and errors are only logged.
 */
package com.syvero.toonauth.authentication.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.toonauth.CSTAuthBizManager;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.schedulers.Schedulers;

public class CertificationPresenter {

    private static final String TAG = "CertificationPresenter";



    /**
     * 获取实名信息
     */
    public static void getUserAuditInfo(final int action){
        // action is not part of the request; it is only forwarded with the broadcast.
        TNPGetAuditInfoInput tnpGetAuditInfoInput = new TNPGetAuditInfoInput();
        Api.getCSTAuthService().newQueryUserAuditInfo(tnpGetAuditInfoInput).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo tnpUserNewAuditInfo) {
                        if(tnpUserNewAuditInfo != null){
                            String certlevel = tnpUserNewAuditInfo.getCertLevel();
                            TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
                            // TextUtils.equals treats two null levels as equal. For example,
                            // cached "2" and new "3" sends the broadcast, while cached "3" and new
                            // "3" does not.
                            if(info == null || !TextUtils.equals(info.getCertLevel(), certlevel)){
                                CSTAuthBizManager.INSTANCE.sendUserAuthInfoBroadcast(tnpUserNewAuditInfo, action);
                            }
                            //存本地
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserNewAuditInfo);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.e(TAG, "getUserAuditInfo-onNetworkError:" + error.toString());
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {
                        Log.e(TAG, "getUserAuditInfo-onServerError:" + errorMsg);
                    }
                });
    }


    /**
     * 获取用户状态
     */
    public static void getUserAuditStatus() {
        TNPGetAuditInfoInput tnpGetAuditInfoInput = new TNPGetAuditInfoInput();
        Api.getCSTAuthService().newQueryUserAuditStatus(tnpGetAuditInfoInput).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditStatus result) {
                        if(result != null){
                            //比较缓存

                            String certlevel = result.getCertLevel();

                            TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                            // Unlike the info check, this calls equals on the cached level, so a
                            // cached status must hold a non-null level; a null new level against a
                            // cached one sends the broadcast.
                            if(status == null || !status.getCertLevel().equals(certlevel)){
                                // Sent without an action value, unlike the info broadcast.
                                CSTAuthBizManager.INSTANCE.sendUserAuthLevelBroadcast(result);
                            }
                            //存本地
                            RealNameAuthUtil.getInstance().saveRealNameStatus(result);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.e(TAG, "getUserAuditStatus-onNetworkError:" + error.toString());
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {
                        Log.e(TAG, "getUserAuditStatus-onServerError:" + errorMsg);
                    }
                });
    }
}
