/*
 * Entry screen for face recognition that asks for the camera permission and, once it is held,
 * hands off to HaiXinActivity. onCreate styles a dark header with a light status bar, and
 * onDestroy resets the status bar from the theme. The start button launches the detection only if
 * hasPermission passes, finishing this screen so back does not return to it, and otherwise shows a
 * toast. Every back route, whether header button or back key, goes through onBackPressed, which
 * posts FaceCheckBackEvent on the RxBus before the default back handling.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import base.utils.CSTAuthModuleImmersedStatusBarUtil;
import base.utils.DLog;
import base.view.activity.CSTAuthModuleBaseTitleActivity2;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.FaceCheckBackEvent;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class HaiXinStartActivity extends CSTAuthModuleBaseTitleActivity2 {

    public static final String TAG = HaiXinStartActivity.class.getSimpleName();
    String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int navBar_backgroundColor = Color.parseColor("#1e3762");
        loadStyle(navBar_backgroundColor);
        hideDivideLine();
        CSTAuthModuleImmersedStatusBarUtil.setLightStatusBar(this);

        //相机权限申请
        requestPermissions(permissions);
    }


    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (permissions.contains(Manifest.permission.CAMERA)) {
            DLog.d(TAG, "获取到相机权限");
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        // The base handling runs first, then a toast is shown only when CAMERA is among the denied
        // permissions.
        super.onPermissionDenied(permissions);
        if (permissions.contains(Manifest.permission.CAMERA)) {
            DLog.w(TAG, "相机权限被拒绝");
            ToastUtil.showTextViewPrompt("您未授予应用所需权限，功能无法使用!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSTAuthModuleImmersedStatusBarUtil.setStatusBarColorWithTheme(this);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerLayout) {
        CSTAuthModuleHeader.Builder hb = new CSTAuthModuleHeader.Builder(this,headerLayout);
        hb.setDarkMode(true);     //此处切换模式
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses onBackPressed so it sends the same back event as the system
                // back key.
                onBackPressed();
            }
        }).setTitle("人脸识别");
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        View view = getLayoutInflater().inflate(R.layout.haixin_cloudwalk_layout_facedect_start, null);
        view.findViewById(R.id.bt_startdect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The permission is checked again at tap time, because it may have been denied or
                // revoked after the request in onCreate.
                if(hasPermission(permissions)){
                    //启动活体检测Activity
                    Intent in = new Intent(HaiXinStartActivity.this, HaiXinActivity.class);
                    startActivity(in);
                    finish();
                }else{
                    ToastUtil.showTextViewPrompt("您未授予应用所需权限，功能无法使用!");
                }

            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        // The event is sent before super.onBackPressed, so subscribers learn the check was
        // abandoned before this screen closes.
        CSTAuthModuleRxBus.getInstance().send(new FaceCheckBackEvent());
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed through onBackPressed so the event gets sent, and the key is
            // then still passed on to super.onKeyDown.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
