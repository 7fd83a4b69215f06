/*
 * Phone verification screen where the user requests an SMS code and enters a four-character code.
 * It runs in one of two modes: a bank-card flow, used when a bank token is passed and the type is
 * "0", and an account flow keyed by the toon number. Values read from the intent in
 * initDataFromFront drive the tip text, the click handling and the cancel result. Clicks go to the
 * presenter, which answers through the contract callbacks; updateGetCodeButton, showErrorMsg and
 * validSucc change the button and field state that decides whether submit is enabled.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.CSTAuthModuleToastUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.config.AuthConstant;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.presenter.PhoneVerifyAuthenticationPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CSTViewUtils;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.StringMaskUtils;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

/**
 * 手机验证页面
 */
public class PhoneVerifyActivity extends CSTAuthModuleBaseTitleActivity implements PhoneVerifyContract.View, View.OnClickListener {
    /**
     * Extra keys shared with callers: they are read in initDataFromFront, and BANK_TOKEN,
     * IS_CHANGE and BANK_MOBILE are also written back into the cancel result, so a caller uses the
     * same keys in both directions.
     */
    public static final String AUTH_TOON_NUMBER = "auth_toon_number";
    public static final String TYPE = "type";
    public static final String BANK_TOKEN = "bank_token";
    public static final String BANK_MOBILE = "bank_mobile";
    public static final String CERT_NO = "CERT_NO";
    public static final String IS_CHANGE = "is_change";

    private String mToonNumber;
    private String type;

    private TextView mSubmitTv;
    private TextView mTipTv;
    private TextView mGetSmsCodeTv;
    private EditText mPhoneCodeEt;

    // 是否点击发送验证码事件，如果点击过 true, 默认 false
    private boolean mIsClickedSendSmsBtn;

