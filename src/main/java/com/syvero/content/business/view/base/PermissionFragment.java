package com.syvero.content.business.view.base;

/**
 * The content fragments ask for runtime permissions as the user module's fragments do.
 */
public class PermissionFragment extends com.syvero.tuser.common.base.view.PermissionFragment {
}
