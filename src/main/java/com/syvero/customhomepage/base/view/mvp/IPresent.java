/*
 * Presenter contract: a view is attached, then later detached again.
 */
package com.syvero.customhomepage.base.view.mvp;

/**
 * 解耦View与Presenter
 *
 */
public interface IPresent<V> {
	void attachV(V v);
	void detachV();
}
