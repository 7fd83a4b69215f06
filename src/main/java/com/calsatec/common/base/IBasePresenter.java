package com.calsatec.common.base;

/**
 * 基础Prsenter
 */

public interface IBasePresenter<T> {

    /**
     * 在界面销毁时调用，执行相关的清理操作
     */
    void onDestroyPresenter();
}
