/*
 * Holds the user id, token, country code and mobile number. Each field is set one by one, and only
 * the user id can be read back.
 */
package com.syvero.phoenix.business.bean;

/**
 * The signed-in user as the launcher keeps it in MainConfig.
 */
public class LoginDataBean {

    private String userId;
    private String userToken;
    private String countryCode;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // Leaves the token out, so a logged LoginDataBean never prints it.
        return "LoginDataBean{" +
                "userId='" + userId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
