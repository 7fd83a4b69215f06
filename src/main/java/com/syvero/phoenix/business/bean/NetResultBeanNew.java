/*
 * Generic reply wrapper: T is the payload type the caller asks the parser for, and getCode reads
 * the status straight from meta.
 */
package com.syvero.phoenix.business.bean;

import com.syvero.phoenix.uitls.net.NetMeta;

/**
 * Reply envelope {"meta":{"code":..,"message":..},"data":..} with a typed data payload.
 */
public class NetResultBeanNew<T> {

    private NetMeta meta;
    private T data;

    public int getCode() {
        // Needs meta to be present; a reply without meta throws a NullPointerException here.
        return meta.getCode();
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NetResultBeanNew{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }
}
