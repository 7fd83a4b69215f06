/*
 * Second page of the password flow: the user types the password again, and it is compared with the
 * first entry passed in by SetPwdActivity. A mismatch shows a toast and hands control back after a
 * delay. A match with a network goes to SetPwdPresenter.checkLockAndSavePassword. The
 * SetPwdContract.View methods here handle the error, expired-token and success cases. Outcomes
 * reach SetPwdActivity as result codes. mPageType, read in initDataFromFront, picks the title,
 * tip, success text and exit path.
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
import android.widget.Toast;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.config.AuthConstant;
import com.syvero.toonauth.authentication.contract.SetPwdContract;
import com.syvero.toonauth.authentication.presenter.SetPwdPresenter;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.InputMethodUtils;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;
import com.syvero.toonauth.authentication.view.widget.OAuthPwdInputView;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 再次输入密码页面
 */
public class SetPwdAgainActivity extends CSTAuthModuleBaseTitleActivity implements SetPwdContract.View {
    private static final String AUTH_TOON_NUMBER = "auth_toon_number";//toonNo
    private static final String INTENT_ONE_PWD = "intent_one_pwd";//第一次输入的密码
    /**
     * The string differs from SetPwdActivity's token key; each page reads only the keys its own
     * startActivity wrote.
     */
    private static final String INTENT_PWD_TOKEN = "intent_pwd_token";//密码token
    private static final String INTENT_PAGE_TYPE = "intent_page_type";//页面类型
    private String mToonNo;//toon号
    /**
     * Compared as an exact string with the second entry when the input completes.
     */
    private String mOnePwdStr;//第一次设置的密码
    private String mPasswordTokenStr;//密码token
    private int mPageType;//页面类型（启动页类型） 0：密码设置页；1：重置密码；2：修改密码
    private OAuthPwdInputView mPasswordEt;
    private TextView mTipTv;
    private SetPwdPresenter mPresenter;

    /**
     * provider 重写返回头部
     */
    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout titleContent) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(SetPwdAgainActivity.this, titleContent);
        // Same title choice as SetPwdActivity: types other than 1 or 2 get the set-password title.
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
    public View onCreateContentView() {
        // Created before the completion listener is attached, because that listener calls the
        // presenter on a matching entry.
        mPresenter = new SetPwdPresenter(this);

        View contentView = View.inflate(this, R.layout.activity_setpwd_again, null);
        mPasswordEt = (OAuthPwdInputView) contentView.findViewById(R.id.et_password);
        mPasswordEt.setFocusable(true);
        mPasswordEt.setOnCompleteListener(new OAuthPwdInputView.onPasswordCompleteListener() {
            @Override
            public void onComplete(final String content) {
                // Example: a first entry "123456" and a second entry "123465" fail equals, so the
                // mismatch path runs.
                if (!(mOnePwdStr.equals(content))) {
                    // 两次输入不一致，延时后返回第一次输入页重新输入
                    Toast.makeText(SetPwdAgainActivity.this, getResources().getString(R.string.set_pwdagain_no_diff), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // RESULT_PWD_NODIFFERENCE tells SetPwdActivity to clear its input and
                            // reopen the keyboard; the 2000 ms delay lets the mismatch toast be seen
                            // first.
                            setResult(AuthConstant.RESULT_PWD_NODIFFERENCE);
                            finish();
                        }
                    }, 2000);
                } else {
                    // With no network the entry is cleared so the user can retry; with a network
                    // the password is handed to the presenter to be saved.
                    if (!CheckNetUtil.getNetStatus(SetPwdAgainActivity.this)) {
                        mPasswordEt.setText("");
                    } else {
                        // Argument order here is password, toon number, token, not the order used
                        // in startActivity.
                        mPresenter.checkLockAndSavePassword(content, mToonNo, mPasswordTokenStr);
                    }
                }
            }
        });
        showInputMethod();

        mTipTv = (TextView)contentView.findViewById(R.id.tv_tip);
        // Only type 2 replaces the tip with the "again" wording.
        if(mPageType == 2){
            mTipTv.setText(getResources().getString(R.string.modify_pwd_tip_again));
        }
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

        // Focus is taken at once, while the keyboard is requested 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showInputMethod(SetPwdAgainActivity.this, mPasswordEt);
            }
        },500);
    }

    /**
     * Four-argument form; it defaults the page type to 0. Its parameter order is password, token,
     * toon number.
     */
    public static final void startActivity(Activity activity, String password, String pwdToken, String toonnumber) {
        startActivity(activity, password, pwdToken, toonnumber, 0);
    }
    public static final void startActivity(Activity activity, String password, String pwdToken, String toonnumber, int pageType) {
        Intent in = new Intent();
        in.setClass(activity, SetPwdAgainActivity.class);
        in.putExtra(AUTH_TOON_NUMBER, toonnumber);
        in.putExtra(INTENT_ONE_PWD, password);
        in.putExtra(INTENT_PWD_TOKEN, pwdToken);
        in.putExtra(INTENT_PAGE_TYPE, pageType);
        // Launched for a result under REQUEST_SETPWD_SUCC; SetPwdActivity checks that code when it
        // receives RESULT_OK.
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
        // Fields are filled only when the intent carries extras; absent strings stay null and the
        // page type defaults to 0.
        mToonNo = intent.getStringExtra(AUTH_TOON_NUMBER);
        mOnePwdStr = intent.getStringExtra(INTENT_ONE_PWD);
        mPasswordTokenStr = intent.getStringExtra(INTENT_PWD_TOKEN);
        mPageType = intent.getIntExtra(INTENT_PAGE_TYPE, 0);
    }

    @Override
    public void setPresenter(SetPwdContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // The entry is cleared so the user can try again on this page; the page stays open.
        mPasswordEt.setText("");
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Expired-token path: RESULT_DO_PAST_DUE makes SetPwdActivity finish as well, so the whole
     * flow closes.
     */
    @Override
    public void showDoPastDue(String errorMsg) {
        // Finishing here also closes SetPwdActivity, since its onActivityResult finishes on
        // RESULT_DO_PAST_DUE.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        setResult(AuthConstant.RESULT_DO_PAST_DUE);
        finish();
    }

    @Override
    public void showSucc() {
        // Type 1 shows the reset message, type 2 the modify message, and anything else the set
        // message.
        String msg = getResources().getString(R.string.set_pwd_succ);
        if(mPageType == 1){
            msg = getResources().getString(R.string.reset_pwd_succ);
        }else if(mPageType == 2){
            msg = getResources().getString(R.string.modify_pwd_succ);
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // After 2000 ms the page leaves through the same onBack path as a confirmed back press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBack();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // A non-cancelable confirm dialog: confirming runs onBack, and cancelling keeps the user
        // on this page.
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

    private String getActionStr(){
        // Page type 1 gives 重置, 2 gives 修改, and 0 or any other value gives 设置.
        String actionStr = "设置";
        if(mPageType == 1){
            actionStr = "重置";
        }else if(mPageType == 2){
            actionStr = "修改";
        }
        return actionStr;
    }

    private void onBack(){
        // For type 2, RESULT_OK makes SetPwdActivity finish with RESULT_OK as well, which returns
        // the user to whoever started the change. Other types route to
        // "/openMainActivityForFeedId" with index 2 and null feedId and cardType, and this page is
        // not finished here.
        if(mPageType == 2){
            setResult(RESULT_OK);
            finish();
        }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("context", getContext());
            params.put("index", 2);
            params.put("feedId", null);
            params.put("cardType", null);
            AndroidRouter.open("toon", "mainProvider", "/openMainActivityForFeedId", params).call();
        }
    }
}
