/*
 * View contract whose one duty is to hand back the presenter that drives it.
 */
package com.syvero.search.base.view;

public interface MvpView<P> {

    /**
     * 绑定 presenter
     */
    P bindPresenter();

}
