/*
 * Request input carrying only a toonNo, set through its setter.
 */
package com.syvero.toonauth.authentication.bean;

public class OpenAccountInput {
    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
