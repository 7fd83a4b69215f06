/*
 * Serializable pair of a page URL and an auth code string, stored exactly as set; no expiry or
 * format is checked here.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * The pay platform's auth code and the page that takes it.
 */
public class MuGetAuthCodeOutput implements Serializable {

    private String url;
    private String userPlatAuthCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserPlatAuthCode() {
        return userPlatAuthCode;
    }

    public void setUserPlatAuthCode(String userPlatAuthCode) {
        this.userPlatAuthCode = userPlatAuthCode;
    }
}
