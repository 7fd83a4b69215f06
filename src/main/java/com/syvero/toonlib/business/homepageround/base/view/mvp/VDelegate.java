package com.syvero.toonlib.business.homepageround.base.view.mvp;

import android.view.View;

/**
 * V层代理
 * 
 *
 */
public interface VDelegate {
	/**
	 * 销毁
	 */
	void destory();

	/**
	 * 可见
	 * @param visibility    是否可见
	 * @param view          view
	 */
	void visible(boolean visibility, View view);

	/**
	 * 不可见
	 * @param view           view
	 */
	void inVisible(View view);

	/**
	 * 隐藏
	 * @param gone           是否隐藏
	 * @param view           view
	 */
	void gone(boolean gone, View view);

	/**
	 * 吐吐短时显示
	 * @param toast          内容
	 */
	void toastShort(String toast);

	/**
	 * 吐吐长时显示
	 * @param toast           内容
	 */
	void toastLong(String toast);

	/**
	 * 停止
	 */
	void pause();

	/**
	 * 开始
	 */
	void resume();
}
