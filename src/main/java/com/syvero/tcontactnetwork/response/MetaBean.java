/*
 * A plain holder of the result fields, with getters and setters and no checks.
 */
package com.syvero.tcontactnetwork.response;

/**
 * The result part of a reply {"code","message","text","data"}: code 0 means success, message is
 * the server's text and text the one meant for the user.
 */
public class MetaBean {
    private int code;
    private String message;
    private String text;

    /**
     * The no-argument form leaves code at 0, which by the class's rule reads as success, and
     * leaves both strings null.
     */
    public MetaBean() {
    }

    /**
     * text stays null here; only code and message are set.
     */
    public MetaBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
