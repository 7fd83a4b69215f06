/*
 * Request input holding a password, a pwdToken and a toonNo, all given at construction and
 * changeable through setters.
 */
package com.syvero.toonauth.authentication.bean;

public class SavePasswordInput {
    private String password;
    private String pwdToken;
    private String toonNo;

    /**
     * Argument order is password, toonNo, pwdToken, unlike the field order. All are Strings, so a
     * swap still compiles.
     */
    public SavePasswordInput(String password, String toonNo, String pwdToken) {
        this.password = password;
        this.toonNo = toonNo;
        this.pwdToken = pwdToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
