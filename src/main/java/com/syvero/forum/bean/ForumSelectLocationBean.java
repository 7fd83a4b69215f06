/*
 * Mutable serializable holder for location-picking state: an update time, raw location data, a
 * list of TNPUserCommonPosition entries, an int position, a boolean flag and a lat/lng string.
 * Every field is set and read on its own, and no setter checks its value against another field.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class ForumSelectLocationBean implements Serializable {
    private String updateTime;
    private String locationData;
    /**
     * The setter stores the caller's list reference as given, so later changes the caller makes to
     * that list show through this bean.
     */
    private List<TNPUserCommonPosition> addressList;
    /**
     * position is stored beside addressList, but nothing here ties it to that list's size, so any
     * index use must be range-checked by the caller.
     */
    private int position;
    private boolean flag;
    /**
     * latLng is a single string; the class neither parses nor checks its format.
     */
    private String latLng;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * locationData has a setter and no getter, so it cannot be read back through this class.
     */
    public void setLocationData(String locationData) {
        this.locationData = locationData;
    }

    public List<TNPUserCommonPosition> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<TNPUserCommonPosition> addressList) {
        this.addressList = addressList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }
}
