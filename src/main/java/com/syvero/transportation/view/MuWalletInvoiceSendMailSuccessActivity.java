/*
 * Shows a fixed confirmation layout under the invoice commit title and reads no intent data. The
 * header back button and the in-page button both just finish the activity.
 */
package com.syvero.transportation.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.transportation.R;
import com.syvero.transportation.common.ui.view.Header;

public class MuWalletInvoiceSendMailSuccessActivity extends MuBaseTitleActivity implements View.OnClickListener {
    private View rootView;

    private Button btnBack;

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
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_send_mail_success, null);
        btnBack = rootView.findViewById(R.id.muwallet_invoice_send_mail_success_confirm);
        btnBack.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    @Override
    public void onClick(View v) {
        // Only btnBack is registered with this listener, so the check only tells it apart from
        // other views.
        if (v == btnBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; nothing here needs releasing.
        super.onDestroy();
    }
}
