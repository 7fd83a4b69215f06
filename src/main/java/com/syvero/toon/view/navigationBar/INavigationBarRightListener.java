package com.syvero.toon.view.navigationBar;

/**
 * 带返回键 返回键 标题 右键
 */
public interface INavigationBarRightListener extends INavigationBarBTListener {
	/**
	 * 右键
	 */
	void onRightClick();
}
