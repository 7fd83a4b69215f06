/*
 * Carries the two token strings returned after a password change. Both stay null until set, and
 * RegisterOutput holds fields of the same two names.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * The new session tokens after a password change.
 */
public class ChangeUserPwdOutput implements Serializable {
    private String userToken;
    private String personToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }
}
