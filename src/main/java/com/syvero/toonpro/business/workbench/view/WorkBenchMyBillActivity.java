/*
 * Shows four payment-related rows and opens a fixed web-app URL for whichever row is tapped.
 * onCreateHeader builds a title bar whose back button finishes the activity. onCreateContentView
 * inflates the layout, keeps the four rows and makes this activity their click listener. onClick
 * picks the URL by view id. No level check happens here, because WorkbenchProvider.openMyBills
 * applies it before starting this screen.
 */
package com.syvero.toonpro.business.workbench.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonpro.R;
import com.syvero.toonpro.utils.OpenAppUtils;

/**
 * 支付缴费界面
 */
public class WorkBenchMyBillActivity extends CSTAuthModuleBaseTitleActivity implements View.OnClickListener {

    /**
     * These row fields are assigned in onCreateContentView and stay null until it runs.
     */
    private RelativeLayout rl_medicine;
    private RelativeLayout rl_social;
    private RelativeLayout rl_funds;
    private RelativeLayout rl_bill;

    /**
     * The caller's activity is used as the context, so the new screen starts in that activity's
     * task.
     */
    public static void startMe(final Activity fatherActivity) {
        fatherActivity.startActivity(new Intent(fatherActivity, WorkBenchMyBillActivity.class));
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout contentLayout) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, contentLayout);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkBenchMyBillActivity.this.finish();
            }
        }).setTitle(getString(R.string.workbench_my_bill));

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_workbench_my_bill, null);
        rl_medicine = (RelativeLayout) contentView.findViewById(R.id.rl_medicine);
        rl_social = (RelativeLayout) contentView.findViewById(R.id.rl_social);
        rl_funds = (RelativeLayout) contentView.findViewById(R.id.rl_funds);
        rl_bill = (RelativeLayout) contentView.findViewById(R.id.rl_bill);

        // All four rows share this one listener, so onClick must tell them apart by view id.
        rl_medicine.setOnClickListener(this);
        rl_social.setOnClickListener(this);
        rl_funds.setOnClickListener(this);
        rl_bill.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // An id that matches none of the four rows falls through and does nothing. Each URL is
        // passed to openAppDisplay exactly as written here.
        if (i == R.id.rl_medicine) {//医疗保险
            OpenAppUtils.openAppDisplay(this, "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://apps.example/medical-insurance/app/medical-insurance/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN");

        } else if (i == R.id.rl_social) {//社会保险
            OpenAppUtils.openAppDisplay(this, "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://apps.example/social-security/app/social-security/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN");

        } else if (i == R.id.rl_funds) {//住房公积金
            OpenAppUtils.openAppDisplay(this, "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://apps.example/housing-fund/app/housing-fund/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN");

        } else if (i == R.id.rl_bill) {//生活缴费
            // The life-payment row reuses the payment page that WorkbenchProvider opens for the
            // pay and bank-card settings. It is told apart only by state=04, where those use 02
            // and 01.
            OpenAppUtils.openAppDisplay(this, "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://apps.example/payment/index.html&responseType=code&scope=userInfo&state=04&sign=YOUR_SIGN");

        }

    }

}
