/*
 * One bean serves both as a saved address and as the request that changes it, so which fields
 * matter depends on the call it is sent with. All six fields are plain strings, null until set,
 * with no checks here.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * One common address of the user; also the request to add, edit or delete it.
 */
public class UserAddressInput implements Serializable {
    private String id;
    private String name;
    private String address;
    private String locationDetail;
    /**
     * A single string; this bean does not split it or parse it into numbers.
     */
    private String locationCoordinate;
    private String adcodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
