/*
 * Carries the upload host and the token returned by the token request, as two strings with getters
 * and setters.
 */
package com.syvero.content.business.oldeditor.upload;

public class SCloudTokenOutput {

    private String scloudUrl;
    private String stoken;

    public String getScloudUrl() {
        return scloudUrl;
    }

    public void setScloudUrl(String scloudUrl) {
        this.scloudUrl = scloudUrl;
    }

    public String getStoken() {
        return stoken;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }
}
