/*
 * Status part of every reply: the envelope's getCode reads code, and message appears only in
 * toString.
 */
package com.syvero.phoenix.uitls.net;

/**
 * 功能：服务器返回的meta：code为0表示成功
 */
public class NetMeta {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "NetMeta{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
