/*
 * Listener with the same shape as TNPCallback: a typed success with metadata, or an error code.
 */
package com.syvero.tshare.store.utils;

import com.syvero.tnetwork.response.MetaBean;

/**
 * 方法回调:onSuccess 返回执行结果
 *          onFail  执行失败
 */



public interface ToonModelListener<T> {
    void onSuccess(MetaBean metaBean, T o);
    void onFail(int errorCode);
}
