package com.syvero.toon.view.navigationBar;

/**
 * 带返回键 返回键 标题
 */
public interface INavigationBarBTListener extends INavigationBarListener {

	/**
	 * 返回键
	 */
	void onBackClick();

	/**
	 * 标题点击
	 * @param title
	 */
	void onTitleClick(String title);
}
