/*
 * Result model contract that reports whether the response is an error and gives its message.
 */
package com.syvero.toonlib.business.homepageround.commonlib.net;

public interface IModel {
	/**
	 * 标识是否有异常，请根据你们的异常code返回的情况，数据结构的情况，实现这个接口
	 * @return
	 */
	boolean isError();

	String getErrorMsg(); //可选接口，如果有需要弹框或文案提示，可将错误信息备注在模型中
}
