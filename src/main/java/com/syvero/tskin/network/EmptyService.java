/*
 * Base for the Rx network services: it holds the LoadService and turns callback results into
 * emitter events. next emits a non-null result and then completes, or signals an RxError with type
 * 2 and the given code and message. autoCancelNetRequest ties unsubscription to cancelling the
 * OkHttp calls tagged with the request's hash code.
 */
package com.syvero.tskin.network;

import com.syvero.tskin.network.builder.RequestBuilder;
import com.syvero.tskin.network.exception.RxError;

import rx.AsyncEmitter;
import rx.exceptions.Exceptions;

public class EmptyService {
    volatile LoadService mCoreService;

    public EmptyService(LoadService service) {
        mCoreService = service;
    }

    public <T> void next(AsyncEmitter<T> emitter, String code, String msg) {
        next(emitter, null, code, msg);
    }

    /**
     * Success path; the code and message are used only if result is null.
     */
    public <T> void next(AsyncEmitter<T> emitter, T result) {
        next(emitter, result, "0", "success");
    }

    public <T> void next(AsyncEmitter<T> emitter, T result, String code, String msg) {
        if (null != result) {
            try {
                emitter.onNext(result);
            } catch (Exception p) {
                // If onNext throws, the error goes to the emitter or is rethrown if it is fatal,
                // and onCompleted still follows.
                Exceptions.throwOrReport(p, emitter);
            }
            emitter.onCompleted();
        } else {
            // E.g. code "E1" with message m becomes RxError.create(2, "E1", m), delivered through
            // onError.
            Exceptions.throwOrReport(RxError.create(2, "" + code, msg), emitter);
        }
    }

    public <T> void autoCancelNetRequest(RequestBuilder request, AsyncEmitter<T> emitter) {

        // The tag is the builder's hash code boxed as an Integer; cancelCallByTag matches it using
        // equals.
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
