/*
 * Serializable holder of a page URL plus the order fields that go with it. Data, developer id,
 * method, two signatures, timestamp and version are all kept as strings exactly as set, so the
 * object can travel whole in an Intent or Bundle.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * The pay order the wallet service made: the payment page and the signed order data it is posted with.
 */
public class MuCreatePayOrderOutput implements Serializable {

    private String url;
    private String data;
    private String developerId;
    private String method;
    /**
     * sign and sysSign are two separate values; this class never computes or checks either.
     */
    private String sign;
    private String sysSign;
    /**
     * Kept as a string, so its format is whatever the producer set.
     */
    private String timestamp;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
