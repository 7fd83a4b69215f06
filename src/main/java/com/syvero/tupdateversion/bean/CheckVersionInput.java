/*
 * Three request strings with setters and no getters, so they can be read only by field-based
 * serialization of the request.
 */
package com.syvero.tupdateversion.bean;

/**
 * 检查新版本的请求参数
 */
public class CheckVersionInput {
    private String version;
    private String chNO;
    private String platform;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChNO(String chNO) {
        this.chNO = chNO;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
