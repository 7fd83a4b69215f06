/*
 * Holds one location fix. Latitude, longitude and accuracy are fixed when the object is built.
 * Province, city, address and name stay null until a caller fills them through the setters.
 */
package com.syvero.toongine.nativeapi.common.locatin;

/**
 * 定位结果：经纬度、精度与地址
 */
public class LocationInfo {

    private float latitude;
    private float longitude;
    private float accuracy;
    private String province;
    private String city;
    private String address;
    private String name;

    /**
     * Only the coordinates and accuracy are set here, so anyone reading the address fields must
     * handle null until they have been set.
     */
    public LocationInfo(float latitude, float longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
