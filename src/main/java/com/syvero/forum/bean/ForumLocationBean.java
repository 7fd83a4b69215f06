/*
 * A serializable location: a type that can be read and set, and an address that can only be set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumLocationBean implements Serializable {
    private String type;
    private String locationAddress;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
