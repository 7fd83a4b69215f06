/*
 * Holds a status code and message as Strings. Because code is text, success is tested by comparing
 * it with "0", and both fields stay null until set.
 */
package com.syvero.tcontact.bean;

/**
 * The reply of a tmail contact update: code "0" is success.
 */
public class ContactUpdateTmailCallBackBean {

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
