/*
 * Pairs a logged-in user's toonNo with the payment password to be checked.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 支付密码验证 Input bean
 */
public class ValidPasswordInput {
    /*登录用户 toonNo*/
    private String toonNo;
    /*登录用户 支付密码*/
    private String password;

    /**
     * Password comes first and toonNo second, the reverse of the field order; both are Strings, so
     * a swapped call still compiles.
     */
    public ValidPasswordInput(String password, String toonNo) {
        this.password = password;
        this.toonNo = toonNo;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToonNo() {
        return this.toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
