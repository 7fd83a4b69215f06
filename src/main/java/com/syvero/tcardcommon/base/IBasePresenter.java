package com.syvero.tcardcommon.base;

/**
 * 定义presenter基础接口
 */

public interface IBasePresenter<T>
{

    /**
     * 销毁presenter
     */
    void onDestroyPresenter();

}
