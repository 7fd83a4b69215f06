/*
 * Sends an electronic invoice to an e-mail address. The invoice flow number arrives as the
 * "tradeFlowNo" intent extra. The presenter supplies a cached address to prefill the input and
 * validates the text before a MuSendInvoiceToMailInput is built with the address, the flow number
 * and the stored vcardNo. The presenter reports back through onSendSuccess, which opens the
 * success page and closes this one, or onSendFail, which leaves the form as it is.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceSendMailContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.InvoiceSendMailPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

/**
 * 发送电子发票到邮箱页面
 */
public class MuWalletInvoiceSendMailActivity extends MuBaseTitleActivity implements View.OnClickListener, InvoiceSendMailContract.View {
    private View rootView;
    //确定按钮
    private Button btnConfirm;
    //输入框
    private EditText etInput;
    //清除按钮
    private ImageView ivDel;

    /**
     * Null when the intent lacks "tradeFlowNo"; it is passed to the request without a check.
     */
    private String flowNo;

    /**
     * Must exist before initDataForActivity reads the cached address and before any click reaches
     * onClick.
     */
    private InvoiceSendMailContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relHeaderContent) {
        Header.Builder builder = new Header.Builder(this, relHeaderContent);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_commit_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_send_mail, null);
        btnConfirm = rootView.findViewById(R.id.muwallet_invoice_send_mail_confirm);
        etInput = rootView.findViewById(R.id.muwallet_invoice_send_mail_et);
        ivDel = rootView.findViewById(R.id.muwallet_invoice_send_mail_del);
        btnConfirm.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Created before the intent check, so the presenter exists even when there is no intent.
        mPresenter = new InvoiceSendMailPresenter(this);
        if (getIntent() != null) {
            flowNo = getIntent().getStringExtra("tradeFlowNo");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String data = mPresenter.getCachedMailAddress();
        // The field is prefilled only when the cache holds a non-empty address; otherwise it keeps
        // the layout's initial content.
        if (!TextUtils.isEmpty(data)) {
            etInput.setText(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            // Nothing is built or sent when checkInput returns false for the typed text.
            if (mPresenter.checkInput(etInput.getText().toString())) {
                MuSendInvoiceToMailInput input = new MuSendInvoiceToMailInput();
                input.setEmail(etInput.getText().toString());
                input.setInvoiceFlowNo(flowNo);
                // The sender is identified by the toon number from shared preferences, sent as
                // vcardNo.
                input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                mPresenter.sendMail(input);
            }
        } else if (v == ivDel) {
            // Only empties the field; the cached address is not changed here.
            etInput.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSendSuccess() {
        // The form finishes after opening the success page, so going back from the success page
        // does not return to it.
        OpenMuWalletAssisent.openSendMailSuccessActivity(this);
        finish();
    }

    @Override
    public void onSendFail() {

    }
}
