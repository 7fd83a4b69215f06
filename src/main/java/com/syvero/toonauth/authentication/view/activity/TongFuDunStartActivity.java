/*
 * Shows the face-recognition start screen and launches the live detection screen from its start
 * button. onCreate styles the header and status bar, then asks for camera permission. The
 * permission callbacks only log, or warn the user on denial. The button checks the permission
 * again at click time and opens LiveActivity only when it is held, finishing this screen.
 * onDestroy restores the theme status bar colour that onCreate replaced.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.utils.CSTAuthModuleImmersedStatusBarUtil;
import base.utils.DLog;
import base.view.activity.CSTAuthModuleBaseTitleActivity2;
import base.view.widget.CSTAuthModuleHeader;

import cn.cloudwalk.libproject.LiveActivity;

import com.syvero.toonauth.R;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

/**
 * Base class supplies the header and content hooks, the permission request, the hasPermission
 * check and the grant/deny callbacks used below.
 */
public class TongFuDunStartActivity extends CSTAuthModuleBaseTitleActivity2 {
    public static final String TAG = TongFuDunStartActivity.class.getSimpleName();
    //添加所需权限
    String[] permissions = {
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置header属性
        int navBar_backgroundColor = Color.parseColor("#1e3762");
        // The header colour is passed as a parsed ARGB int; the dark-mode header built in
        // onCreateHeader is drawn over it.
        loadStyle(navBar_backgroundColor);
        //隐藏header下划线
        hideDivideLine();
        //设置黑色字体的状态栏
        CSTAuthModuleImmersedStatusBarUtil.setLightStatusBar(this);
        //动态申请权限
        requestPermissions(permissions);
    }

    //重写权限监听
    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Granting only logs here; nothing starts automatically, so the user still has to press
        // the start button.
        if (permissions.contains(Manifest.permission.CAMERA)) {
            DLog.d(TAG, "获取到相机权限");
        }
    }

    //重写权限监听
    @Override
    public void onPermissionDenied(List<String> permissions) {
        // The base handling runs first, then the camera-specific warning, so both happen on a
        // denial that includes the camera.
        super.onPermissionDenied(permissions);
        if (permissions.contains(Manifest.permission.CAMERA)) {
            DLog.w(TAG, "相机权限被拒绝");
            ToastUtil.showTextViewPrompt("您未授予应用所需权限，功能无法使用!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and undoes the light status bar set in onCreate, so the next
        // screen gets the theme's status bar again.
        CSTAuthModuleImmersedStatusBarUtil.setStatusBarColorWithTheme(this);

    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout container) {
        CSTAuthModuleHeader.Builder hb = new CSTAuthModuleHeader.Builder(TongFuDunStartActivity.this, container);
        hb.setDarkMode(true);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves exactly like the system back key.
                onBackPressed();
            }
        })
                .setTitle("人脸识别");
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        // Inflated without a parent; the base class places the returned view in the page.
        View view = getLayoutInflater().inflate(R.layout.haixin_cloudwalk_layout_facedect_start, null);
        View view1 = view.findViewById(R.id.bt_startdect);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every click because the user may have denied the request or revoked
                // the permission after onCreate.
                if (hasPermission(permissions)) {
                    Intent in = new Intent(v.getContext(), LiveActivity.class);
                    startActivity(in);
                    // Finishing here means returning from LiveActivity skips this start screen.
                    TongFuDunStartActivity.this.finish();
                } else {
                    ToastUtil.showTextViewPrompt("您未授予应用所需权限，功能无法使用!");
                }
            }
        });
        return view;
    }
}
