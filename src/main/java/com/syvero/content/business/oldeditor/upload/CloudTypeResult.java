/*
 * Holds one nullable integer cloud type, read and written through a plain getter and setter.
 */
package com.syvero.content.business.oldeditor.upload;

public class CloudTypeResult {

    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }
}
