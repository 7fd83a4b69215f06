/*
 * The payload of an event. code 0 means success and -1 means failure, msg holds the message text
 * and data an optional object. All of it is fixed at construction.
 */
package com.syvero.toongine.utils.event.bean;

/**
 * 事件的值：code 0 成功，-1 失败
 */
public class Value {

    private int code;
    private String msg;
    private Object data;

    public Value(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
