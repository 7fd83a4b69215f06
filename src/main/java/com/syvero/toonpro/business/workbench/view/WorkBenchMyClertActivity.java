/*
 * Lists personal and company affairs and orders, and opens a fixed web-app URL for the tapped row.
 * onCreateHeader adds a back button that finishes the activity. onCreateContentView inflates the
 * layout, stores the rows and the label, and routes all four row clicks to onClick.
 * initDataForActivity then puts the stored real-name certificate name into the label. No level
 * check happens here, because WorkbenchProvider.openMyAffirs applies it before this screen starts.
 */
package com.syvero.toonpro.business.workbench.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonpro.R;
import com.syvero.toonpro.utils.OpenAppUtils;

/**
 * 我的事项、我的订单
 */
public class WorkBenchMyClertActivity extends CSTAuthModuleBaseTitleActivity implements View.OnClickListener {

    private RelativeLayout rl_my_clert;
    private RelativeLayout rl_my_order;
    /**
     * This label is assigned only in onCreateContentView, and initDataForActivity writes to it, so
     * the content view must be created before initDataForActivity runs.
     */
    private TextView tv_my_clert;
    private RelativeLayout rl_company_alert;
    private RelativeLayout rl_company_order;

    /**
     * The caller's activity is used as the context, so the screen opens in that activity's task
     * with no extra flags.
     */
    public static void startMe(final Activity fatherActivity) {
        fatherActivity.startActivity(new Intent(fatherActivity, WorkBenchMyClertActivity.class));
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout contentLayout) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, contentLayout);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkBenchMyClertActivity.this.finish();
            }
        }).setTitle(getString(R.string.workbench_my_clert));

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_workbench_my_clert, null);
        rl_my_clert = (RelativeLayout) contentView.findViewById(R.id.rl_my_clert);
        rl_my_order = (RelativeLayout) contentView.findViewById(R.id.rl_my_order);
        rl_company_alert = (RelativeLayout) contentView.findViewById(R.id.rl_company_alert);
        rl_company_order = (RelativeLayout) contentView.findViewById(R.id.rl_company_order);

        tv_my_clert = (TextView) contentView.findViewById(R.id.tv_my_clert);

        // All four rows share this one listener, so onClick must tell them apart by view id.
        rl_my_clert.setOnClickListener(this);
        rl_my_order.setOnClickListener(this);
        rl_company_alert.setOnClickListener(this);
        rl_company_order.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void initDataForActivity() {

        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        // When there is no stored info, or the certificate name is empty, the layout's own label
        // text stays. Otherwise a name such as "X" becomes "X的办事".
        if (info != null && !TextUtils.isEmpty(info.getCertName())) {
            tv_my_clert.setText(info.getCertName() + "的办事");
        }

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // Personal rows go through the authorize page, and company rows go through the
        // legal-person list page first. Within each pair only the state differs: 3 for items and 4
        // for orders.
        if (i == R.id.rl_my_clert) {//我的事项
            OpenAppUtils.openAppDisplay(WorkBenchMyClertActivity.this, "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=http://affairs.example/service/app/index.htm&responseType=code&scope=userInfo&sign=YOUR_SIGN&state=3");

        } else if (i == R.id.rl_my_order) {//我的订单
            OpenAppUtils.openAppDisplay(WorkBenchMyClertActivity.this, "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=http://affairs.example/service/app/index.htm&responseType=code&scope=userInfo&sign=YOUR_SIGN&state=4");

        } else if (i == R.id.rl_company_alert) {//企业事项
            // Both company URLs carry a "#" fragment before their "?", so every query parameter,
            // including any token appended later, sits inside the fragment.
            OpenAppUtils.openAppDisplay(WorkBenchMyClertActivity.this, "https://auth.example/portal/m/index.html#/legalpersonlist?clientId=YOUR_CLIENT_ID&redirectUri=http://affairs.example/service/app/index.htm&responseType=code&scope=userInfo&state=3&sign=YOUR_SIGN");

        } else if (i == R.id.rl_company_order) {//企业订单
            OpenAppUtils.openAppDisplay(WorkBenchMyClertActivity.this, "https://auth.example/portal/m/index.html#/legalpersonlist?clientId=YOUR_CLIENT_ID&redirectUri=http://affairs.example/service/app/index.htm&responseType=code&scope=userInfo&state=4&sign=YOUR_SIGN");

        }


    }

}
