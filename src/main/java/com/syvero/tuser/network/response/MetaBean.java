/*
 * Holds the code and message of a reply as strings, null until set; comparing the code with "0" is
 * left to the caller.
 */
package com.syvero.tuser.network.response;

/**
 * The "meta" part of a service reply: code "0" means success.
 */
public class MetaBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
