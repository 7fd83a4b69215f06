/*
 * Checks runtime permissions and requests the ones still missing, holding each caller's action in
 * mPending until the answer arrives. A request first goes through missing, which either answers at
 * once or queues the action, and then asks the system under one fixed request code. The activity
 * or fragment must forward its onRequestPermissionsResult arguments to notifyPermissionsChange.
 * That method settles and removes every waiting request that touches an answered permission. Every
 * method that touches mPending is synchronized on the single instance.
 */
package com.syvero.tutils.permissions;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限: checks, and requests whose answers reach the given action once the activity
 * passes the system's result to notifyPermissionsChange.
 */
public class PermissionsMgr {

    private static final int REQUEST_CODE = 0x7e01;

    private static final PermissionsMgr INSTANCE = new PermissionsMgr();

    private final List<PendingRequest> mPending = new ArrayList<>();

    public static PermissionsMgr getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PermissionsConstant.GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first permission not held; an empty array gives true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the permissions not yet held; when all are held already the action hears
     * at once that all are granted.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        String[] missing = missing(activity, permissions, action);
        if (missing.length > 0) {
            // Only the missing permissions go to the system, so its answer covers only those. The
            // pending request still lists everything it asked for.
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    /**
     * The same for a fragment, whose onRequestPermissionsResult gets the answer.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                    PermissionsResultAction action) {
        // The fragment's activity is used only for the checks. The request itself goes through the
        // fragment, so the answer reaches the fragment's callback.
        String[] missing = missing(fragment.getActivity(), permissions, action);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    /**
     * The permissions still to ask for; when none, the action is told all are granted, otherwise
     * it waits for the answer.
     */
    private String[] missing(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        // With a null action nothing is queued, but the caller still requests the missing
        // permissions.
        if (action != null) {
            if (missing.isEmpty()) {
                // The action gets every permission asked for, in the caller's order. For example,
                // asking for camera and storage when both are held calls onGranted with both.
                action.onGranted(Arrays.asList(permissions));
            } else {
                // The request is queued whole, with every permission asked for, not only the
                // missing ones.
                mPending.add(new PendingRequest(permissions, action));
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Hands the system's answer to every waiting request that asked for one of these
     * permissions: onGranted when all it asked for are now granted, otherwise onDenied with the
     * ones refused.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // One answer can settle several waiting requests. Two requests for the camera made before
        // the dialog returned both hear from this answer.
        List<String> answered = Arrays.asList(permissions);
        List<PendingRequest> done = new ArrayList<>();
        for (PendingRequest request : mPending) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean concerned = false;
            for (String permission : request.permissions) {
                // The permission's position in the answer is also its position in grantResults.
                int index = answered.indexOf(permission);
                if (index >= 0) {
                    concerned = true;
                }
                // A permission that is not in this answer goes to granted. Example: request camera
                // and storage with camera held; only storage is asked, so the answer for storage
                // alone decides.
                if (index >= 0 && grantResults[index] != PermissionsConstant.GRANTED) {
                    denied.add(permission);
                } else {
                    granted.add(permission);
                }
            }
            // A request that shares no permission with this answer stays queued for a later one.
            if (!concerned) {
                continue;
            }
            done.add(request);
            // When anything is refused, the action hears only the refused permissions, not the
            // granted ones.
            if (denied.isEmpty()) {
                request.action.onGranted(granted);
            } else {
                request.action.onDenied(denied);
            }
        }
        // Removal waits until after the loop, because removing from mPending while iterating it
        // would throw ConcurrentModificationException.
        mPending.removeAll(done);
    }

    /**
     * One caller's request: every permission it asked for, and the action to tell.
     */
    private static class PendingRequest {
        final String[] permissions;
        final PermissionsResultAction action;

        PendingRequest(String[] permissions, PermissionsResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }
}
