/*
 * Adds permission helpers that go through the shared PermissionsMgr instance; checks and requests
 * take the permissions as varargs.
 */
package com.syvero.tcardcommon.view;

import android.support.annotation.NonNull;

import com.syvero.tutils.permissions.PermissionsMgr;

/**
 * Base of the card screens: the contacts' base screen (skin reload, immersed status bar) with
 * the permission checks that the card screens ask for.
 */
public abstract class BaseActivity extends com.syvero.tcontactcommon.view.BaseActivity {

    public boolean hasPermission(String... permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    public void requestPermissions(String... permissions) {
        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Super runs first, then the grant results are passed on so PermissionsMgr learns the
        // outcome of requests made through it.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
