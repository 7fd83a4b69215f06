/*
 * Shows the success screen reached after face or bank-card verification, then steers the user
 * either toward setting a security password or back to the main screen. Callers launch it through
 * the startActivityForToonNumber overloads, which pack the password flag, toon number and type
 * into the intent. initDataFromFront reads those extras back and also posts a refresh_auto_success
 * intent on the module RxBus. refreshUI, the submit button and onBackPressed all branch on the
 * same flag: the value "1" leads to the main activity, and anything else, null included, leads to
 * the password flow. Because refreshUI runs while the content view is built, the extras must
 * already be loaded by then.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;

/**
 * 人脸识别认证成功
 */

public class AuthCheckFaceSuccessActivity extends CSTAuthModuleBaseTitleActivity {

    private AuthenticationAssist authenticationAssist;
    private static final String AUTH_IS_SET_PWD = "auth_is_set_pwd";
    private static final String AUTH_TOON_NUMBER = "auth_toon_number";
    private static final String TYPE = "type";//1:银行卡认证 其他:人脸识别认证
    private String mIsSetPwd;
    private String mToonNumber;
    private TextView mSubmitTv;
    private TextView mTipTv;
    private TextView authStatusTitle;
    private String type;

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout mRootView) {

        CSTAuthModuleHeader.Builder hb = new CSTAuthModuleHeader.Builder(this, mRootView);
        hb
         .setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
        .setTitle("认证成功");
        return hb.build();
    }

    public static final void startActivityForToonNumber(Activity activity) {
        // With no toon number, null goes into the extra, so the password flow later receives a
        // null toon number.
        startActivityForToonNumber(activity, null);
    }

    public static final void startActivityForToonNumber(Activity activity, String toonNumber) {
        // Defaults the flag to "1" and the type to "0", so the screen shows the enjoy button
        // without the tip, under the face-recognition title.
        startActivityForToonNumber(activity, toonNumber, "1", "0");
    }

    public static final void startActivityForToonNumber(Activity activity, String toonNumber, String isSetPwd, String type) {
        Intent in = new Intent();
        in.setClass(activity, AuthCheckFaceSuccessActivity.class);
        in.putExtra(AUTH_IS_SET_PWD, isSetPwd);
        in.putExtra(AUTH_TOON_NUMBER, toonNumber);
        in.putExtra(TYPE, type);
        activity.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_auth_checkface_result, null);
        mSubmitTv = (TextView) mView.findViewById(R.id.tv_setpwd);
        mTipTv = (TextView) mView.findViewById(R.id.tv_auth_tip);
        authStatusTitle = (TextView) mView.findViewById(R.id.tv_auth_status);

        GradientDrawable activeColor = CSTThemeUtils.getMainActiveColorDrawable();
        // A large radius rounds the ends of the submit button.
        activeColor.setCornerRadius(90);
        mSubmitTv.setBackground(activeColor);

        refreshUI();
        mSubmitTv.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Reads the field at click time, which matches what refreshUI drew when
                        // the view was built.
                        if ("1".equals(mIsSetPwd)) {
                            onBack();
                        } else {
                            goToSettingPwdActivity();
                        }
                    }
                });
        return mView;
    }

    private void refreshUI() {
        if ("1".equals(mIsSetPwd)) {
            mSubmitTv.setText(getResources().getString(R.string.authsucc_enjoy));
            mTipTv.setVisibility(View.GONE);
        } else {
            mSubmitTv.setText(getResources().getString(R.string.authsucc_setpwd));
            mTipTv.setVisibility(View.VISIBLE);
        }
        // Only "1" gives the bank-card title; null or any other value falls through to the
        // face-recognition title.
        if ("1".equals(type)) {
            authStatusTitle.setText("银行卡认证已通过");
        } else {
            authStatusTitle.setText("人脸识别已通过");
        }
    }

    private void onBack() {
        CSTAuthProvider.openMainActivity(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The refresh broadcast goes out before the extras are read, and it is sent even when the
        // intent carries none.
        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
        // Without extras, all three fields stay null, which the branches treat as "flag not 1" and
        // the face type.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIsSetPwd = getIntent().getExtras().getString(AUTH_IS_SET_PWD);
            mToonNumber = getIntent().getExtras().getString(AUTH_TOON_NUMBER);
            type = getIntent().getExtras().getString(TYPE);
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes this screen directly. It either routes to the main activity,
        // or it opens a non-cancelable dialog whose only exits are the set-password flow or the
        // main activity.
        if (!"1".equals(mIsSetPwd)) {
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, false, "您确定不设置信息安全密码，这样可能会影响您服务使用和信息安全。", null,
                    "立即设置", new AuthenticationResponseDialog.OnDialogClickListener() {
                @Override
                public void doOk() {
                    goToSettingPwdActivity();
                }

                @Override
                public void doCancle() {
                    onBack();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            onBack();
        }
    }

    private void goToSettingPwdActivity() {
        // With no network nothing is opened, and the user stays on this screen.
        if (CheckNetUtil.getNetStatus(this)) {
            // A fresh helper replaces the field on each call.
            authenticationAssist = new AuthenticationAssist();
            authenticationAssist.openVerifyPhone(this, mToonNumber, "", "1", "", 0, "");
        }
    }
}
