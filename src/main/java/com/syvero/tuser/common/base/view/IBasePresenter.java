package com.syvero.tuser.common.base.view;

/**
 * @param <T> 该界面的View的接口的类型
 */
public interface IBasePresenter<T> {
    /**
     * 销毁Presenter
     */
    void onDestroyPresenter();
}
