/*
 * Serves as a base for Rx-wrapped services: it holds the LoadService and turns callback results
 * into emitter events. A non-null value is emitted and the stream then completes, while null
 * becomes an RxError reported to the emitter. autoCancelNetRequest tags a request with its
 * builder's hash code and ties that tag to the emitter's cancellation.
 */
package com.syvero.tconfigcenter.network;

import com.syvero.tconfigcenter.network.builder.RequestBuilder;
import com.syvero.tuser.network.exception.RxError;

import rx.AsyncEmitter;
import rx.exceptions.Exceptions;

/**
 * 基类
 */
public class EmptyService {
    volatile LoadService mCoreService;

    public EmptyService(LoadService service) {
        mCoreService = service;
    }

    public <T> void next(AsyncEmitter<T> emitter, String errorCode, String message) {
        next(emitter, null, errorCode, message);
    }

    public <T> void next(AsyncEmitter<T> emitter, T t) {
        next(emitter, t, "0", "success");
    }

    /**
     * Each stream carries a single value: on success it completes right after emitting it.
     */
    public <T> void next(AsyncEmitter<T> emitter, T t, String errorCode, String message) {
        if (t != null) {
            try {
                emitter.onNext(t);
            } catch (Exception e) {
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            // errorCode + "" turns a null code into the text "null" and does not throw.
            Throwable throwable = RxError.create(2, errorCode + "", message);
            Exceptions.throwOrReport(throwable, emitter);
        }
    }

    public <T> void autoCancelNetRequest(RequestBuilder request, AsyncEmitter<T> emitter) {
        // The builder's hash code serves as the tag; as a boxed Integer it later matches by value
        // in LoadService.cancelCallByTag.
        final int code = request.hashCode();
        request.tag(code);
        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                EmptyService.this.cancelFromRx(code);
            }
        });
    }

    public void cancelFromRx(Object tag) {
        mCoreService.cancelCallByTag(tag);
    }
}
