/*
 * Callback base with empty hooks; two-argument onFail forwards to onFail(code).
 */
package com.syvero.content.business.network;

public class PhenixCallback<T>{
	public void onSuccess(PhenixMeta phenixMeta, T result){};
	public void onFail(int code){};
	public void onFail(int code, String msg){onFail(code);};
}
