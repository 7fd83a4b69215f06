/*
 * Lets the user enter a new password and submits it to SetPasswordPresenter together with the
 * "verify_token" and "enter_type" extras. Input passes through a character filter and a length
 * cap. A text watcher enables and recolors the confirm button once at least one character is
 * present, and an eye icon switches the field between masked and plain text. Confirming or tapping
 * the empty layout hides the soft keyboard. The presenter is created in onCreateContentView and
 * released in onDestroy, which depends on that order.
 */
package com.syvero.tuser.login.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.SetPasswordContract;
import com.syvero.tuser.login.presenter.SetPasswordPresenter;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.KeyBoardUtil;

/**
 * 设置密码页面
 */
public class SettingPasswordActivity extends BaseTitleActivity implements SetPasswordContract.View, View.OnClickListener {

    private EditTextWithDel etSetPwd;
    private ImageView ivSetPwd;
    private Button btnEnter;
    private LinearLayout llWhole;

    private SetPasswordContract.Presenter mPresenter;
    /**
     * Current visibility of the password; it starts false, so the first tap on the eye icon
     * reveals the text.
     */
    private boolean isSetPwdShow;

    private String enterType;//密码设置来源页面
    /**
     * Token from the intent, forwarded unchanged to setPassword; null if the intent has no extras.
     */
    private String verifyToken;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                verifyToken = bundle.getString("verify_token");
                enterType = bundle.getString("enter_type");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new SetPasswordPresenter(this);
        View view = View.inflate(this, R.layout.activity_set_password, null);
        NavigationBar navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.set_password_title))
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
        llWhole = (LinearLayout) view.findViewById(R.id.ll_setting_pwd);
        etSetPwd = (EditTextWithDel) view.findViewById(R.id.et_set_password);
        ivSetPwd = (ImageView) view.findViewById(R.id.iv_set_password);
        btnEnter = (Button) view.findViewById(R.id.btn_set_password_enter);
        // The button starts with the gray, unavailable look; PasswordLengthTextWatcher switches it
        // once text is entered.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor(
                "btn_login_red_gray",
                "button_unableColor"));
        return view;
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        ivSetPwd.setOnClickListener(this);
        // Keeps only characters from the allowed set: ASCII letters, digits, the listed
        // punctuation, the middle dot, and the euro, pound and yen signs. Each character of source
        // is checked and the ones that pass are returned, so pasting "ab c1" leaves "abc1". A null
        // source yields an empty string.
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null)
                    return "";
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < source.length(); i++) {
                    if ("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890-/:;()$&@\".,?!'[]{}#%^*+=_\\|~<>\u00b7\u20ac\u00a3\u00a5.,?!'"
                            .contains(source.charAt(i) + "")) {
                        sb.append(source.charAt(i));
                    }
                }
                return sb.toString();
            }
        };
        // Filters run in array order, so disallowed characters are dropped before LengthFilter
        // caps the text at PASSWORD_MXN_LENGTH_NEW characters.
        etSetPwd.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(LoginConfigs.PASSWORD_MXN_LENGTH_NEW)});
        etSetPwd.addTextChangedListener(new PasswordLengthTextWatcher());
        btnEnter.setOnClickListener(this);
        llWhole.setOnClickListener(this);
    }

    /**
     * Recomputes the button state from the field's full text after each edit, so deleting the last
     * character disables the button again.
     */
    public class PasswordLengthTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etSetPwd.getText().toString().length() >= 1) {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor(
                        "btn_login_red",
                        "mainColor"));
            } else {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor(
                        "btn_login_red_gray",
                        "button_unableColor"));
            }
            // Any non-empty text enables the button; beyond the input filters, the content is not
            // checked here.
            btnEnter.setEnabled(etSetPwd.getText().toString().length() >= 1);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_set_password) {
            isSetPwdShow = !isSetPwdShow;
            if (isSetPwdShow) {
                ivSetPwd.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(
                        "password_show",
                        "mainColor"));
            } else {
                ivSetPwd.setImageResource(R.drawable.password_hide);
            }
            // Plain mode uses the visible-password variation and masked mode the text-class
            // password type. Changing the input type can also change the font, so the typeface is
            // reset to the default right after.
            etSetPwd.setInputType(isSetPwdShow ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                    (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
            etSetPwd.setTypeface(Typeface.DEFAULT);
            // The transformation method is what actually hides or shows the characters on screen.
            etSetPwd.setTransformationMethod(isSetPwdShow ? new HideReturnsTransformationMethod() :
                    new PasswordTransformationMethod());
            // Moves the cursor back to the end after the mode switch; the length check skips this
            // for an empty field.
            if (etSetPwd.getText().length() > 0) {
                etSetPwd.setSelection(etSetPwd.getText().length());
            }
        } else if (id == R.id.btn_set_password_enter) {
            KeyBoardUtil.hideSoftInput(this);
            // Sends the field text with enterType and verifyToken, after the keyboard has been
            // hidden.
            mPresenter.setPassword(etSetPwd.getText().toString(), enterType, verifyToken);
        } else if (id == R.id.ll_setting_pwd) {
            KeyBoardUtil.hideSoftInput(this);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreateContentView.
        mPresenter.onDestroyPresenter();
    }
}
