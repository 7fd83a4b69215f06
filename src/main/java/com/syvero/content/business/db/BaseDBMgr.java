package com.syvero.content.business.db;

/**
 * 基础数据库类
 * 各功能数据库类基于此类进行实现
 */

public interface BaseDBMgr {

    /**
     * 销毁操作
     */
    void destroy();

}
