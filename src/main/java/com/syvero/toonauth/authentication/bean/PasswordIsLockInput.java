/*
 * Request input carrying a toonNo given at construction; there is no no-argument constructor.
 */
package com.syvero.toonauth.authentication.bean;

public class PasswordIsLockInput {
    private String toonNo;

    public PasswordIsLockInput(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }


}
