/*
 * Shared integer codes for the address book: three distinct request codes, 10005 to 10007, that
 * let result and permission callbacks tell requests apart, two edit page modes, and the deleted or
 * normal contact status.
 */
package com.syvero.tcontact.config;

public class AddressBookConfig {
    /**权限请求码
     */
    public static final int CONTACT_PERMISSION_REQUEST_CODE = 10007;

    /**系统编辑返回码*/
    public static final int SYSTEM_EDIT_REQUEST_CODE = 10005;

    /**EDIT 编辑页面返回值*/
    public static final int CONTACT_EDIT_REQUEST_CODE = 10006;

    /**CREATE 编辑页面*/
    public static final int CREATE = 0;

    /**SPEC 编辑页面*/
    public static final int SPEC = 1;

    /** 联系人状态删除*/
    public static final int DATA_STATUS_DELETE = 0;
    /** 联系人正常*/
    public static final int DATA_STATUS_NORMAL = 1;

}
