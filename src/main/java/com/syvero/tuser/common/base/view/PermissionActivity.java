/*
 * Subclasses override onPermissionGranted and onPermissionDenied. requestPermissions answers at
 * once when every permission is already held, or else hands the request to the PermissionsMgr
 * singleton with a callback that forwards to those hooks. The system's answer reaches
 * PermissionsMgr through onRequestPermissionsResult, so an override of that method must pass the
 * result on.
 */
package com.syvero.tuser.common.base.view;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;

import java.util.Arrays;
import java.util.List;

/**
 * Activity that asks for runtime permissions through PermissionsMgr and reports the answer to
 * onPermissionGranted / onPermissionDenied.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * 当允许所有权限申请时回调
     */
    public void onPermissionGranted(List<String> permission) {
    }

    /**
     * 当拒绝部分权限申请时回调
     */
    public void onPermissionDenied(List<String> denied) {
    }

    /**
     * 判断传入的权限数组是否拥有
     */
    public boolean hasPermission(String... permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    /**
     * 请求调用权限
     */
    public void requestPermissions(String... permissions) {
        if (!PermissionsMgr.getInstance().hasAllPermissions(this, permissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions,
                    new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> permission) {
                            onPermissionGranted(permission);
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                            onPermissionDenied(denied);
                        }
                    });
        } else {
            // Already granted: the hook runs synchronously with the full requested list, so
            // callers handle both paths in the same place.
            onPermissionGranted(Arrays.asList(permissions));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not passed on; only the names and grant results go to the manager.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
