/*
 * Plain bean for the token response parsed in GetStoken, holding a cloud URL and an stoken string.
 */
package com.syvero.forum.content.lib.content.sycloud.bean;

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
