/*
 * Base presenter that holds one view, stored by attachV and cleared by detachV, and hands it out
 * through getV.
 */
package com.syvero.customhomepage.base.view.mvp;

import com.syvero.customhomepage.commonlib.log.ILog;
import com.syvero.customhomepage.commonlib.log.LogFactory;

/**
 * P 层代理类，V 层需要引入的类
 *
 */

public class XPresent<V extends IView> implements IPresent<V>{
    protected ILog mLog = LogFactory.getInstance();
	private V mView;
	@Override
	public void attachV(V v) {
		mView = v;
	}

	@Override
	public void detachV() {
		mView = null;
	}

	/**
	 * Returns null before attachV or after detachV, so callers must check.
	 */
	public V getV(){
		return mView;
	}
}
