/*
 * Request holder carrying only a toonNo String, which starts null.
 */
package com.syvero.transportation.bean;

public class OpenAccountInput {

    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

}
