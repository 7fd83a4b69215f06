/*
 * Lets cached database helpers free their resources when the cache is cleared.
 */
package com.syvero.tcontact.db;

public interface BaseDBMgr {
    /** 释放资源
     *
     */
    void destory();
}
