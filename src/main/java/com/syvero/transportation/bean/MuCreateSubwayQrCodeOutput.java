/*
 * Serializable holder for a created subway QR code: qrCodeStr, sign and outTime, all raw Strings.
 * outTime stays unparsed text, so any time comparison is the caller's job.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class MuCreateSubwayQrCodeOutput implements Serializable {

    private String sign;
    private String outTime;
    private String qrCodeStr;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }
}
