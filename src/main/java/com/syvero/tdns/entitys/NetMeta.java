/*
 * Mutable holder for the envelope's code and message. It also keeps the untouched "data" text as a
 * string, so it can be parsed later into whichever type a caller needs.
 */
package com.syvero.tdns.entitys;

/**
 * The parsed {"meta":{"code","message"},"data"} envelope; data keeps the raw "data" text.
 */
public class NetMeta {

    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
