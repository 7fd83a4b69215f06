/*
 * Sends three kinds of authentication broadcasts through LocalBroadcastManager on the module's app
 * context: the level alone, the level with three status values, and a full info record. Only
 * receivers registered in the same process for the matching action string get them.
 */
package com.syvero.toonauth;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import base.utils.CSTAuthModuleAppContextUtils;
import base.utils.DLog;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

/**
 * INSTANCE is the only constant, so callers reach these methods as CSTAuthBizManager.INSTANCE.
 */
public enum  CSTAuthBizManager {
    INSTANCE;
    public static final String TAG = "CSTAuthBizManager";
    /**
     * Receivers filter on these exact strings, so changing one stops matching registrations from
     * firing.
     */
    public static final String ACTION_AUTH_SUCCESS = "cst.auth.action.auth.success";
    public static final String ACTION_AUTH_LEVEL = "cst.auth.action.auth.level";
    public static final String ACTION_AUTH_INFO = "cst.auth.action.auth.info";

    /**
     * The "certLevel" extra key is shared by all three broadcasts.
     */
    public void sendUserAuthSuccessBroadcast(String certLevel) {
        Intent intent = new Intent(ACTION_AUTH_SUCCESS);
        intent.putExtra("certLevel", certLevel);
        LocalBroadcastManager.getInstance(CSTAuthModuleAppContextUtils.getAppContext()).sendBroadcast(intent);
    }

    /**
     * data must not be null; its four getters are copied into extras under the same names.
     */
    public void sendUserAuthLevelBroadcast(TNPUserNewAuditStatus data){
        Intent intent = new Intent(ACTION_AUTH_LEVEL);
        intent.putExtra("certLevel", data.getCertLevel());
        intent.putExtra("certIdentyStatus", data.getCertIdentyStatus());
        intent.putExtra("certFaceStatus", data.getCertFaceStatus());
        intent.putExtra("certBankCardStatus", data.getCertBankCardStatus());
        LocalBroadcastManager.getInstance(CSTAuthModuleAppContextUtils.getAppContext()).sendBroadcast(intent);
        DLog.d(TAG, "发送实名认证等级广播");
    }

    public void sendUserAuthInfoBroadcast(TNPUserNewAuditInfo data,int action){
        Intent intent = new Intent(ACTION_AUTH_INFO);
        intent.putExtra("certificateNo", data.getCertificateNo());
        intent.putExtra("certLevel", data.getCertLevel());
        intent.putExtra("sex", data.getSex());
        intent.putExtra("toonNo", data.getToonNo());
        intent.putExtra("certName", data.getCertName());
        intent.putExtra("birthday", data.getBirthday());
        intent.putExtra("certNo", data.getCertNo());
        // certLevel must not be null here. "L1" gives isCert "0" and any other level, e.g. "L2",
        // gives "1".
        if (data.getCertLevel().equals("L1")){
            intent.putExtra("isCert", "0");
        } else {
            intent.putExtra("isCert", "1");
        }
        // The caller's action int is passed through unchanged for receivers.
        intent.putExtra("action",action);
        LocalBroadcastManager.getInstance(CSTAuthModuleAppContextUtils.getAppContext()).sendBroadcast(intent);
        DLog.d(TAG, "发送实名认证信息广播");
    }
}
