/*
 * Wraps the one password string for sign-out; it is null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Sign-out with the password.
 */
public class LogoutInput implements Serializable {
    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
