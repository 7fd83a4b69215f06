/*
 * Serializable holder for one organisation id, kept as a String and null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class OrgBean implements Serializable {
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

}
