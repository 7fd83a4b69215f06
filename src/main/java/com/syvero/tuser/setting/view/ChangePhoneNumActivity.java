/*
 * Lets the user enter a new phone number and a verification code, then submits them through the
 * presenter together with the verify_token from the launching intent. On each edit, one text
 * watcher reads both fields and gates two controls: the send-code label is enabled only once the
 * number has the full length, and the confirm button only when both fields have their exact
 * lengths. While a countdown runs, the presenter reports it through updateGetCodeButton, which
 * records whether the label may be clicked in isClickEnabled. The watcher honours that flag, so
 * typing cannot re-enable the label mid-countdown. onDestroy cancels the countdown before
 * releasing the presenter.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.setting.contract.ChangePhoneNumContract;
import com.syvero.tuser.setting.presenter.ChangePhoneNumPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.KeyBoardUtil;

public class ChangePhoneNumActivity extends BaseTitleActivity implements View.OnClickListener, ChangePhoneNumContract.View {
    protected ChangePhoneNumContract.Presenter mPresenter;
    protected TextView tvSendVerifyCode, tvCountryCode;
    /**
     * Token handed in as the intent extra verify_token; it is sent with both the code request and
     * the final update, and stays null when the intent carries no extras.
     */
    private String successSecret;
    private View mView;
    private EditText etVerifyCode;
    private EditTextWithDel etPhoneNum;
    /**
     * Shared between updateGetCodeButton and the text watcher; false while the presenter has the
     * send-code label locked, so edits to the fields cannot unlock it.
     */
    private boolean isClickEnabled = true;
    private Button btnEnter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                successSecret = bundle.getString("verify_token");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built here, before any view lookups; setPresenter can later replace it.
        mPresenter = new ChangePhoneNumPresenter(this);
        mView = View.inflate(this, R.layout.activity_change_phone_num, null);
        NavigationBar navigationBar = (NavigationBar) mView.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.change_phone_num_title)).setType(1).setNavigationBarListener(new INavigationBarRightListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String s) {

            }
        }));
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_change_phone_num);
        etVerifyCode = (EditText) mView.findViewById(R.id.et_change_phone_num_verify_code);
        tvSendVerifyCode = (TextView) mView.findViewById(R.id.tv_et_change_phone_num_send_again);
        tvCountryCode = (TextView) mView.findViewById(R.id.tv_change_phone_num_code);
        // The send-code label starts in the disabled colour and the confirm button in the grey
        // theme background; from then on, every edit redraws both through ChangePhoneTextWatcher.
        tvSendVerifyCode.setTextColor(getResources().getColor(R.color.c7));
        btnEnter = (Button) mView.findViewById(R.id.btn_change_phone_num_enter);
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
        // The same watcher type is attached to both fields, because its check always reads both
        // fields whichever one changed.
        etPhoneNum.addTextChangedListener(new ChangePhoneTextWatcher());
        etVerifyCode.addTextChangedListener(new ChangePhoneTextWatcher());
        tvSendVerifyCode.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        ChangeCursorUtils.setCursorDrawableColor(this, etPhoneNum);
        ChangeCursorUtils.setCursorDrawableColor(this, etVerifyCode);
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_et_change_phone_num_send_again) {

            // The country code is sent untrimmed as displayed, while the phone number is trimmed.
            mPresenter.getCode(etPhoneNum.getText().toString().trim(),
                    tvCountryCode.getText().toString(),successSecret);
        } else if (v.getId() == R.id.btn_change_phone_num_enter) {
            String code = etVerifyCode.getText().toString().trim();
            String phone = etPhoneNum.getText().toString().trim();
            mPresenter.setUpdatePhone(code, phone,tvCountryCode.getText().toString(),successSecret);
        }
    }


    @Override
    public void updateGetCodeButton(String text, boolean enable, int tcolor) {
        // Stored before the text watcher next runs, so a locked label stays locked even after the
        // number reaches full length.
        isClickEnabled = enable;
        tvSendVerifyCode.setText(text);
        tvSendVerifyCode.setEnabled(isClickEnabled);
        // The enabled colour is shown only when the presenter enables the label and the number
        // field is non-empty. For example, with enable true and an empty field, the label is still
        // drawn in c7.
        tvSendVerifyCode.setTextColor(getResources().getColor(etPhoneNum.getText().
                toString().length() > 0 && enable ? R.color.color_222222 : R.color.c7));
    }

    @Override
    public void setInputCodeHint(String hint) {
        etVerifyCode.setHint(hint);
    }

    @Override
    public void setPresenter(ChangePhoneNumContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Toggles the label directly without touching isClickEnabled, so the next edit in either field
     * can override what it sets.
     */
    protected void setTextColor(boolean isEnable) {
        tvSendVerifyCode.setEnabled(isEnable);
        tvSendVerifyCode.setTextColor(getResources().getColor(isEnable ? R.color.color_222222 : R.color.c7));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The countdown is cancelled first so it cannot call updateGetCodeButton on this
            // destroyed activity.
            mPresenter.cancelCountDownTimer();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mView = null;
    }

    public class ChangePhoneTextWatcher implements TextWatcher {

        private ChangePhoneTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The editable argument is ignored and both fields are read directly. A short number
            // disables the label in c8, while a full-length number re-enables it only if
            // isClickEnabled allows.
            if (etPhoneNum.getText().toString().length() < LoginConfigs.PHONE_NUMBER_LENGTH) {
                tvSendVerifyCode.setEnabled(false);
                tvSendVerifyCode.setTextColor(getResources().getColor(R.color.c8));
            } else if (isClickEnabled) {
                tvSendVerifyCode.setEnabled(true);
                tvSendVerifyCode.setTextColor(getResources().getColor(R.color.color_222222));
            }
            // Both lengths must match exactly; a number longer than PHONE_NUMBER_LENGTH also keeps
            // the confirm button disabled.
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH
                    && etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH) {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor"));
                btnEnter.setEnabled(true);
                // The soft keyboard is hidden every time an edit leaves both fields complete.
                KeyBoardUtil.hideSoftInput(ChangePhoneNumActivity.this);
            } else {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
                btnEnter.setEnabled(false);
            }
        }
    }
}
