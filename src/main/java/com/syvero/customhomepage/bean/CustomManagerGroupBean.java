/*
 * Serializable pair of a group id and a name. Both fields are references and stay null until set,
 * so an unset id is null, not 0.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class CustomManagerGroupBean implements Serializable {
    private Long appGroupId;
    private String name;

    public Long getAppGroupId() {
        return appGroupId;
    }

    public void setAppGroupId(Long appGroupId) {
        this.appGroupId = appGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
