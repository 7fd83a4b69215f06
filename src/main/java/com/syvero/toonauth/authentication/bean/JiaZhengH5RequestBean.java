/*
 * Holds a web page's face check request as four read-only fields; nothing here sets them, so each
 * getter returns null until the object is filled from outside.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * The web page's face check request (JSON): the person's name and certificate number, the asking
 * app and the string the reply's signature is made on.
 */
public class JiaZhengH5RequestBean {
    private String name;
    private String certNo;
    private String appId;
    private String str1;

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returned exactly as received; no signing or checking happens in this class.
     */
    public String getStr1() {
        return str1;
    }
}
