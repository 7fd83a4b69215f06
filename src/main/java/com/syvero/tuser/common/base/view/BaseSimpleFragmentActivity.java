/*
 * Base activity that keeps itself in TAppManager's activity stack while it is in the foreground.
 * On Marshmallow and later it asks for storage and phone-state permissions at most once per
 * instance.
 */
package com.syvero.tuser.common.base.view;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.permissions.PermissionsMgr;

import java.util.List;

public class BaseSimpleFragmentActivity extends PermissionActivity {
    private String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set after the first permission request so later resumes of the same instance do not ask
     * again.
     */
    private boolean hasRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //切换Activity时避免出现黑色背景闪动的效果
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushed on every resume and popped in onPause, so the stack holds this activity only
        // between those two calls.
        TAppManager.pushActivityStack(this);
        // SDK_INT above LOLLIPOP_MR1 means API 23 or newer, where these permissions are granted at
        // run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                !PermissionsMgr.getInstance().hasAllPermissions(BaseSimpleFragmentActivity.this, permissions)) {
            // If the user denies, no further prompt appears until the activity is recreated.
            if (!hasRequest){
                requestPermissions(permissions);
                hasRequest = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TAppManager.popActivityStack(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPermissionDenied(List<String> permission) {

    }

    @Override
    public void onPermissionGranted(List<String> permission) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }
}
