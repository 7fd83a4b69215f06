/*
 * Shows the authentication introduction screen. Its themed submit button opens
 * AuthenticationSelectActivity for a result, but only when CheckNetUtil.getNetStatus returns true.
 * A RESULT_OK coming back from that screen closes this one as well, so a finished selection flow
 * does not return the user here.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;

public class AuthenticationIntroduceActivity extends CSTAuthModuleBaseTitleActivity implements View.OnClickListener {
    private ImageView mBannerImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }
    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout container) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, container);
        // The back arrow goes through onBackPressed, so it acts the same as the system back key.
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
        View contentView = View.inflate(this, R.layout.activity_authentication_introduce, null);
        View view_safe_dashline = contentView.findViewById(R.id.view_safe_dashline);
        // Each of the three dash line views gets a software layer before it is attached, so these
        // views are never drawn through the hardware pipeline.
        view_safe_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        View view_realnamecreate_dashline = contentView.findViewById(R.id.view_realnamecreate_dashline);
        view_realnamecreate_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        View view_exclusive_dashline = contentView.findViewById(R.id.view_exclusive_dashline);
        view_exclusive_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        GradientDrawable activeColorDrawable = CSTThemeUtils.getMainActiveColorDrawable();
        // The submit background comes from CSTThemeUtils' main active colour drawable rather than
        // a fixed colour in the layout.
        contentView.findViewById(R.id.tv_submit).setBackground(activeColorDrawable);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getNetStatus returns false the tap does nothing, and this code shows no
                // message.
                if(CheckNetUtil.getNetStatus(AuthenticationIntroduceActivity.this)){
                    Intent intent = new Intent(AuthenticationIntroduceActivity.this, AuthenticationSelectActivity.class);

                    // Request code 0 is passed, but onActivityResult below checks only the result
                    // code.
                    intent.putExtra("intent_from_where", 0);
                    startActivityForResult(intent, 0);
                }
            }
        });
        mBannerImageView = (ImageView) contentView.findViewById(R.id.iv_banner);
        return contentView;
    }

    /**
     * Starts this screen without expecting a result and stores fromwhere under intent_from_where.
     * No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
     */
    public static void startActivity(Context context, int fromwhere) {
        Intent in = new Intent();
        in.setClass(context, AuthenticationIntroduceActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initDataFromFront() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AuthenticationSelectActivity returns RESULT_OK only after its own child returned
        // RESULT_OK. A cancel or a back press therefore leaves this screen open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
