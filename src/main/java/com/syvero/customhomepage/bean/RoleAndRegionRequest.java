/*
 * Carries a region, a role and a timestamp. It has setters but no getters, so no code here reads
 * the values back.
 */
package com.syvero.customhomepage.bean;

/**
 * Asks for the home page of one region and role.
 */
public class RoleAndRegionRequest {

    private String region;
    private String role;
    /**
     * Primitive long, so an unset timestamp reads 0.
     */
    private long timestamp;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
