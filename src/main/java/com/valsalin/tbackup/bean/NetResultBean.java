/*
 * Generic holder of the meta block and a payload of type T, with getters only; toString embeds the
 * meta's own toString.
 */
package com.valsalin.tbackup.bean;

/**
 * 服务器返回结果 {"meta":{"code":..,"message":..},"data":..}
 */
public class NetResultBean<T> {
    private MetaBean meta;
    private T data;

    public MetaBean getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NetResultBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }
}
