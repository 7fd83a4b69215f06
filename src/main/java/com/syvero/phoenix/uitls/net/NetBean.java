/*
 * Generic outer wrapper for server data: a typed data part plus a NetMeta meta part.
 */
package com.syvero.phoenix.uitls.net;

/**
 * 功能：从服务器获取数据时，最外层的封装Bean
 */

public class NetBean<T> {
    public T data;
    public NetMeta meta;
}
