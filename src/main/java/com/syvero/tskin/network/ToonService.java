/*
 * Exposes JSON HTTP calls (POST with a JSON body, or GET with parameters, each with optional extra
 * headers) as RxJava 1 Observables that emit one Pair of MetaBean and response data. A lazily
 * created singleton holds the CoreService whose OkHttp client runs the requests. Each subscription
 * builds a fresh builder, tags it through autoCancelNetRequest, and enqueues it with a callback.
 * That callback routes success, data failure and error into the next helpers, which emit and
 * complete, or signal an RxError. Unsubscribing runs cancelFromRx, which cancels OkHttp calls
 * carrying the same tag.
 */
package com.syvero.tskin.network;

import android.support.v4.util.Pair;

import com.syvero.tskin.network.builder.JsonGetBuilder;
import com.syvero.tskin.network.builder.JsonPostBuilder;
import com.syvero.tskin.network.builder.OkHttpRequestBuilder;
import com.syvero.tskin.network.callback.EmptyTUserServiceCallback;
import com.syvero.tskin.network.callback.TUserJsonServiceCallback;
import com.syvero.tskin.network.exception.RxError;
import com.syvero.tskin.network.response.MetaBean;
import com.syvero.tnetwork.utils.NetWorkUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToonService {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private volatile static ToonService mInstance;
    /**
     * Read when jsonPost and jsonGet create builders and again whenever cancelFromRx looks up the
     * dispatcher.
     */
    private volatile CoreService mCoreService;

    private ToonService(CoreService coreService) {
        mCoreService = coreService;
    }

    /**
     * Only builders created afterwards see the new CoreService, because each builder keeps the one
     * passed to its constructor.
     */
    private void resetCoreService(CoreService coreService) {
        mCoreService = coreService;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance with a default CoreService.
     */
    public static ToonService getInstance() {
        if (mInstance == null) {
            synchronized (ToonService.class) {
                if (mInstance == null) {
                    mInstance = new ToonService(new CoreService.Builder().build());
                }
            }
        }
        return mInstance;
    }

    /**
     * Passing a null result forces the four-argument next into its RxError branch with this code
     * and message.
     */
    private <T> void next(AsyncEmitter<T> emitter, String errorCode, String errorMsg) {
        next(emitter, null, errorCode, errorMsg);
    }

    /**
     * Code "0" and "success" only surface if result is null; next(emitter, null) here would signal
     * an RxError carrying them.
     */
    private <T> void next(AsyncEmitter<T> emitter, T result) {
        next(emitter, result, "0", "success");
    }

    /**
     * A non-null result is emitted once and followed by onCompleted; a null result becomes onError
     * with an RxError.
     */
    private <T> void next(AsyncEmitter<T> emitter, final T result, final String errCode, final String errMsg) {
        if (result != null) {
            // Exceptions.throwOrReport rethrows fatal errors and sends any other exception from a
            // downstream onNext to the emitter's onError.
            try {
                emitter.onNext(result);
            } catch (Exception ex) {
                Exceptions.throwOrReport(ex, emitter);
            }
            emitter.onCompleted();
        } else {
            // RxError.create gets 2 plus the callback's code and message, so subscribers read
            // failures from the error, not from a value.
            Exceptions.throwOrReport(RxError.create(2, errCode, errMsg), emitter);
        }
    }

    /**
     * inputTnp is serialised by NetWorkUtil.beanToJson into the JSON body. The Observable is cold,
     * so each subscription sends a new request. subscribeOn runs build and enqueue on the
     * computation scheduler, and observeOn delivers results there as well. BUFFER holds the value
     * until it is requested.
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String module, final String path, final Object inputTnp, final Map<String, String> headerParams) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                OkHttpRequestBuilder request = jsonPost()
                        .domain(module)
                        .url(path)
                        .headers(headerParams)
                        .setJsonParams(NetWorkUtil.beanToJson(inputTnp));
                // Must come before enqueue so the builder already carries the tag and the
                // cancellation is registered before any result can arrive.
                autoCancelNetRequest(request, emitter);
                request.enqueue(
                        new TUserJsonServiceCallback<JSONObject>(
                                new EmptyTUserServiceCallback<JSONObject>() {
                                    @Override
                                    public void callBackSuccess(MetaBean metaBean, Object tData) {
                                        Pair<MetaBean, Object> resultPair = new Pair<>(metaBean, tData);
                                        next(emitter, resultPair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean metaBean) {
                                        // The MetaBean's code and message become the RxError's
                                        // code and message.
                                        next(emitter, metaBean.getCode(), metaBean.getMessage());
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * Same as addPostJsonRequestWithHeader, without caller headers.
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String module, final String path, final Object inputTnp) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                OkHttpRequestBuilder request = jsonPost()
                        .domain(module)
                        .url(path)
                        .setJsonParams(NetWorkUtil.beanToJson(inputTnp));
                autoCancelNetRequest(request, emitter);
                request.enqueue(
                        new TUserJsonServiceCallback<JSONObject>(
                                new EmptyTUserServiceCallback<JSONObject>() {
                                    @Override
                                    public void callBackSuccess(MetaBean metaBean, Object tData) {
                                        Pair<MetaBean, Object> resultPair = new Pair<>(metaBean, tData);
                                        next(emitter, resultPair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean metaBean) {
                                        next(emitter, metaBean.getCode(), metaBean.getMessage());
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * inputTnp is converted by NetWorkUtil.beanToJsonObject and passed to the builder's params
     * instead of a body. Scheduling, cancellation and result handling match the POST methods.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String module, final String path, final Object inputTnp, final Map<String, String> headerParams) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                OkHttpRequestBuilder request = jsonGet()
                        .domain(module)
                        .url(path)
                        .headers(headerParams)
                        .params(NetWorkUtil.beanToJsonObject(inputTnp));
                autoCancelNetRequest(request, emitter);
                request.enqueue(
                        new TUserJsonServiceCallback<JSONObject>(
                                new EmptyTUserServiceCallback<JSONObject>() {
                                    @Override
                                    public void callBackSuccess(MetaBean metaBean, Object tData) {
                                        Pair<MetaBean, Object> resultPair = new Pair<>(metaBean, tData);
                                        next(emitter, resultPair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean metaBean) {
                                        next(emitter, metaBean.getCode(), metaBean.getMessage());
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * GET without caller headers; otherwise identical to addGetStringRequestWithHeader.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String module, final String path, final Object inputTnp) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                OkHttpRequestBuilder request = jsonGet()
                        .domain(module)
                        .url(path)
                        .params(NetWorkUtil.beanToJsonObject(inputTnp));
                autoCancelNetRequest(request, emitter);
                request.enqueue(
                        new TUserJsonServiceCallback<JSONObject>(
                                new EmptyTUserServiceCallback<JSONObject>() {
                                    @Override
                                    public void callBackSuccess(MetaBean metaBean, Object tData) {
                                        Pair<MetaBean, Object> resultPair = new Pair<>(metaBean, tData);
                                        next(emitter, resultPair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean metaBean) {
                                        next(emitter, metaBean.getCode(), metaBean.getMessage());
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * Ties one request to one subscription through a tag that cancelFromRx later searches for.
     */
    private void autoCancelNetRequest(OkHttpRequestBuilder request, AsyncEmitter<Pair<MetaBean, Object>> emitter) {
        // The builder's hash code, boxed as an Integer, is the tag; cancelFromRx compares it with
        // equals.
        final int tag = request.hashCode();
        request.tag(tag);
        // cancel runs when the subscription is unsubscribed.
        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                cancelFromRx(tag);
            }
        });
    }

    /**
     * A new builder per request keeps url, domain and params from carrying over between requests.
     */
    private JsonPostBuilder jsonPost() {
        return new JsonPostBuilder(mCoreService);
    }

    private JsonGetBuilder jsonGet() {
        return new JsonGetBuilder(mCoreService);
    }

    /**
     * Public so any tag can be cancelled. tag must be non-null because equals is called on it.
     * Calls whose request tag is null or different are left alone.
     */
    public void cancelFromRx(Object tag) {

        Dispatcher dispatcher = mCoreService.getOkHttpClient().dispatcher();
        // Queued calls are searched too, since a request may still be waiting for a dispatcher
        // slot when the subscriber leaves.
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }
}
