/*
 * A serializable holder of one permission type string, which can be read but not set here.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class CheckIfMemberOutput implements Serializable {
    private String permissionType;

    public String getPermissionType() {
        return permissionType;
    }
}
