/*
 * Runs a verification-code step whose behaviour depends on the enter_type extra: changing the
 * phone by phone or email, resetting a forgotten password by phone or email, or changing the
 * password. The extras are read in initDataFromFront and the views are built in
 * onCreateContentView. initDataForActivity uses both to fill the header texts and ask the
 * presenter for the first code, so it must run after them. The resend link and the confirm button
 * repeat the same enter_type dispatch, and the confirm button is enabled only when the input has
 * exactly VERIFY_CODE_LENGTH characters. The presenter updates the resend link through
 * updateGetCodeButton, and its countdown timer is cancelled in onDestroy.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.setting.contract.VerifyCodeContract;
import com.syvero.tuser.setting.presenter.VerifyCodePresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.KeyBoardUtil;

public class VerifyCodeActivity extends BaseTitleActivity implements View.OnClickListener, VerifyCodeContract.View {
    public EditText etVerifyCode;
    protected Button btnEnter;
    protected String type;
    private VerifyCodeContract.Presenter mPresenter;
    private TextView tvContentByType;
    private TextView tvContentByWay;
    private TextView tvAgainSendCode;
    private String enterType;//跳转到这个页面操作的类型
    private String showContentByType;//顶部显示的内容:手机方式/邮箱方式
    private String showContentByWay;//顶部显示的内容：手机号/邮箱
    /**
     * Token from the verify_token extra, passed only to the forgotten-password send and check
     * calls.
     */
    private String verifyToken;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras every field stays null, so no enter_type branch below matches and no code
        // is sent or checked.
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            enterType = bundle.getString("enter_type");
            showContentByType = bundle.getString("show_content_by_type");
            showContentByWay = bundle.getString("show_content_by_way");
            verifyToken = bundle.getString("verify_token");
        }
    }

    @Override
    public View onCreateContentView() {
        // Resolved through getCurrentVersionObj and cast to the contract type before any click
        // listener is registered.
        mPresenter = (VerifyCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VerifyCodePresenter.class, this);
        View view = View.inflate(this, R.layout.activity_verify_phone_code, null);
        NavigationBar navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder()
                .setTitle(getResources().getString(R.string.verify_code_title))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        LinearLayout rlWholeView = (LinearLayout) view.findViewById(R.id.ll_verify_code);
        tvContentByType = (TextView) view.findViewById(R.id.tv_change_phone_tip1);
        tvContentByWay = (TextView) view.findViewById(R.id.tv_change_phone_tip2);
        tvAgainSendCode = (TextView) view.findViewById(R.id.tv_send_code_again);
        etVerifyCode = (EditText) view.findViewById(R.id.et_input_verify_code);
        btnEnter = (Button) view.findViewById(R.id.btn_verify_code_enter);
        // Starts with the disabled-looking background; PhoneTextWatcher switches it as the input
        // length changes.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray","button_unableColor"));
        etVerifyCode.addTextChangedListener(new PhoneTextWatcher());
        tvAgainSendCode.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        // A tap anywhere on the layout hides the soft keyboard through onClick.
        rlWholeView.setOnClickListener(this);
        ChangeCursorUtils.setCursorDrawableColor(this,etVerifyCode);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        tvContentByType.setText(showContentByType);
        tvContentByWay.setText(showContentByWay);
        // Sends the first code on entry. Phone changes and password changes both use
        // getMobileAuthCode and differ only in the "changeMobile" or "changePwd" purpose string,
        // while the forgot-password paths pass the token. An unknown enter_type sends nothing.
        if (TextUtils.equals(enterType,"change_phone_by_phone")){
            mPresenter.getMobileAuthCode("changeMobile");
        }else if (TextUtils.equals(enterType,"change_phone_by_emails")){
            mPresenter.getEmailCode("changeMobile");
        }else if (TextUtils.equals(enterType,"forget_pwd_by_phone")){
            mPresenter.getMobileAuthCodeToChangePwd(verifyToken);
        }else if (TextUtils.equals(enterType,"forget_pwd_by_emails")){
            mPresenter.getEmailCodeToChangePwd(verifyToken);
        }else if (TextUtils.equals(enterType,"change_password_type")){
            mPresenter.getMobileAuthCode("changePwd");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String content) {
        new UserDialogUtils().showDialogOneBtn(this, title, content);
    }

    @Override
    public void updateGetCodeButton(String text, boolean canResent, int color) {
        // Disabling the link while canResent is false blocks resend taps; color is a color
        // resource id and is resolved to a color value here.
        tvAgainSendCode.setEnabled(canResent);
        tvAgainSendCode.setText(text);
        tvAgainSendCode.setTextColor(getResources().getColor(color));
    }

    @Override
    public void updateEditTextContext() {
        etVerifyCode.setText("");
    }

    @Override
    public void setPresenter(VerifyCodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resending repeats the same enter_type dispatch as initDataForActivity.
        if (id == R.id.tv_send_code_again) {
            if (TextUtils.equals(enterType,"change_phone_by_phone")){
                mPresenter.getMobileAuthCode("changeMobile");
            }else if (TextUtils.equals(enterType,"change_phone_by_emails")){
                mPresenter.getEmailCode("changeMobile");
            }else if (TextUtils.equals(enterType,"forget_pwd_by_phone")){
                mPresenter.getMobileAuthCodeToChangePwd(verifyToken);
            }else if (TextUtils.equals(enterType,"forget_pwd_by_emails")){
                mPresenter.getEmailCodeToChangePwd(verifyToken);
            }else if (TextUtils.equals(enterType,"change_password_type")){
                mPresenter.getMobileAuthCode("changePwd");
            }
        } else if (id == R.id.ll_verify_code) {
            KeyBoardUtil.hideSoftInput(this);
        } else if (id == R.id.btn_verify_code_enter) {
            // The input is trimmed before it is checked. The email phone-change check takes no
            // purpose string, while both SMS checks pass one.
            if (TextUtils.equals(enterType,"change_phone_by_phone")){
                mPresenter.checkSMSCode(etVerifyCode.getText().toString().trim(),"changeMobile");
            }else if (TextUtils.equals(enterType,"change_phone_by_emails")){
                mPresenter.checkEMSCode(etVerifyCode.getText().toString().trim());
            }else if (TextUtils.equals(enterType,"forget_pwd_by_phone")){
                mPresenter.checkSMSCodeToChangePwd(etVerifyCode.getText().toString().trim(),verifyToken);
            }else if (TextUtils.equals(enterType,"forget_pwd_by_emails")){
                mPresenter.checkEMSCodeToChangePwd(etVerifyCode.getText().toString().trim(),verifyToken);
            }else if (TextUtils.equals(enterType,"change_password_type")){
                mPresenter.checkSMSCode(etVerifyCode.getText().toString().trim(),"changePwd");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code FINISH_LAST_ACTIVITY with RESULT_OK closes this page and passes RESULT_OK
        // back to the caller; any other result leaves the page open.
        if (requestCode == LoginConfigs.FINISH_LAST_ACTIVITY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The countdown timer is cancelled before the presenter is destroyed; clearing the
            // field makes a second call skip this block.
            mPresenter.cancelCountDownTimer();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables only on an exact length match. If VERIFY_CODE_LENGTH were 6, five or seven
            // characters would keep the button disabled with the grey background.
            if (etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH) {
                btnEnter.setEnabled(true);
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red","mainColor"));
            } else {
                btnEnter.setEnabled(false);
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray","button_unableColor"));
            }
        }
    }


}
