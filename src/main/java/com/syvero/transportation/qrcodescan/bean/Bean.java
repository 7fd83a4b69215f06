/*
 * A mutable holder of four int values, each set by the constructor and then read or replaced
 * through its own getter and setter; nothing is checked or computed.
 */
package com.syvero.transportation.qrcodescan.bean;

public class Bean {
    private int imgResId;
    private int strResId;
    private int status;
    private int errorInfo;

    /**
     * The argument order is image, string, errorInfo and then status, which is not the field
     * order, so a caller passing status third stores it as errorInfo.
     */
    public Bean(int imgResId, int strResId, int errorInfo, int status) {
        this.imgResId = imgResId;
        this.strResId = strResId;
        this.status = status;
        this.errorInfo = errorInfo;
    }

    public int getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(int errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getStrResId() {
        return strResId;
    }

    public void setStrResId(int strResId) {
        this.strResId = strResId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
