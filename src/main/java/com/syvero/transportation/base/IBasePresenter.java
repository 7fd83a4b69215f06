/*
 * Presenter contract holding a single teardown hook, onDestroyPresenter, for implementers to run.
 */
package com.syvero.transportation.base;

public interface IBasePresenter<T> {

    /**
     * presenter 回收处理
     */
    void onDestroyPresenter();
}
