package com.syvero.tshare.third.share.view;

/**
 * Presenter contract with a single teardown hook.
 */
public interface IBasePresenter<T> {
    /**
     * method name：onDestroyPresenter
     * Desc：销毁 Presenter
     */
    public void onDestroyPresenter();
}
