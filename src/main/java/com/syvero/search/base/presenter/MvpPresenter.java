/*
 * Presenter contract: attach a view, supply the model it works with, and release the view when it
 * is destroyed.
 */
package com.syvero.search.base.presenter;

public interface MvpPresenter<V, M> {
    void attachView(V view);

    /**
     * 绑定 model
     */
    M bindModel();

    void destroyView();

}
