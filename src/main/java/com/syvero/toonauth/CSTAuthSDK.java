/*
 * Bootstraps the auth module. Static init first sets up the app context and screen helpers, then
 * pulls the token, phone number and user id from the host through a router call. It then stores
 * the non-empty ones, starts the audit status and audit info requests, and finally registers a
 * local receiver for sync broadcasts. The steps run in that order, so stored values are in place
 * before the audit requests start.
 */
package com.syvero.toonauth;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import base.utils.CSTAuthModuleAppContextUtils;
import base.utils.CSTAuthModuleSPUtil;
import base.utils.CSTAuthModuleScreenUtil;

import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.receiver.ChangeBindingReceiver;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class CSTAuthSDK {

    /**
     * Each call registers another ChangeBindingReceiver instance, so repeated calls add duplicate
     * receivers.
     */
    public static void init(Context context) {
        CSTAuthModuleAppContextUtils.init(context);
        CSTAuthModuleScreenUtil.init(context);
        getUserData();
        initUserAuditStatusAndInfo();
        registBroastReceiver(context);
    }

    private static void registBroastReceiver(Context context) {
           IntentFilter intentFilter = new IntentFilter();
           intentFilter.addAction("com.syvero.phoenix.synCenter");
           LocalBroadcastManager.getInstance(context).registerReceiver(new ChangeBindingReceiver(), intentFilter);
    }

    /**
     * Ignores login and wraps the static setup, returning false instead of throwing when any step
     * fails.
     */
    public boolean init(Context context, String login) {
        boolean result = false;
        try {
            init(context);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void getUserData(){
        // The router value must be a HashMap: a null value fails at the first get, another type
        // fails at this cast.
        HashMap<String, Object> map = (HashMap<String, Object>) AndroidRouter
                .open("toon", "TUserProvider", "/getUserInfo").getValue();
        String personToken = (String) map.get("personToken");
        String phoneNum = (String) map.get("phoneNum");
        String userId = (String) map.get("userId");

        saveParams(personToken, phoneNum, userId);
    }


    public static void initUserAuditStatusAndInfo(){
        CertificationPresenter.getUserAuditStatus();
        CertificationPresenter.getUserAuditInfo(7);
    }

    /**
     * Null or empty values are skipped, so a missing field keeps whatever was stored before rather
     * than clearing it.
     */
    public static void saveParams(String personToken, String mobile, String userId){
        if(!TextUtils.isEmpty(userId)){
            CSTAuthModuleSPUtil.getInstance().setUserId(userId);
        }
        if(!TextUtils.isEmpty(mobile)){
            CSTAuthModuleSPUtil.getInstance().setMobile(mobile);
        }
        if(!TextUtils.isEmpty(personToken)){
            CSTAuthModuleSPUtil.getInstance().setPersonToken(personToken);
        }
    }

    /**
     * Always returns true; nothing is released.
     */
    public static boolean release() {
        return true;
    }
}
