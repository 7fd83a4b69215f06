/*
 * Plain holder of a reply's meta fields; callers such as DefaultContentLikeModel compare getCode
 * with 0 to decide success.
 */
package com.syvero.content.business.network;

/**
 * The "meta" part of a reply {"meta":{"code","message"},"data"}: code 0 means success.
 */
public class PhenixMeta {

    private int code;
    private String message;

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
}
