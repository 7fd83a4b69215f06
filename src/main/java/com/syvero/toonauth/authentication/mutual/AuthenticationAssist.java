/*
 * Opens the phone verification screen, passing the bank-card verification data to it as intent
 * extras.
 */
package com.syvero.toonauth.authentication.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.activity.PhoneVerifyActivity;

/**
 * @description 提供给外部的接口
 */
public class AuthenticationAssist {
    public static final String TOON_ID = "toonId";
    public static final String PWD_TOKEN = "pwdToken";
    public static String photoData;

    /**
     * 跳转到手机认证界面
     * @param activity
     * @param toonnumber
     * @param bankToken
     * @param type
     * @param bankMobile   初始化给定手机号
     * @param isChangeCard
     * @param certNo
     */
    public void openVerifyPhone(Activity activity, String toonnumber, String bankToken, String type, String bankMobile, int isChangeCard, String certNo) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneVerifyActivity.class);
        intent.putExtra("auth_toon_number", toonnumber);
        intent.putExtra("bank_token", bankToken);
        intent.putExtra("type", type);
        intent.putExtra("is_change", isChangeCard);
        intent.putExtra("bank_mobile", bankMobile);
        intent.putExtra("CERT_NO", certNo);
        // The extras' key strings are what the receiving screen must read; with request code 0,
        // the result comes back to the calling activity's onActivityResult with requestCode 0.
        activity.startActivityForResult(intent, 0);
    }

}
