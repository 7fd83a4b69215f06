/*
 * Lets callers start a version check from a path, a body object and a callback.
 */
package com.syvero.tupdateversion.net;

public interface INetRequest {
	void checkNewVersion(String url, Object object, INetCallBack netCallBack);
}
