/*
 * The callback PermissionsMgr calls with the outcome of a request.
 */
package com.syvero.tutils.permissions;

import java.util.List;

/**
 * Result of a permission request: the permissions granted, or those denied.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted(List<String> grantedPermissions);

    /**
     * Gets only the refused permissions.
     */
    public abstract void onDenied(List<String> deniedPermissions);
}
