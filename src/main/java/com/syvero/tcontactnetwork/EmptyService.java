/*
 * Base for services that turn network callbacks into RxJava emissions: next() emits a non-null
 * result and completes, or reports an RxError, and autoCancelNetRequest ties an emitter's
 * cancellation to the tagged call on the shared CoreService.
 */
package com.syvero.tcontactnetwork;

import com.syvero.tcontactnetwork.builder.RequestBuilder;
import com.syvero.tcontactnetwork.exception.RxError;

import rx.AsyncEmitter;
import rx.exceptions.Exceptions;

public class EmptyService {

  volatile CoreService mCoreService;

  EmptyService(CoreService coreService) {
    this.mCoreService = coreService;
  }

  <T> void next(AsyncEmitter<T> emitter, int code, String msg) {
    next(emitter, null, code, msg);
  }

  <T> void next(AsyncEmitter<T> emitter, T result) {
    next(emitter, result, 0, "success");
  }

  <T> void next(AsyncEmitter<T> emitter, T result, int code, String msg) {
    // A null result always takes the error path, even through the two-argument next, which then
    // reports code 0 and "success".
    if (result != null) {
      try {
        emitter.onNext(result);
      } catch (Exception e) {
        Exceptions.throwOrReport(e, emitter);
      }
      emitter.onCompleted();
    } else {
      Exceptions.throwOrReport(RxError.create(2, code, msg), emitter);
    }
  }

  <T> void autoCancelNetRequest(RequestBuilder request, AsyncEmitter<T> emitter) {
    // The builder's hash is both the request tag and the cancel key, so cancellation hits calls
    // carrying that same Integer tag.
    final int code = request.hashCode();
    request.tag(code);
    emitter.setCancellation(new AsyncEmitter.Cancellable() {
      @Override
      public void cancel() throws Exception {
        EmptyService.this.cancelFromRx(code);
      }
    });
  }

  /**
   * 使用标识删除绑定的请求
   *
   * @param tag 标识
   */
  void cancelFromRx(Object tag) {
    mCoreService.cancelCallByTag(tag);
  }
}
