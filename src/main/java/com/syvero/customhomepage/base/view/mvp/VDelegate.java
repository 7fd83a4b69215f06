/*
 * Callbacks a view uses to show short or long toasts, toggle a View's visibility, and relay
 * resume, pause and destory.
 */
package com.syvero.customhomepage.base.view.mvp;

import android.view.View;

/**
 * 视图交互相关的代理方法，与业务无关
 */

public interface VDelegate {
	void toastShort(String msg);

	void toastLong(String msg);

	void visible(boolean visible ,View view);

	void gone(boolean gone ,View view);

	void inVisible(View view);

	void resume();

	void pause();

	void destory();


}
