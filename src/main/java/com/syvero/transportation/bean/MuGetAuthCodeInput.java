/*
 * Serializable request holder that pairs a userAuthToken with a vcardNo for an auth code request.
 * Both start null and are stored and returned exactly as given.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class MuGetAuthCodeInput implements Serializable {

    private String userAuthToken;
    private String vcardNo;

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

}
