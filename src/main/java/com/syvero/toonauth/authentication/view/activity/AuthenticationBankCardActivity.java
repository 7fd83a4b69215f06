/*
 * Collects four fields and hands them to the presenter, which runs the bank card check and the
 * step that follows. The name and ID card fields are filled from launch's extras, and the
 * is_change flag passes through to the presenter unchanged. Failures come back through the view
 * methods as toasts or a one-button dialog. When a later page returns RESULT_OK, this page passes
 * that result on and closes, so the whole chain ends together.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import base.utils.CSTAuthModuleToastUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.contract.AuthenticationBankCardContract;
import com.syvero.toonauth.authentication.presenter.AuthenticationBankCardPresenter;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;

/**
 * 银行卡认证: the holder's name and ID card number, the card and its bank mobile are checked, then
 * the mobile gets a code on the phone check page. A given name or card number comes filled in.
 */
public class AuthenticationBankCardActivity extends CSTAuthModuleBaseTitleActivity
        implements AuthenticationBankCardContract.View, View.OnClickListener {

    /**
     * A source value that callers can pass to launch.
     */
    public static final String SOURCE_DEFAULT = "0";

    private AuthenticationBankCardContract.Presenter mPresenter;
    private EditText mNameEt;
    private EditText mIdCardEt;
    private EditText mBankCardEt;
    private EditText mMobileEt;
    private View mSubmitTv;
    /**
     * Either "0" or the caller's is_change extra; it is given to every presenter.onNext call.
     */
    private String mIsChange;

    /**
     * Started for result with request code 0. The extra keys here must match the ones read back in
     * initDataFromFront and onCreateContentView.
     */
    public static void launch(Activity activity, String source, String name, String idCard, String isChange) {
        Intent intent = new Intent(activity, AuthenticationBankCardActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("name", name);
        intent.putExtra("auth_card", idCard);
        intent.putExtra("is_change", isChange);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void initDataFromFront() {
        // An empty or missing extra falls back to "0".
        mIsChange = TextUtils.isEmpty(getIntent().getStringExtra("is_change")) ? "0" : getIntent().getStringExtra("is_change");
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout container) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTitle(R.string.auth_bankcard_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built before the views are found; setPresenter may later replace it.
        mPresenter = new AuthenticationBankCardPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_authentication_bankcard, null);
        mNameEt = (EditText) contentView.findViewById(R.id.et_name);
        mIdCardEt = (EditText) contentView.findViewById(R.id.et_idcard);
        mBankCardEt = (EditText) contentView.findViewById(R.id.et_bankcard);
        mMobileEt = (EditText) contentView.findViewById(R.id.et_bank_mobile);
        // Prefills the fields from the name and auth_card extras; the user can still edit them
        // before submitting.
        mNameEt.setText(getIntent().getStringExtra("name"));
        mIdCardEt.setText(getIntent().getStringExtra("auth_card"));
        mSubmitTv = contentView.findViewById(R.id.tv_submit);
        mSubmitTv.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        String name = mNameEt.getText().toString().trim();
        String idCard = mIdCardEt.getText().toString().trim();
        String bankCard = mBankCardEt.getText().toString().trim();
        String mobile = mMobileEt.getText().toString().trim();
        // Only emptiness is checked for the card and mobile, and this check runs first, so one
        // toast covers both before the name and ID rules apply.
        if (TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.authtip_bankcard_empty));
            return;
        }
        // The && chain short-circuits: a bad name skips the ID and network checks, and a bad ID
        // skips the network check. The mobile is passed on its own as well as inside the input.
        if (CheckInputUtil.checkName(this, name) && CheckInputUtil.checkIdCard(this, idCard) && CheckNetUtil.getNetStatus(this)) {
            mPresenter.onNext(new CheckBankInfoInput(name, idCard, bankCard, mobile), mobile, mIsChange);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. RESULT_OK is passed up to the launcher and closes this
        // page; any other result leaves the user on the form.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showToast(String message) {
        CSTAuthModuleToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showOneButtonNoticeDialog(String textMsg, String buttonText, AuthErrorDialog.OnDialogClickListener listener) {
        new AuthErrorDialog.Builder().setContext(this).setTitleStr(textMsg).setBtnStr(buttonText)
                .setOnClickListener(listener).build().show();
    }

    /**
     * Lets the presenter enable or disable the submit button.
     */
    @Override
    public void setControlsState(boolean b) {
        mSubmitTv.setEnabled(b);
    }

    /**
     * The two-button notice is shown as a plain toast here.
     */
    @Override
    public void showTwoButtonNoticeDialog(String textMsg) {
        showToast(textMsg);
    }

    @Override
    public void setPresenter(AuthenticationBankCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This relies on onCreateContentView having created the presenter before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
