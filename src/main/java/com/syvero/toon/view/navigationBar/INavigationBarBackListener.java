package com.syvero.toon.view.navigationBar;

/**
 * 带返回键
 */
public interface INavigationBarBackListener extends INavigationBarListener {

	/**
	 * 返回键
	 */
	void onBackClick();

}
