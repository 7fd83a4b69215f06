/*
 * Holds one string, reqInfo, stored and returned unchanged; it is null until set.
 */
package com.syvero.transportation.bean;

/**
 * Authorisation parameters: the request info the redirect carries.
 */
public class MuGetOAuthParamOutput {

    private String reqInfo;

    public String getReqInfo() {
        return reqInfo;
    }

    public void setReqInfo(String reqInfo) {
        this.reqInfo = reqInfo;
    }
}
