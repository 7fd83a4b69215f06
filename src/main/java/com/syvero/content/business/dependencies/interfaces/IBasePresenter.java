/*
 * Presenter contract whose only duty is releasing resources in onDestroyPresenter.
 */
package com.syvero.content.business.dependencies.interfaces;

public interface IBasePresenter<T> {

    void onDestroyPresenter();
}
