/*
 * Holds code and message, but only code can be read back; toString prints both, with the message
 * quoted.
 */
package com.valsalin.tbackup.bean;

/**
 * 服务器返回的meta：code为0表示成功
 */
public class MetaBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "MetaBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
