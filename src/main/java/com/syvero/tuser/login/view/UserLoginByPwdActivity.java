/*
 * Runs the password login screen. Building the view clears stored user data, sets the
 * NET_KICK_TO_LOGIN flag, empties COMMON_PROMPT and starts a config fetch and a version check on a
 * thread pool. initDataFromFront shows any non-empty COMMON_PROMPT in a dialog. Login, register
 * and activity results go to a presenter, and code login and forgotten password open other screens
 * with the current number. The back key sends the user to the home screen instead of finishing the
 * activity.
 */
package com.syvero.tuser.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.router.ConfigCenterRouter;
import com.syvero.tuser.common.router.UpdateVersionRouter;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.UserLoginByPwdContract;
import com.syvero.tuser.login.mutual.OpenLoginAssist;
import com.syvero.tuser.login.presenter.UserLoginByPwdPresenter;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.KeyBoardUtil;

/**
 * 根据密码登录界面
 */

public class UserLoginByPwdActivity extends  BaseTitleActivity implements View.OnClickListener, UserLoginByPwdContract.View {
    private LinearLayout llWholeView;
    private EditTextWithDel etPhoneNum;
    private EditTextWithDel etPassword;
    protected Button btnEnter;
    private TextView tvRegister;
    private TextView tvLoginByCode;
    private TextView tvForgetPwd;
    private TextView tvPhoneCode;
    private UserLoginByPwdContract.Presenter mPresenter;
    /**
     * Starts as "" but is overwritten by getString, which can return null. That is why later
     * checks use TextUtils.isEmpty, which covers both cases.
     */
    private String phoneNum = "";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent() != null && getIntent().getExtras() != null){
            phoneNum = getIntent().getExtras().getString("phone_num");
        }
        // COMMON_PROMPT is static shared state, so a message set elsewhere is shown once here in a
        // one-button dialog with an empty title.
        if(!TextUtils.isEmpty(UserCommonConfigs.COMMON_PROMPT)){
            new UserDialogUtils().showDialogOneBtn(this, "", UserCommonConfigs.COMMON_PROMPT);
        }
    }

    @Override
    public View onCreateContentView() {
        UserSharedPreferenceUtils.getInstance().removeUserData();
        // These static flags are reset on every content-view creation: NET_KICK_TO_LOGIN is set to
        // true and the prompt is emptied.
        UserCommonConfigs.NET_KICK_TO_LOGIN = true;
        UserCommonConfigs.COMMON_PROMPT = "";
        // The config fetch and the version check are submitted as separate tasks, so neither
        // blocks view inflation and no order between them is set. The version check receives this
        // activity.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                new ConfigCenterRouter().getListAppConfig();
            }
        });

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                new UpdateVersionRouter().checkVersion(UserLoginByPwdActivity.this);
            }
        });
        // The presenter comes from SpecialStartActivitiesUtil here, and setPresenter can replace
        // it later.
        mPresenter = (UserLoginByPwdContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(UserLoginByPwdPresenter.class, this);

        View view = View.inflate(this, R.layout.activity_user_login_by_pwd, null);
        llWholeView = view.findViewById(R.id.ll_phone_num);
        tvRegister = view.findViewById(R.id.tv_user_register);
        tvLoginByCode = view.findViewById(R.id.tv_login_by_code);
        tvForgetPwd = view.findViewById(R.id.tv_forget_pwd);
        tvPhoneCode = view.findViewById(R.id.btn_phone_code);
        etPhoneNum = view.findViewById(R.id.et_phone_num);
        etPassword = view.findViewById(R.id.et_password);
        btnEnter = view.findViewById(R.id.btn_login_enter);
        // The background is the "btn_login_red" drawable tinted with the theme's "mainColor".
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor"));
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // If the intent gave no number, the stored mobile number is used as the prefill.
        if(TextUtils.isEmpty(phoneNum)){
            phoneNum = UserSharedPreferenceUtils.getInstance().getMobile();
        }
        if(!TextUtils.isEmpty(phoneNum)){
            etPhoneNum.setText(phoneNum);
            etPhoneNum.setSelection(etPhoneNum.length());
        }
    }

    @Override
    public void setViewListener() {
        tvPhoneCode.setOnClickListener(this);
        tvLoginByCode.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        etPassword.addTextChangedListener(new PhoneNumTextWatcher());
        etPhoneNum.addTextChangedListener(new PhoneNumTextWatcher());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_phone_num) {
            KeyBoardUtil.hideSoftInput(this);
        } else if (id == R.id.tv_user_register) {
            mPresenter.openRegister(etPhoneNum.getText().toString());
        } else if (id == R.id.btn_login_enter) {
            // The country code is read from the phone-code view's text, and the password is passed
            // without trimming.
            String countryCode = tvPhoneCode.getText().toString();
            String phone = etPhoneNum.getText().toString();
            String pwd = etPassword.getText().toString();
            mPresenter.loginWithPwd(countryCode, phone, pwd);
        } else if (id == R.id.tv_login_by_code) {
            Bundle bundle = new Bundle();
            // Request code FINISH_LAST_ACTIVITY is passed along, so the result comes back through
            // onActivityResult to the presenter.
            bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
            // The number typed so far goes along, so the code screen can prefill it through its
            // own phone_num handling.
            bundle.putString("phone_num", etPhoneNum.getText().toString());
            new OpenLoginAssist().openLoginByCode(this, bundle);
        } else if (id == R.id.tv_forget_pwd) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("phone_num", etPhoneNum.getText().toString());
            // Uses the same extras as code login, so the presenter's result handling treats both
            // screens alike.
            bundle1.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
            new OpenLoginAssist().openForgetInputPhoneNum(this, bundle1);
        }
    }

    @Override
    public void setPresenter(UserLoginByPwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Returning true consumes the back key, so this activity is not finished and stays behind
        // the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 实现HOME键效果
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 自定义的号码输入框监听器
     */
    public class PhoneNumTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            btnEnter.setBackground(etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH &&
                    etPassword.getText().toString().length() > 0 ?
                    ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor") : ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor"));
            // The button is enabled only when the phone length equals PHONE_NUMBER_LENGTH exactly
            // and the password has at least one character. With a configured length of N, N-1
            // digits plus a password stays disabled.
            btnEnter.setEnabled(etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH &&
                    etPassword.getText().toString().length() > 0);
        }
    }
}
