/*
 * Base for the Rx services: it turns callback results into emitter events and ties emitter
 * cancellation to CoreService.cancelCallByTag. Subclasses call autoCancelNetRequest before
 * enqueueing, so the request carries the tag.
 */
package com.syvero.content.business.tnetwork;

import com.syvero.content.business.tnetwork.builder.RequestBuilder;
import com.syvero.tnetwork.exception.RxError;

import rx.AsyncEmitter;
import rx.exceptions.Exceptions;

public class EmptyService {

    volatile CoreService mCoreService;

    EmptyService(CoreService okHttpService) {
        this.mCoreService = okHttpService;
    }
    <T> void next(AsyncEmitter<T> emitter, int errorCode, String message) {
        next(emitter, null, errorCode, message);
    }

    <T> void next(AsyncEmitter<T> emitter, T value) {
        next(emitter, value, 0, "success");
    }
    <T> void next(AsyncEmitter<T> emitter, T value, int errorCode, String message) {
        // A non-null value is emitted and then completed. A null value becomes an RxError that
        // throwOrReport delivers as onError.
        if (value != null) {
            try {
                emitter.onNext(value);
            } catch (Exception e) {
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            RxError error = RxError.create(2, errorCode, message);
            Exceptions.throwOrReport(error, emitter);

        }
    }
    /**
     * 自动取消当前正在执行网络请求
     */
    <T> void autoCancelNetRequest(RequestBuilder builder, AsyncEmitter<T> emitter) {
        // The builder's hash is the tag, so with hash 12345, unsubscribing cancels the calls
        // tagged 12345. This must run before builder.build() so that the built request can be
        // matched.
        final int code = builder.hashCode();
        builder.tag(code);
        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                cancelFromRx(code);
            }
        });
    }

    /**
     * 根据TAG取消正在执行的网络请求
     *
     * @param tag
     */
    void cancelFromRx(Object tag) {
        mCoreService.cancelCallByTag(tag);
    }
}
