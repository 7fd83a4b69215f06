package com.syvero.toonlib.business.homepageround.base.view.mvp;

/**
 * P层的接口
 * 
 *
 * @param <V>
 */
public interface IPresent<V> {
	/**
	 * V层注入
	 * @param v M_V_P
	 */
	void attachV(V v);

	/**
	 * 解除绑定
	 */
	void detachV();
}
