/*
 * First page of a two-page password entry, used to set, reset or change a password depending on
 * mPageType (0, 1 or 2). The caller's intent supplies the toon number, the password token and the
 * page type. When the input view reports a complete entry, that entry and these values go to
 * SetPwdAgainActivity. Its result code then decides whether this page finishes, clears its input
 * and reopens the keyboard, or closes. Title and tip text are picked from mPageType, so they are
 * right only once initDataFromFront has set it. Backing out always passes through a confirm
 * dialog.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.config.AuthConstant;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.InputMethodUtils;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;
import com.syvero.toonauth.authentication.view.widget.OAuthPwdInputView;

/**
 * 设置密码界面
 */
public class SetPwdActivity extends CSTAuthModuleBaseTitleActivity {
    /**
     * These keys belong to this page only. SetPwdAgainActivity defines its own keys, and its token
     * key uses a different string, so values reach it through its startActivity parameters.
     */
    private static final String AUTH_TOON_NUMBER = "auth_toon_number";//toonNo
    private static final String INTENT_PWD_TOKEN = "auth_pwdtoken";//密码token
    private static final String INTENT_PAGE_TYPE = "intent_page_type";//页面类型

    private String mToonNo;//toon号
    private String mPwdToken;//密码token
    private int mPageType;//页面类型（启动页类型） 0：密码设置页；1：重置密码；2：修改密码
    private OAuthPwdInputView mPasswordEt;
    private TextView mTipTv;

    /**
     * provider 重写返回头部
     */
    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout titleContent) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(SetPwdActivity.this, titleContent);
        // Any page type other than 1 or 2, including 0, keeps the set-password title.
        String title = getResources().getString(R.string.set_pwd_title);
        if(mPageType == 1){
            title = getResources().getString(R.string.reset_pwd_title);
        }else if(mPageType == 2){
            title = getResources().getString(R.string.modify_pwd_title);
        }

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTitle(title);
        return builder.build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the entry every time the page is shown again, for example after a mismatch on the
        // second page.
        mPasswordEt.setText("");
    }

    /**
     * 第一次输入密码，输入完成后进入再次输入页面
     */
    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_setpwd, null);

        mPasswordEt = (OAuthPwdInputView) contentView.findViewById(R.id.et_password);
        mPasswordEt.setFocusable(true);
        mPasswordEt.setOnCompleteListener(new OAuthPwdInputView.onPasswordCompleteListener() {
            @Override
            public void onComplete(String content) {
                // Argument order is entry, token, toon number, page type, matching the
                // five-argument SetPwdAgainActivity.startActivity.
                SetPwdAgainActivity.startActivity(SetPwdActivity.this, content, mPwdToken, mToonNo, mPageType);
            }
        });
        mTipTv = (TextView)contentView.findViewById(R.id.tv_tip);
        // Only type 2 replaces the tip; the other types keep the layout's default text.
        if(mPageType == 2){
            mTipTv.setText(getResources().getString(R.string.modify_pwd_tip));
        }
        showInputMethod();

        // Tapping the background hides the soft keyboard.
        contentView.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        return contentView;
    }

    private void showInputMethod() {
        mPasswordEt.setFocusable(true);
        mPasswordEt.setFocusableInTouchMode(true);
        mPasswordEt.requestFocus();

        // Focus is requested at once, but the keyboard is asked for only 500 ms later through a
        // Handler on the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showInputMethod(SetPwdActivity.this, mPasswordEt);
            }
        },500);
    }

    /**
     * Three-argument form; it defaults the page type to 0, the set-password page.
     */
    public static final void startActivity(Activity activity, String toonnumber, String pwdToken) {
        startActivity(activity, toonnumber, pwdToken, 0);
    }

    public static final void startActivity(Activity activity, String toonnumber, String pwdToken, int pageType) {
        Intent in = new Intent();
        in.setClass(activity, SetPwdActivity.class);
        in.putExtra(AUTH_TOON_NUMBER, toonnumber);
        in.putExtra(INTENT_PWD_TOKEN, pwdToken);
        in.putExtra(INTENT_PAGE_TYPE, pageType);
        // Request code REQUEST_SETPWD_SUCC is shared with SetPwdAgainActivity, so a RESULT_OK from
        // the second page can be recognised in onActivityResult.
        activity.startActivityForResult(in, AuthConstant.REQUEST_SETPWD_SUCC);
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
        // Missing string extras come back null, and a missing page type falls back to 0.
        mToonNo = intent.getStringExtra(AUTH_TOON_NUMBER);
        mPwdToken = intent.getStringExtra(INTENT_PWD_TOKEN);
        mPageType = intent.getIntExtra(INTENT_PAGE_TYPE, 0);
    }


    /**
     * Result codes from SetPwdAgainActivity: RESULT_OK with REQUEST_SETPWD_SUCC means the password
     * was saved, so this page finishes too; RESULT_PWD_NODIFFERENCE means the two entries differed,
     * so input restarts here; RESULT_DO_PAST_DUE means the token expired, so this page closes as
     * well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: for type 2, SetPwdAgainActivity's onBack also returns RESULT_OK, so backing out
        // of the second page closes this one too with RESULT_OK. Any other result code leaves this
        // page as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == AuthConstant.REQUEST_SETPWD_SUCC) {
            setResult(RESULT_OK);
            finish();
        }else if(resultCode == AuthConstant.RESULT_PWD_NODIFFERENCE) {
            mPasswordEt.setText("");
            showInputMethod();
        }else if(resultCode == AuthConstant.RESULT_DO_PAST_DUE){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog text names the action from getActionStr. Only confirming leads to onBack,
        // cancelling does nothing, and setCancelable(false) means only the buttons can close it.
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, false, "密码还未"+getActionStr()+"成功，退出会导致无法使用实名服务，确认要退出吗？", null, "确定", new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                onBack();
            }

            @Override
            public void doCancle() {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Page type 1 gives 重置, 2 gives 修改, and 0 or any other value gives 设置.
     */
    private String getActionStr(){
        String actionStr = "设置";
        if(mPageType == 1){
            actionStr = "重置";
        }else if(mPageType == 2){
            actionStr = "修改";
        }
        return actionStr;
    }

    private void onBack(){
        // Type 2 returns RESULT_OK to its caller and finishes. Other types open the main activity
        // through CSTAuthProvider and do not finish this page here.
        if(mPageType == 2){
            setResult(RESULT_OK);
            finish();
        }else{
            CSTAuthProvider.openMainActivity(this);
        }
    }
}
