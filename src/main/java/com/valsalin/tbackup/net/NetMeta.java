/*
 * Carries the same two fields as MetaBean, left public and without accessors.
 */
package com.valsalin.tbackup.net;

/**
 * 服务器返回的meta：code为0表示成功
 */
public class NetMeta {
    public int code;
    public String message;
}
