/*
 * Holds the vCard url returned after a remark is created; it is null if none was set.
 */
package com.syvero.tcard.bean;

public class TNPCreateRemarkOutput {

    private String vcardUrl;

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }
}
