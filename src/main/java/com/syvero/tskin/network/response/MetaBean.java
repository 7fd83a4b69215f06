/*
 * Filled from a reply through the setters. code and message can be read back, but text has no
 * getter here, and code is kept as a String, so success checks compare it as text.
 */
package com.syvero.tskin.network.response;

/**
 * The result part of a reply: code ("0" is success), message and text.
 */
public class MetaBean {

    private String code;
    private String message;
    private String text;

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

    public void setText(String text) {
        this.text = text;
    }
}
