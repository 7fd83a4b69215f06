/*
 * Holds the new password with one of two proofs, the old password or a verify token, as plain
 * string fields kept through getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request to set a new password: with the old one, or with a verify token from a code check.
 */
public class ChangeUserPwdInput implements Serializable {
    private String oldPwd;
    private String newPwd;
    /**
     * Either proof may stay null; nothing here checks that one of them is filled in.
     */
    private String verifyToken;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
