/*
 * Lets the user pick an authentication level. The primary and face-check entries both open
 * PrimaryAuthenticationActivity and differ only in the intent_need_checkface flag. The bank-card
 * entry opens AuthenticationBankCardActivity, and the level-three entry only shows an
 * AuthErrorDialog. Each of the first three is gated first by CheckNetUtil.getNetStatus and then by
 * AuthCheckUtil.checkIsContinueAuth, using the stored real-name status. A RESULT_OK from any child
 * is passed up with setResult and closes this screen, which in turn lets
 * AuthenticationIntroduceActivity finish.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;

public class AuthenticationSelectActivity extends CSTAuthModuleBaseTitleActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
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
        View contentView = View.inflate(this, R.layout.activity_authentication_select, null);
        // All four entries share this activity's onClick, which branches on the view id.
        contentView.findViewById(R.id.ll_l1).setOnClickListener(this);
        contentView.findViewById(R.id.rl_l2_bankcard).setOnClickListener(this);
        contentView.findViewById(R.id.rl_l2_checkface).setOnClickListener(this);
        contentView.findViewById(R.id.ll_l3).setOnClickListener(this);
        return contentView;
    }

    /**
     * Starts the screen without a result, so the setResult call in onActivityResult has no
     * receiver when it is opened this way.
     */
    public static void startActivity(Context context, int fromwhere) {
        Intent in = new Intent();
        in.setClass(context, AuthenticationSelectActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    @Override
    public void initDataFromFront() {
    }

    @Override
    public void onClick(View view) {
        // The status is read once per click, before the id is checked. The three launch branches
        // pass it on, and the dialog branch does not use it.
        TNPUserNewAuditStatus auditstatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        int id = view.getId();
        if (id == R.id.ll_l1) {
            if (CheckNetUtil.getNetStatus(this)) {
                // The third argument identifies the entry: 0 for primary, 1 for face check, 2 for
                // bank card. A false return stops the launch and leaves this screen as it is.
                boolean flag = AuthCheckUtil.checkIsContinueAuth(this, auditstatus, 0, null);
                if (flag) {
                    Intent intent = new Intent(AuthenticationSelectActivity.this, PrimaryAuthenticationActivity.class);
                    intent.putExtra("intent_from_where", 0);
                    // The false value here, against true in the face-check branch, is the only
                    // difference between the two PrimaryAuthenticationActivity launches.
                    intent.putExtra("intent_need_checkface", false);
                    startActivityForResult(intent, 0);
                }
            }
        } else if (id == R.id.rl_l2_checkface) {
            if (CheckNetUtil.getNetStatus(this)) {
                boolean flag = AuthCheckUtil.checkIsContinueAuth(this, auditstatus, 1, null);
                if (flag) {
                    Intent intent1 = new Intent(this, PrimaryAuthenticationActivity.class);

                    intent1.setClass(AuthenticationSelectActivity.this, PrimaryAuthenticationActivity.class);
                    intent1.putExtra("intent_from_where", 0);
                    intent1.putExtra("intent_need_checkface", true);
                    startActivityForResult(intent1, 0);


                }
            }
        } else if (id == R.id.rl_l2_bankcard) {
            if (CheckNetUtil.getNetStatus(this)) {
                boolean flag = AuthCheckUtil.checkIsContinueAuth(this, auditstatus, 2, null);
                if (flag) {
                    Intent intent1 = new Intent(AuthenticationSelectActivity.this, AuthenticationBankCardActivity.class);
                    // Opens the bank-card screen in its default mode, with an empty name and an
                    // empty card value.
                    intent1.putExtra("source", AuthenticationBankCardActivity.SOURCE_DEFAULT);
                    intent1.putExtra("name", "");
                    intent1.putExtra("auth_card", "");
                    intent1.putExtra("is_change", "0");//不是直接修改卡
                    startActivityForResult(intent1, 0);
                }
            }
        } else if (id == R.id.ll_l3) {
            // The level-three entry runs no network or status check and launches nothing; it only
            // builds and shows this dialog.
            AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                    .setContext(this).setTitleStr(getResources().getString(R.string.authlevel_l3_title))
                    .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                    .setTitleTextSizeForDip(17)
                    .build();

            dialog.setCancelable(false);
            dialog.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded. Any other result, including a cancel from back, keeps this
        // screen so another level can be picked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
