/*
 * Wraps the one password string to be checked; it stays null until setPwd is called.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request to check the user's password.
 */
public class CheckPwdInput implements Serializable {
    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
