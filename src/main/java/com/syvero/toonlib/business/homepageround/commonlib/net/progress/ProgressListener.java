/*
 * Reports network transfer progress as bytes written against content length, plus any errors.
 */
package com.syvero.toonlib.business.homepageround.commonlib.net.progress;

/**
 * 网络进度事件回调
 */
 public interface ProgressListener {

	void onProgress(long bytesWritten, long contentLength);

	void onError(Throwable e);

}
