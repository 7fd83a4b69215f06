/*
 * Shows the password-management screen: a header with a back button, a row for resetting the login
 * password, and a switch image. The row appears only when the presenter reports a login password,
 * and the presenter sets the switch picture through updateSwitchBg. Clicks are passed to
 * PwdManagerPresenter, and the PwdManagerContract.View methods here show toasts or open dialogs by
 * routing a parameter map to "/dialogUtils". Each onResume queries the user's audit info on an IO
 * thread and, on a non-null success, re-runs refreshUI on the main thread. mSubscribe holds the
 * single live request, so a new query or onDestroy can cancel it.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.utils.CSTAuthModuleToastUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.PwdManagerContract;
import com.syvero.toonauth.authentication.presenter.PwdManagerPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 密码管理
 */
public class PwdManagerActivity extends CSTAuthModuleBaseTitleActivity implements PwdManagerContract.View, View.OnClickListener {
    private RelativeLayout resetLoginPwd;
    private View pwdLine;
    /**
     * Filled from RealNameAuthUtil's cached real-name info in refreshUI; stays null when nothing
     * is cached.
     */
    private TNPUserNewAuditInfo mAuthInfo;
    private String mToonNo;
    private PwdManagerPresenter mPresenter;
    private boolean mIsLocked;
    /**
     * The in-flight audit-info request; it is replaced on every onResume and cancelled in
     * onDestroy.
     */
    private Subscription mSubscribe;
    private ImageView mPwdLoginSwitchIv;

    /**
     * provider 重写返回头部
     */
    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout titleContent) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(PwdManagerActivity.this, titleContent);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTitle("密码管理");
        return builder.build();
    }

    /**
     * 已设置登录密码时显示重置登录密码，否则不显示
     */
    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_pwd_manager, null);
        mPwdLoginSwitchIv = (ImageView) contentView.findViewById(R.id.iv_pwdlogin_switch);
        resetLoginPwd = (RelativeLayout) contentView.findViewById(R.id.rl_reset_loginpwd);
        pwdLine = contentView.findViewById(R.id.reset__pwd_line);
        // The presenter must exist before updateImage and refreshUI, which both call into it.
        // onClick and onActivityResult also expect it to be non-null; it is cleared only in
        // onDestroy.
        mPresenter = new PwdManagerPresenter(this);
        //初始化设置免密马上登陆
        mPresenter.updateImage();
        contentView.findViewById(R.id.rl_reset_loginpwd).setOnClickListener(this);
        mPwdLoginSwitchIv.setOnClickListener(this);
        // Sets the first visibility of the reset row at creation, before any network answer
        // arrives.
        refreshUI();
        return contentView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts a fresh audit-info query; its success path refreshes
        // the row again.
        getNewUserApproveInfo();
        checkLock();
    }

    /**
     * Reads the cached info again, then shows or hides the reset row and its divider line
     * together. Both are VISIBLE when getLoginPwd() is true and both are GONE otherwise, so they
     * never get out of step.
     */
    private void refreshUI() {
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // With no cached info, mToonNo keeps whatever value it held before.
        if(mAuthInfo!=null){
            String certLevel = mAuthInfo.getCertLevel();
            mToonNo = mAuthInfo.getToonNo();

        }
        if (mPresenter.getLoginPwd()) {
            resetLoginPwd.setVisibility(View.VISIBLE);
            pwdLine.setVisibility(View.VISIBLE);
        } else {
            resetLoginPwd.setVisibility(View.GONE);
            pwdLine.setVisibility(View.GONE);
        }
    }

    /**
     * Plain start with no extras and no result expected, so onActivityResult is not reached from
     * this launch.
     */
    public static final void startActivity(Activity activity) {
        Intent in = new Intent();
        in.setClass(activity, PwdManagerActivity.class);
        activity.startActivity(in);
    }


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
    }

    @Override
    public void setPresenter(PwdManagerContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * The routed dialog is opened with call() here and nothing is returned. The two-button
     * variants instead return the CPromise to the caller without calling call().
     */
    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("title", title);
        map.put("message", message);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call();
    }

    @Override
    public void showToast(String toast) {
        CSTAuthModuleToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public CPromise showTwoButtonNoticeDialog(String message, String btnLeftConten, String btnRightConten) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("message", message);
        map.put("btnLeftContent", btnLeftConten);
        map.put("btnRightContent", btnRightConten);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    @Override
    public CPromise showTwoButtonHaveEtDialog(Context mContext, String titile, String message, String hintContent, String btnLeftConten, String btnRightConten) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", mContext);
        map.put("title", titile);
        map.put("message", message);
        map.put("hintContent", hintContent);
        map.put("btnLeftContent", btnLeftConten);
        map.put("btnRightContent", btnRightConten);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    @Override
    public void updateSwitchBg(boolean isShow) {
        // true selects the "on" switch drawable and false selects the "off" one.
        if (isShow) {
            mPwdLoginSwitchIv.setImageDrawable(getResources().getDrawable(R.drawable.common_switch_on));
        } else {
            mPwdLoginSwitchIv.setImageDrawable(getResources().getDrawable(R.drawable.common_switch_off));
        }
    }

    @Override
    public void hasRealAuthPassword(boolean has) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late success from running refreshUI after the screen is gone.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        // The presenter is released and then nulled, so it is not reused after destroy.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }

    @Override
    public void onClick(View v) {
        // One listener serves both the reset row and the switch image; the view id picks the
        // presenter call.
        int id = v.getId();
        if (id == R.id.rl_reset_loginpwd) {//重置登录密码
            mPresenter.openChangePassword();
        } else if (id == R.id.iv_pwdlogin_switch) {
            mPresenter.showSwitchStatus();
        }
    }

    /**
     * 返回后显示重置登录密码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. For it, the row and line are shown without asking
        // getLoginPwd() again and whatever the resultCode.
        if (requestCode == 0) {
            mPresenter.onResult();
            resetLoginPwd.setVisibility(View.VISIBLE);
            pwdLine.setVisibility(View.VISIBLE);
        }
    }

    /*请求后台接口获取用户最新实名信息*/
    private void getNewUserApproveInfo() {
        // Repeated onResume calls could otherwise leave several queries running; only the newest
        // one is kept.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        // The request runs on the IO scheduler, and its callbacks are delivered on the Android
        // main thread so they can touch views.
        mSubscribe = Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        // refreshUI reads the info back from RealNameAuthUtil rather than from
                        // this argument. A null response leaves the screen unchanged.
                        if (tnpUserAuditInfo != null) {
                            refreshUI();
                        }

                    }

                    // Network and server errors leave the current UI as it is.
                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    protected void onServerError(String message, int code) {

                    }
                });
    }

    public   void checkLock() {
    }

}
