/*
 * Matches the meta/data JSON shape that NetService builds for its error replies, with data typed
 * as T.
 */
package com.valsalin.tbackup.net;

public class NetBean<T> {

    public NetMeta meta;
    public T data;
}
