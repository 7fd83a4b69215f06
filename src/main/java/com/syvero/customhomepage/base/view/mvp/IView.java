package com.syvero.customhomepage.base.view.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * 支持 view 和 data 分离
 */

public interface IView<P> {
	int getLayoutId();
	void bindUI(View rootView);
	void initData(Bundle bundle);
	/**
	 * Called by the view to create the presenter it will hold.
	 */
	P newP();//持有一个P层的引用
	void bindEvent();
	int getOptionsMenuId();

    /**
     * 是否使用 eventBus
     */
    boolean useEventBus();
}
