/*
 * Takes a name and an ID number, checks them locally and asks the presenter to check the card for
 * the current user. The launch flag decides what a successful check leads to. With the flag set, a
 * FaceCheckLogic is started and this page stays open. Without it, the audit status and info are
 * refreshed, the success page opens and this page closes with RESULT_OK. Presenter failures become
 * one-button notices, while plain errors become toasts.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import base.utils.CSTAuthModuleSPUtil;
import base.utils.CSTAuthModuleToastUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toonauth.authentication.logic.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.presenter.PrimaryAuthenticationPresenter;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;

/**
 * 基础认证: the user's name and ID card number are checked; with intent_need_checkface the face
 * check follows (L2), without it the basic authentication is done.
 */
public class PrimaryAuthenticationActivity extends CSTAuthModuleBaseTitleActivity
        implements PrimaryAuthenticationContract.View, View.OnClickListener {

    private PrimaryAuthenticationContract.Presenter mPresenter;
    private EditText mNameEt;
    private EditText mIdCardEt;
    /**
     * Read once in initDataFromFront, defaulting to false, then sent with each checkCard call.
     */
    private boolean mNeedCheckFace;
    /**
     * Kept as a field so the face check outlives checkCardSucc.
     */
    private FaceCheckLogic mFaceCheckLogic;

    /**
     * The intent_from_where extra is put on the intent, but this class never reads it back; the
     * request code is 0.
     */
    public static void startActivity(Activity activity, int fromWhere, boolean needCheckFace) {
        Intent intent = new Intent(activity, PrimaryAuthenticationActivity.class);
        intent.putExtra("intent_from_where", fromWhere);
        intent.putExtra("intent_need_checkface", needCheckFace);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void initDataFromFront() {
        mNeedCheckFace = getIntent().getBooleanExtra("intent_need_checkface", false);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout container) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTitle(R.string.auth_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built before the views are found; setPresenter may later replace it.
        mPresenter = new PrimaryAuthenticationPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_primary_authentication, null);
        mNameEt = (EditText) contentView.findViewById(R.id.et_name);
        mIdCardEt = (EditText) contentView.findViewById(R.id.et_idcard);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        String name = mNameEt.getText().toString().trim();
        String idCard = mIdCardEt.getText().toString().trim();
        // The short-circuit order is name, then ID card, then network. The user id comes from the
        // module's shared preferences, and the final argument is always 0 here.
        if (CheckInputUtil.checkName(this, name) && CheckInputUtil.checkIdCard(this, idCard) && CheckNetUtil.getNetStatus(this)) {
            mPresenter.checkCard(idCard, CSTAuthModuleSPUtil.getInstance().getUserId(), name, mNeedCheckFace, 0);
        }
    }

    @Override
    public void checkCardSucc(String cardFlag, String passwordFlag, String certName, String toonNo, boolean isCheckFace,
                              String autoId, String validateId, String idCard, int isChange, String toonCard, String verifyToken) {
        // The branch follows the presenter's isCheckFace, not mNeedCheckFace directly; the face
        // path gets the card and verification values from this result.
        if (isCheckFace) {
            mFaceCheckLogic = new FaceCheckLogic(this, false, autoId, validateId, idCard, isChange, cardFlag, verifyToken);
            mFaceCheckLogic.startLivingCheck();
        } else {
            // The audit status and info are refreshed before the success page opens.
            CertificationPresenter.getUserAuditStatus();
            CertificationPresenter.getUserAuditInfo(1);
            AuthSuccessActivity.startActivity(this, cardFlag, passwordFlag, certName, toonNo, isChange, toonCard);
            // Setting RESULT_OK and then finishing lets the launcher see the success while the
            // success page is in front.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void checkCardFaceSucc(String toonId, int type, String token) {
    }

    /**
     * cardNo and status are ignored; one fixed message is shown for every card failure.
     */
    @Override
    public void checkCardFail(String cardNo, int status) {
        showNotice(getString(R.string.authtip_checkcard_fail));
    }

    @Override
    public void promptIdCardPrimaryAuthing(String msg) {
        showNotice(msg);
    }

    /**
     * Both authed prompts use the same string with the toon id filled in; the other arguments go
     * unused.
     */
    @Override
    public void promptIdCardPrimaryAuthed(String toonId, String bankAccountId, String secondAuthBankCode) {
        showNotice(String.format(getString(R.string.auth_l3authed_tip), toonId));
    }

    @Override
    public void promptIdCardHighAuthed(String toonId, String cardName, String mobile, String idCard) {
        showNotice(String.format(getString(R.string.auth_l3authed_tip), toonId));
    }

    @Override
    public void showDisableMsg() {
        showNotice(getString(R.string.auth_error_disable));
    }

    /**
     * Errors are shown as short toasts, while the notices above use a dialog.
     */
    @Override
    public void showErrorMsg(String textMsg) {
        CSTAuthModuleToastUtil.showTextViewPrompt(textMsg);
    }

    /**
     * The dialog is given no click listener, so its button triggers nothing in this activity.
     */
    private void showNotice(String msg) {
        new AuthErrorDialog.Builder().setContext(this).setTitleStr(msg)
                .setBtnStr(getString(R.string.authlevel_l3_ok)).build().show();
    }

    @Override
    public void setPresenter(PrimaryAuthenticationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This relies on onCreateContentView having created the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
