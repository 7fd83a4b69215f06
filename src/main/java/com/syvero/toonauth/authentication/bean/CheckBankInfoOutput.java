/*
 * Result holding a count and a verifyToken. The fields are package-private, so classes in this
 * package can bypass the accessors.
 */
package com.syvero.toonauth.authentication.bean;

public class CheckBankInfoOutput {
    int count;
    String verifyToken;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
