/*
 * Adds to tuser's permission fragment a protected IssLoadingDialog field, which stays null until a
 * subclass assigns it.
 */
package com.syvero.tcontactcommon.view;

import com.syvero.tcontactcommon.view.view.IssLoadingDialog;

/**
 * The contact modules' fragments ask for runtime permissions as tuser's PermissionFragment does;
 * the loading dialog that BaseFragment shows is kept here.
 */
public class PermissionFragment extends com.syvero.tuser.common.base.view.PermissionFragment {

    protected IssLoadingDialog issLoadingDialog;
}
