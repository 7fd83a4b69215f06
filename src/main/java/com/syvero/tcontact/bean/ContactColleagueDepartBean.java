/*
 * A plain pair of a department's id and display name. Both are nullable Strings set and read
 * through getters and setters, with no checks or defaults.
 */
package com.syvero.tcontact.bean;

/**
 * A department of an org.
 */
public class ContactColleagueDepartBean {

    private String departId;
    private String departName;

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }
}
