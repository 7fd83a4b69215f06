/*
 * Plain data holder for the status block of a server reply, filled through setters and read
 * through matching getters. Every field starts null until set, and nothing here checks it.
 */
package com.syvero.tconfigcenter.network.response;

/**
 * The result part of a reply {"code","message","text","data"}: code "0" means success, message is
 * the server's text and text the one meant for the user.
 */
public class MetaBean {
    /**
     * A String, so callers compare text rather than numbers; it stays null when never set.
     */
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
