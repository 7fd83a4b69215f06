/*
 * Serializable region entry that pairs a district value with its display title. RegionResponse
 * lists these, and both fields are null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class RegionBean implements Serializable {
    private String district;
    private String title;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
