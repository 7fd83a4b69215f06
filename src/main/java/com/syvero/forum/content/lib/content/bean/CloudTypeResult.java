/*
 * Holds a single boxed cloud type, which stays null until set.
 */
package com.syvero.forum.content.lib.content.bean;

public class CloudTypeResult {

    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }
}
