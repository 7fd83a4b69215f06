/*
 * Read-only holder with getters and no setters, so its three strings are set only by means outside
 * this class.
 */
package com.syvero.tcardlibrary.bean;

import java.io.Serializable;

/**
 * A link of a vCard: its name, icon and address.
 */
public class VCardLinkInfo implements Serializable {

    private String name;
    private String icon;
    private String address;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAddress() {
        return address;
    }
}
