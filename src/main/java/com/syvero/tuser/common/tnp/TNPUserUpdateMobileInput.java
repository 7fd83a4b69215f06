/*
 * Serializable request for changing a user's mobile number. It carries the user id, the target
 * mobile, a teleCode, a verification code and a successSecret, each a String with plain accessors.
 * Nothing here checks that the fields are set, so the sender must fill them before use.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class TNPUserUpdateMobileInput implements Serializable{

    /**
     * A fixed serialVersionUID keeps streams written earlier readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String changeToMobile;
    private String successSecret;
    /**
     * Java serialization matches fields by name, so renaming this field changes how saved streams
     * map onto it.
     */
    private String mobileVerfiyCode;
    private String teleCode;

    public String getSuccessSecret() {
        return successSecret;
    }

    public void setSuccessSecret(String successSecret) {
        this.successSecret = successSecret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChangeToMobile() {
        return changeToMobile;
    }

    public void setChangeToMobile(String changeToMobile) {
        this.changeToMobile = changeToMobile;
    }

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }
}
