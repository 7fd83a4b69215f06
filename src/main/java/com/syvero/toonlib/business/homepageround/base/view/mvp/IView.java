package com.syvero.toonlib.business.homepageround.base.view.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * V层的接口
 * 
 *
 * @param <P>
 */
public interface IView<P> {
	
	/**
	 * 是否需要监听事件总线
	 * @return  需要则返回true，不需要则返回false
	 */
	boolean useEventBus();
	/**
	 * resId 布局文件ID
	 * @return   resId  
	 */
	int getLayoutId();

	/**
	 * 需要 inflate menu 的 resId,
	 * 不需要menu 返回 View.NO_ID 即可(父类默认即可)
	 * @return ResId
	 */
	int getOptionsMenuId();

	/**
	 * 初始化数据
	 * @param savedInstanceState 保存的状态
	 */
	void initData(Bundle savedInstanceState);

	/**
	 * 初始化和view有关  findviewById()
	 * @param rootView 根布局
	 */

	void bindUI(View rootView);

	/**
	 * 设置各种监听器
	 */

	void bindEvent();

	/**
	 * 创建新的P层的实例
	 * @return p
	 */
	P newP();
}
