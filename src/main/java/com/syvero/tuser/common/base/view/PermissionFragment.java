/*
 * Fragment version of the same flow: hasAllPermissions is checked against getActivity(), the
 * request is made with the fragment itself, and results arriving at onRequestPermissionsResult go
 * on to PermissionsMgr. Subclasses override the two hooks.
 */
package com.syvero.tuser.common.base.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment that asks for runtime permissions through PermissionsMgr.
 */
public class PermissionFragment extends Fragment {

    public void onPermissionGranted(List<String> permission) {
    }

    public void onPermissionDenied(List<String> denied) {
    }

    public boolean hasPermission(String... permissions) {
        // getActivity() is null before attach and after detach, so call this only while the
        // fragment is attached.
        return PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions);
    }

    public void requestPermissions(String... permissions) {
        if (!PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions)) {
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
            // Nothing to ask: the granted hook runs at once with every requested name.
            onPermissionGranted(Arrays.asList(permissions));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the names and grant results; requestCode is dropped.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
