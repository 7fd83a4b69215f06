package com.syvero.tcontactcommon.base;

/**
 * P基类
 * 
 */
public interface IBasePresenter<T> {

	/**
	 * 销毁Presenter
	 */
	public void onDestroyPresenter();

}
