/*
 * Base class of the request services. It turns callback results into emitter events, tags each
 * request so that cancelling the subscription cancels the matching call, and lets behavior() swap
 * in a rebuilt CoreService.
 */
package com.syvero.tnetwork;

import com.syvero.tnetwork.behavior.Behavior;
import com.syvero.tnetwork.builder.RequestBuilder;
import com.syvero.tnetwork.exception.RxError;

import rx.AsyncEmitter;
import rx.exceptions.Exceptions;

/**
 * 请求Service的基类
 */
public class EmptyService {
	volatile CoreService mCoreService;

	EmptyService(CoreService coreService){
		this.mCoreService = coreService;
	}

	<T> void next(AsyncEmitter<T> subscriber,int code, String text){
		next(subscriber,null,code,text);
	}

	<T> void next(AsyncEmitter<T> subscriber,T t){
		next(subscriber,t, 0, "success");
	}

	<T> void next(AsyncEmitter<T> subscriber,T t,int code, String message) {
		// A null payload never reaches onNext; it becomes RxError.create(2, code, message), which
		// is reported to the emitter as an error.
		if (t!=null) {
			try {
				subscriber.onNext(t);
			} catch(Exception ex) {
				Exceptions.throwOrReport(ex,subscriber);
			}
			subscriber.onCompleted();
		} else {
			//返回空数据
			Exceptions.throwOrReport(RxError.create(2,code,message),subscriber);
		}
	}

	//所有的http请求都加上一个tag,用于取消
	<T> void autoCancelNetRequest(RequestBuilder requestBuilder,AsyncEmitter<T> subscriber) {
		// The builder's hash code is captured as the tag, so the cancellation can name the same
		// call later.
		final int hashCode = requestBuilder.hashCode();
		requestBuilder.tag(hashCode);

		subscriber.setCancellation(new AsyncEmitter.Cancellable() {
			@Override
			public void cancel() throws Exception {
				cancelFromRx(hashCode);
			}
		});
	}

	void cancelFromRx(Object tag) {
		mCoreService.cancelCallByTag(tag);
	}

	public void behavior(Behavior behavior) {
		// Replaces the whole client, so only requests built after this call use the new behavior.
		mCoreService = mCoreService.newClient()
				.behavior(behavior)
				.build();
	}
}
