package com.syvero.tcard.db;

/**
 * 数据操作管理的基类
 */


public interface BaseDBMgr {
    /**
     * 资源释放
     */
    public void destroy();

}
