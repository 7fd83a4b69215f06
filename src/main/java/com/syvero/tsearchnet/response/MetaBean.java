/*
 * Holds a reply's result code, message and paging text as plain fields with getters and setters;
 * it does no checking, so testing the code is left to the reader.
 */
package com.syvero.tsearchnet.response;

/**
 * The result part of a search reply {"code","msg","paging","data"}: 10400001 means success.
 */
public class MetaBean {
    private int code;
    private String message;
    private String paging;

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

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }
}
