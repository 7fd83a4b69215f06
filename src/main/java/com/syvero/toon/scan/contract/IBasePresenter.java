/*
 * Declares the presenter's teardown hook, called when its screen goes away.
 */
package com.syvero.toon.scan.contract;

public interface IBasePresenter<T> {

    void onDestroyPresenter();

}
