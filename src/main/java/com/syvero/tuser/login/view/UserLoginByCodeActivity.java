/*
 * Runs the screen for logging in with an SMS verification code. It takes an optional phone number
 * from the launching intent, builds the view, wires listeners and forwards the resend, voice-code
 * and submit actions to a presenter. The presenter drives a resend countdown through
 * updateGetCodeButton, which sets isClickEnabled. The shared text watcher reads that flag, so
 * typing never re-enables the resend controls while the countdown runs. Activity results and
 * destruction are also handed to the presenter.
 */
package com.syvero.tuser.login.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.UserLoginByCodeContract;
import com.syvero.tuser.login.presenter.UserLoginByCodePresenter;
import com.syvero.tutils.ui.KeyBoardUtil;

/**
 * 根据验证码登录界面
 */
public class UserLoginByCodeActivity extends BaseTitleActivity implements View.OnClickListener, UserLoginByCodeContract.View {
    private Button btnEnter;
    private LinearLayout llWholeView;
    private EditTextWithDel etPhoneNum;
    public EditText etVerifyCode;
    private TextView tvaAgainSendCode;
    private TextView tvZoneCode;
    private TextView tvVoiceCode;
    private ImageView ivBack;
    private UserLoginByCodeContract.Presenter mPresenter;
    /**
     * False while a resend countdown is running. Only updateGetCodeButton writes it, and
     * PhoneTextWatcher reads it to decide whether the resend controls may be enabled again.
     */
    private boolean isClickEnabled = true;
    /**
     * Stays null unless the intent carries a phone_num extra. A null value makes
     * initDataForActivity skip the prefill.
     */
    private String phoneNum;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both the intent and its extras are checked, so a launch without extras leaves phoneNum
        // null instead of failing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            phoneNum = getIntent().getExtras().getString("phone_num");
        }
    }

    @Override
    public View onCreateContentView() {
        // Stored user data is cleared every time this content view is created, before the
        // presenter is obtained.
        UserSharedPreferenceUtils.getInstance().removeUserData();
        // The presenter is obtained from SpecialStartActivitiesUtil with the presenter class and
        // this view, then cast to the contract interface. setPresenter is never relied on to
        // supply it.
        mPresenter = (UserLoginByCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(UserLoginByCodePresenter.class, this);
        View view = View.inflate(this, R.layout.activity_user_login_by_code, null);
        llWholeView = view.findViewById(R.id.ll_phone_num);
        ivBack = view.findViewById(R.id.iv_base_user_register_back);
        tvaAgainSendCode = view.findViewById(R.id.tv_code_again);
        tvVoiceCode = view.findViewById(R.id.tv_register_with_voice);
        tvZoneCode = view.findViewById(R.id.tv_phone_code);
        etPhoneNum = view.findViewById(R.id.et_phone_num);
        etVerifyCode = view.findViewById(R.id.et_verify_code);
        btnEnter = view.findViewById(R.id.btn_register_enter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if(!TextUtils.isEmpty(phoneNum)){
            etPhoneNum.setText(phoneNum);
            // Puts the cursor after the prefilled number, so a 10-character prefill gets selection
            // 10 and typing continues at the end.
            etPhoneNum.setSelection(etPhoneNum.length());
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvaAgainSendCode.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        // The phone and code fields each get their own watcher of the same type. An edit to either
        // field re-evaluates both the resend controls and the enter button.
        etPhoneNum.addTextChangedListener(new PhoneTextWatcher());
        etVerifyCode.addTextChangedListener(new PhoneTextWatcher());
        btnEnter.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_code_again) {
            // The phone number and zone code are sent untrimmed, while the verification code in
            // the submit branch below is trimmed first.
            mPresenter.getMobileAuthCode(etPhoneNum.getText().toString(), tvZoneCode.getText().toString());
        } else if (id == R.id.ll_phone_num) {
            KeyBoardUtil.hideSoftInput(this);
        } else if (id == R.id.btn_register_enter) {
            mPresenter.checkSMS(etPhoneNum.getText().toString(), etVerifyCode.getText().toString().trim(), tvZoneCode.getText().toString());
        } else if (id == R.id.iv_base_user_register_back) {
            finish();
        } else if (id == R.id.tv_register_with_voice) {
            // A voice code is requested only after the user confirms the dialog. Only doOk calls
            // the presenter; cancel and dismiss do nothing.
            showTwoButton(getResources().getString(R.string.voice_call_tip), getResources().getString(R.string.cancel),
                    getResources().getString(R.string.voice_call_agree),
                    getResources().getColor(R.color.c8),
                    getResources().getColor(R.color.c1),
                    new UserCommonDialogView.DialogViews_ask() {
                        @Override
                        public void doOk() {
                            mPresenter.getVoiceCode(etPhoneNum.getText().toString(),
                                    tvZoneCode.getText().toString());
                        }

                        @Override
                        public void doCancel() {
                        }

                        @Override
                        public void doDismiss() {

                        }
                    });
        }
    }


    @Override
    public void showTwoButton(String message, String btnLeftContent, String btnRightContent, int btnLeftTextColor, int btnRightTextColor, UserCommonDialogView.DialogViews_ask listener) {
        // Passes an empty title and false for the helper's boolean flag, and hands the listener
        // through unchanged.
        new UserDialogUtils().dialogExistTitleTwoBtnHaveCallBack(this, "", message, btnLeftContent, btnRightContent, false,
                btnLeftTextColor, btnRightTextColor, listener);
    }

    @Override
    public void setPresenter(UserLoginByCodeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateGetCodeButton(long millisUntilFinished) {
        // Zero means the countdown has ended. The resend text turns dark only if a phone number is
        // present, otherwise it keeps its previous colour, and the voice option is shown and
        // enabled.
        if (millisUntilFinished == 0) {
            isClickEnabled = true;
            if(etPhoneNum.getText().toString().length() > 0){
                tvaAgainSendCode.setTextColor(getResources().getColor(R.color.color_222222));
            }
            tvaAgainSendCode.setText(getString(R.string.again_verify_code));
            tvaAgainSendCode.setEnabled(true);
            tvVoiceCode.setVisibility(View.VISIBLE);
            tvVoiceCode.setEnabled(true);
            tvVoiceCode.setTextColor(getResources().getColor(R.color.color_4a4f5c));
        } else {
            isClickEnabled = false;
            tvaAgainSendCode.setTextColor(getResources().getColor(R.color.color_c5c5c5));
            // The value is shown as given with an "s" suffix, so 45 displays as "45s".
            tvaAgainSendCode.setText(millisUntilFinished + "s");
            tvaAgainSendCode.setEnabled(false);
            tvVoiceCode.setEnabled(false);
            tvVoiceCode.setTextColor(getResources().getColor(R.color.c8));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the presenter gets every result, whatever its request code.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets destruction go through even if onCreateContentView never assigned a
        // presenter.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
        }
    }

    /**
     * 自定义的输入框监听器
     *
     */
    private class PhoneTextWatcher implements TextWatcher {

        public PhoneTextWatcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A phone number shorter than PHONE_NUMBER_LENGTH disables both resend controls, even
            // when no countdown is running. A long enough number re-enables them only when
            // isClickEnabled is true; during a countdown the state set by updateGetCodeButton is
            // kept.
            if(etPhoneNum.getText().toString().length() < LoginConfigs.PHONE_NUMBER_LENGTH){
                tvaAgainSendCode.setEnabled(false);
                tvaAgainSendCode.setTextColor(getResources().getColor(R.color.c8));
                tvVoiceCode.setEnabled(false);
                tvVoiceCode.setTextColor(getResources().getColor(R.color.c8));
            }else if(isClickEnabled){
                tvaAgainSendCode.setEnabled(true);
                tvaAgainSendCode.setTextColor(getResources().getColor(R.color.color_222222));
                tvVoiceCode.setEnabled(true);
                tvVoiceCode.setTextColor(getResources().getColor(R.color.color_4a4f5c));
            }
            // Both lengths must match exactly, so a code one character short or long keeps the
            // button disabled. The keyboard is hidden on every edit that leaves both fields
            // complete.
            if(etPhoneNum.getText().toString().length() ==LoginConfigs.PHONE_NUMBER_LENGTH && etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH){
                btnEnter.setBackgroundResource(R.drawable.btn_login_red);
                btnEnter.setEnabled(true);
                KeyBoardUtil.hideSoftInput(UserLoginByCodeActivity.this);
            }else{
                btnEnter.setBackgroundResource(R.drawable.btn_login_red_gray);
                btnEnter.setEnabled(false);
            }
        }
    }
}
