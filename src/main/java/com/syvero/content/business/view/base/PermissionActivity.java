/*
 * Sends runtime permission requests through PermissionsMgr and relays its answer to the
 * onPermissionGranted and onPermissionDenied hooks, which subclasses override. The system's result
 * callback is forwarded to the same manager.
 */
package com.syvero.content.business.view.base;

import android.support.annotation.NonNull;

import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;

import java.util.List;

/**
 * A content screen that asks for runtime permissions and hears the answer in
 * onPermissionGranted / onPermissionDenied.
 */
public class PermissionActivity extends BaseActivity {

    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> denied) {
    }

    /**
     * Permissions that are already granted are left to PermissionsMgr, which decides whether any
     * system request is needed.
     */
    public void requestPermissions(String... permissions) {
        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions,
                new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> granted) {
                        onPermissionGranted(granted);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        onPermissionDenied(denied);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system result is handed to the manager so it can call the action passed in
        // requestPermissions. Without this forwarding neither hook would fire.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
