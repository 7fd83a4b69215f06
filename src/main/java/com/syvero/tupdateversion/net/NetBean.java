/*
 * Generic envelope pairing a NetMeta with a typed data payload.
 */
package com.syvero.tupdateversion.net;

public class NetBean<T> {
    public NetMeta meta;
    public T data;
}
