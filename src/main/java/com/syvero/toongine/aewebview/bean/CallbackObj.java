/*
 * A value object whose code, msg and data are fixed by the constructor and only read after that.
 * The static constants supply default texts to pair with the codes, for example new
 * CallbackObj(callback_failure, toClient_msg_failure, toClient_data_failure) for a generic
 * failure.
 */
package com.syvero.toongine.aewebview.bean;

/**
 * 原生接口回给页面的结果：code 0 成功，-1 失败；msg 与 data 为字符串
 */
public class CallbackObj {

    public static final int callback_success = 0;
    public static final int callback_failure = -1;
    public static final String toClient_msg_success = "msg-default-success";
    public static final String toClient_msg_failure = "msg-default-failure";
    public static final String toClient_data_success = "data-default-success";
    public static final String toClient_data_failure = "data-default-failure";

    private int code;
    private String msg;
    private String data;

    public CallbackObj(int code, String msg, String data) {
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

    public String getData() {
        return data;
    }
}