    private PhoneVerifyAuthenticationPresenter mPresenter;
    private String bankToken;
    private String bankMobile;
    /**
     * Defaults to 0 when the extra is absent; it goes unchanged to submitBankInfo and back in the
     * cancel result.
     */
    private int isChange;
    private String certNo;

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout mLayout) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, mLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bank flow hands its token, change flag and mobile back with
                // RESULT_CANCELED; otherwise the page finishes without setting a result, which
                // Android reports as RESULT_CANCELED with no data.
                if (!TextUtils.isEmpty(bankToken)) {
                    Intent intent = new Intent();
                    intent.putExtra(BANK_TOKEN, bankToken);
                    intent.putExtra(IS_CHANGE, isChange);
                    intent.putExtra(BANK_MOBILE, bankMobile);
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
            }
        }).setTitle("手机验证");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // refreshUI below formats bankMobile, so the intent values must already be read when this
        // runs.
        mPresenter = new PhoneVerifyAuthenticationPresenter(this);

        View view = View.inflate(this, R.layout.activity_phone_verify, null);
        mSubmitTv = view.findViewById(R.id.tv_submit);
        mPhoneCodeEt = view.findViewById(R.id.et_smscode);
        mTipTv = view.findViewById(R.id.tv_tip);
        mGetSmsCodeTv = view.findViewById(R.id.tv_getsmscode);
        mGetSmsCodeTv.setOnClickListener(this);
        mPhoneCodeEt.addTextChangedListener(new PhoneTextWatcher());
        mSubmitTv.setOnClickListener(this);
        CSTViewUtils.setCursorColor(mPhoneCodeEt, ThemeUtil.getColor("com_cursorColor"));
        refreshUI();
        refreshSubmitBtn();
        return view;
    }

    private void refreshUI() {
        String string = getResources().getString(R.string.verify_phonecode_info);
        // The masked bankMobile is put into the tip string in both modes, not only the bank flow.
        String formatStr = String.format(string, StringMaskUtils.getCurrMobileMask(bankMobile));
        mTipTv.setText(formatStr);
        mSubmitTv.setText("确定");
    }

    /**
     * 设置提交按钮
     */
    private void refreshSubmitBtn() {
        // Submit needs exactly four characters and a prior send: "123" stays disabled, and "1234"
        // stays disabled until updateGetCodeButton has run once, after which "1234" enables it.
        if (mPhoneCodeEt.getText().toString().length() == 4 && mIsClickedSendSmsBtn) {
            mSubmitTv.setEnabled(true);
            mSubmitTv.setBackground(CSTThemeUtils.getMainActiveColorDrawable());
        } else {
            mSubmitTv.setEnabled(false);
            mSubmitTv.setBackground(CSTThemeUtils.getMainNormalColorDrawable());
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras every field keeps its default: the strings stay null and isChange stays
        // 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mToonNumber = getIntent().getStringExtra(AUTH_TOON_NUMBER);
            type = getIntent().getStringExtra(TYPE);
            bankToken = getIntent().getStringExtra(BANK_TOKEN);
            bankMobile = getIntent().getStringExtra(BANK_MOBILE);
            isChange = getIntent().getIntExtra(IS_CHANGE, 0);
            certNo = getIntent().getStringExtra(CERT_NO);
        }


    }

    /**
     * Left empty because the presenter is created directly in onCreateContentView, not injected
     * through the contract.
     */
    @Override
    public void setPresenter(PhoneVerifyContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateGetCodeButton(String text, boolean enabled, int color) {
        mGetSmsCodeTv.setEnabled(enabled);
        mGetSmsCodeTv.setText(text);
        mGetSmsCodeTv.setTextColor(getResources().getColor(color));
        // This is the only place the flag becomes true, so the presenter's first button update is
        // what unlocks submit; the recheck right after enables submit at once if four characters
        // were already typed.
        mIsClickedSendSmsBtn = true;
        refreshSubmitBtn();
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(bankToken)) {
            // Hides the soft keyboard before leaving, in the bank flow only.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            Intent intent = new Intent();
            intent.putExtra(BANK_TOKEN, bankToken);
            intent.putExtra(IS_CHANGE, isChange);
            intent.putExtra(BANK_MOBILE, bankMobile);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            CSTAuthModuleToastUtil.showTextViewPrompt(errorMsg);
        }
        // The field is cleared even when the message is empty; clearing fires the text watcher,
        // which disables submit again.
        mPhoneCodeEt.setText("");
    }

    @Override
    public void promptIdCardHighAuthed() {
        // The dialog cannot be cancelled, so tapping OK is the only way out; doOk sends a refresh
        // action on the RxBus and then opens the main activity.
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(String.format(getResources().getString(R.string.auth_l3authed_tip), certNo))
                .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                .setTitleTextSizeForDip(17)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                        CSTAuthProvider.openMainActivity(PhoneVerifyActivity.this);
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void validSucc(String pwdToken) {
        // Clearing the field first means that on return from the password screen the code is empty
        // and submit is disabled.
        mPhoneCodeEt.setText("");
        SetPwdActivity.startActivity(this, mToonNumber,pwdToken);
    }

    @Override
    public CPromise showOneButtonNoticeDialog(Context context, String title, String msg, String btnRight) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("context", context);
        paramsMap.put("title", title);
        paramsMap.put("message", msg);
        paramsMap.put("btnRightContent", btnRight);
        // The keys in this map are the ones the router's dialog provider reads; the returned
        // promise lets the caller react to the button.
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", paramsMap);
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
            // Every edit rechecks the length rule, so submit turns on and off while the user
            // types.
            refreshSubmitBtn();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons are gated on network status; when it reports no connection, the click does
        // nothing further here.
        boolean netIsOK = CheckNetUtil.getNetStatus(this);
        if (!netIsOK) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // The bank flow needs both a non-empty token and type "0": a token with type "1" falls
            // through to validSmsCode with the toon number.
            if (!TextUtils.isEmpty(bankToken) && type.equals("0")) {
                mPresenter.submitBankInfo(mPhoneCodeEt.getText().toString(), bankToken, isChange);
            } else {
                mPresenter.validSmsCode(mPhoneCodeEt.getText().toString(), mToonNumber);
            }
        } else if (id == R.id.tv_getsmscode) {
            // The same mode rule picks the send target, so the code is sent and checked on the
            // same path.
            if (!TextUtils.isEmpty(bankToken) && type.equals("0")) {
                mPresenter.sendSmsToBankCode(bankToken);
            } else {
                mPresenter.sendSmsCode(mToonNumber);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of request REQUEST_SETPWD_SUCC with RESULT_OK closes this page and passes
        // success upward; other results keep the user here.
        if (resultCode == RESULT_OK && requestCode == AuthConstant.REQUEST_SETPWD_SUCC) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
