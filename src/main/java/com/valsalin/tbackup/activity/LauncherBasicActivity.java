/*
 * Subclasses fill in the hooks that onCreate and onDestroy call, and the view returned by
 * initLayout becomes the content view before initView runs. All permission requests share one
 * request code, and only results carrying that code reach permissionsResult. The loading dialog is
 * created on first use and reused afterwards.
 */
package com.valsalin.tbackup.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valsalin.tbackup.view.IssLoadingDialog;

/**
 * 备份模块页面基类：onCreate 中依次调用 initStart、initLayout、initView、showView，
 * onDestroy 中调用 destroyView；提供权限申请和加载框。
 */
public abstract class LauncherBasicActivity extends AppCompatActivity {

    /**
     * The field is not static, so getClass gives each subclass instance its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    private IssLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStart();
        setContentView(initLayout());
        initView();
        showView();
    }

    /**
     * 加载布局之前调用
     */
    protected void initStart() {
    }

    /**
     * 页面布局
     */
    protected abstract View initLayout();

    /**
     * 布局加载之后初始化控件
     */
    protected void initView() {
    }

    /**
     * 控件初始化之后展示数据
     */
    protected void showView() {
    }

    /**
     * 销毁View
     */
    protected abstract void destroyView();

    /**
     * 没有 permission 时申请 permissions，结果回到 permissionsResult
     */
    protected void verifyPermissions(String permission, String[] permissions) {
        // Only the single permission is checked, but the whole array is requested when it is
        // missing; if it is already granted, nothing is requested and permissionsResult is not
        // called.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            permissionsResult(permissions, grantResults);
        }
    }

    /**
     * 权限申请结果
     */
    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    public void showLoading(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new IssLoadingDialog(this);
        }
        // Cancelable is set on every call, so a later call can change it while the dialog shows; a
        // dialog that is already showing only gets its message replaced.
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(message);
        } else {
            loadingDialog.setLoadingMessage(message);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destroyView and super.onDestroy, so it does not stay
        // attached to a finishing activity.
        dismissLoading();
        destroyView();
        super.onDestroy();
    }
}
