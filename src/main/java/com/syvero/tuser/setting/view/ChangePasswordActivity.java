/*
 * Lets the user change their password by entering the old and new ones and submitting both to the
 * presenter, along with the verify token from the launching intent. Each field has an eye icon
 * that toggles it between plain and masked display. Only the new-password field also drops
 * disallowed characters and is length-capped. PasswordTextWatcher runs on every change to either
 * field; it enables the confirm button and gives it the main-colour background only while both
 * fields hold text.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.graphics.Typeface;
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

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.setting.contract.ChangePasswordContract;
import com.syvero.tuser.setting.presenter.ChangePasswordPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;

public class ChangePasswordActivity extends BaseTitleActivity implements View.OnClickListener, ChangePasswordContract.View {

    private ImageView ivOldPwd, ivNewPwd;
    private Button btnEnter;
    private EditTextWithDel etOldPwd, etNewPwd;
    /**
     * Per-field visibility flags, false at start, which means masked. onClick flips one of them
     * and dealEdit then applies it.
     */
    private boolean isOldPwdStatus, isNewPwdStatus;
    /**
     * Read from the "verify_token" extra; it stays null when the intent has no extras.
     */
    private String verifyToken;
    private ChangePasswordContract.Presenter mPresenter;

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if (getIntent() != null && getIntent().getExtras()!=null) {
            verifyToken = getIntent().getExtras().getString("verify_token");
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ChangePasswordPresenter(this);
        View view = View.inflate(this, R.layout.activity_change_password, null);
        NavigationBar navigationBar = view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.change_password))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onBackClick() {
                        ChangePasswordActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(String s) {
                    }
                }));
        etOldPwd = view.findViewById(R.id.et_change_password_old);
        etNewPwd = view.findViewById(R.id.et_change_password_new);
        ivOldPwd = view.findViewById(R.id.iv_change_password_old);
        ivNewPwd = view.findViewById(R.id.iv_change_password_new);
        btnEnter = view.findViewById(R.id.btn_change_password_enter);
        // The confirm button starts with the disabled-looking background until PasswordTextWatcher
        // sees text in both fields.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
        ChangeCursorUtils.setCursorDrawableColor(this, etOldPwd);
        ChangeCursorUtils.setCursorDrawableColor(this, etNewPwd);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        ivOldPwd.setOnClickListener(this);
        ivNewPwd.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        // keeps only the characters allowed in a password
        InputFilter inputFilter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String strReplace = "";
                if (charSequence == null) {
                    return strReplace;
                }
                StringBuilder builder = new StringBuilder();
                for (int k = 0; k < charSequence.length(); k++) {
                    // Each character is kept only if it occurs in this fixed list of letters,
                    // digits and symbols. A space, for example, is not in the list and is dropped.
                    if ("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890-/:;()$&@\".,?!'[]{}#%^*+=_\\|~<>\u00b7\u20ac\u00a3\u00a5.,?!'"
                            .contains("" + charSequence.charAt(k))) {
                        builder.append(charSequence.charAt(k));
                    }
                }
                strReplace = builder.toString();
                return strReplace;
            }
        };
        // Filters run in array order, so the length cap counts the characters left after the
        // character filter. The old-password field gets neither filter.
        etNewPwd.setFilters(new InputFilter[]{inputFilter1, new InputFilter.LengthFilter(LoginConfigs.PASSWORD_MXN_LENGTH_NEW)});
        etOldPwd.addTextChangedListener(new PasswordTextWatcher());
        etNewPwd.addTextChangedListener(new PasswordTextWatcher());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_change_password_old) {
            isOldPwdStatus = !isOldPwdStatus;
            dealEdit(isOldPwdStatus, ivOldPwd, etOldPwd);
        } else if (id == R.id.iv_change_password_new) {
            isNewPwdStatus = !isNewPwdStatus;
            dealEdit(isNewPwdStatus, ivNewPwd, etNewPwd);
        } else if (id == R.id.btn_change_password_enter) {
            // The old password is trimmed, while the new one is sent exactly as typed.
            String oldPwd = etOldPwd.getText().toString().trim();
            String newPwd = etNewPwd.getText().toString();
            mPresenter.setChangePassword(oldPwd, newPwd,verifyToken);
        }
    }

    /**
     * Applies one field's visibility state. True shows the themed password_show icon and plain
     * text; false shows the password_hide icon and masked text.
     */
    private void dealEdit(boolean isStatus, ImageView imageView, EditTextWithDel editText) {
        if (isStatus) {
            imageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("password_show", "mainColor"));
        } else {
            imageView.setImageResource(R.drawable.password_hide);
        }
        editText.setInputType(isStatus ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type to a password variation can switch the field to a monospace
        // font, so the default typeface is set again to make both states look the same.
        editText.setTypeface(Typeface.DEFAULT);
        editText.setTransformationMethod(isStatus ? new HideReturnsTransformationMethod() :
                new PasswordTransformationMethod());
        // Returns the cursor to the end of the existing text after the display change; the length
        // check skips empty fields.
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

    public class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are checked on every change, whichever one fired. For example, clearing
            // either field disables the button and restores the grey background.
            btnEnter.setEnabled(etOldPwd.getText().toString().length() > 0 && etNewPwd.getText().toString().length() > 0);
            if (etOldPwd.getText().toString().length() > 0 && etNewPwd.getText().toString().length() > 0) {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor"));
            } else {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and nulls the field, so a second pass through here skips the
        // release.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
