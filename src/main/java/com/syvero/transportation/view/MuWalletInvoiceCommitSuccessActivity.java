/*
 * Shows a confirmation screen after an invoice is submitted. It takes a title and an integer
 * amount from the launching intent and shows both, with the amount formatted by
 * MuWalletUtils.countShowAmount into the muwallet_common_many_yuan string. The header back button
 * and the confirm button both just finish the activity.
 */
package com.syvero.transportation.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.utils.MuWalletUtils;

public class MuWalletInvoiceCommitSuccessActivity extends MuBaseTitleActivity implements View.OnClickListener {

    private View rootView;
    private TextView tvName;
    private TextView tvAmount;
    private Button btnConfirm;
    //传入的title，金额
    private String title;
    /**
     * Defaults to 0 when the intent has no "amount" extra, and is passed unchanged to
     * countShowAmount for display.
     */
    private int amount;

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
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_commit_success, null);
        tvName = (TextView) rootView.findViewById(R.id.muwallet_invoice_commit_success_name);
        tvAmount = (TextView) rootView.findViewById(R.id.muwallet_invoice_commit_success_amount);

        btnConfirm = (Button) rootView.findViewById(R.id.muwallet_invoice_commit_success_confirm);
        btnConfirm.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no intent, title stays null and amount stays 0, so the screen shows an empty name
        // and the formatted zero amount.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            amount = getIntent().getIntExtra("amount", 0);
        }

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Needs tvAmount and tvName, which onCreateContentView assigns, so the views must be
        // inflated before this runs or these calls throw a NullPointerException.
        tvAmount.setText(getResources().getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(amount)));
        tvName.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only btnConfirm is registered with this listener, so other views never reach this
        // branch.
        if (v == btnConfirm) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass because this screen holds no presenter or other
        // resource to release.
        super.onDestroy();
    }
}
