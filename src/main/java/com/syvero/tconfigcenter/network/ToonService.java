/*
 * Wraps JSON HTTP calls made through a lazily created CoreService in RxJava Observables. Each
 * public request method waits for a subscription. It then builds a fresh GET or POST builder, tags
 * it, and registers a cancellation that cancels OkHttp calls carrying that tag. Finally it
 * enqueues the builder with a callback. The callback turns success into one Pair of meta and data,
 * and turns every failure into an RxError. The three next helpers are where results reach the
 * emitter, so a subscription ends either in one value plus completion or in one error.
 */
package com.syvero.tconfigcenter.network;

import android.support.v4.util.Pair;

import com.syvero.tconfigcenter.network.builder.JsonGetBuilder;
import com.syvero.tconfigcenter.network.builder.JsonPostBuilder;
import com.syvero.tconfigcenter.network.builder.OkHttpRequestBuilder;
import com.syvero.tconfigcenter.network.callback.EmptyTUserServiceCallback;
import com.syvero.tconfigcenter.network.callback.TUserJsonServiceCallback;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tconfigcenter.network.response.MetaBean;
import com.syvero.tuser.network.utils.NetWorkUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * http请求
 *
 */
public class ToonService {

    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in getInstance
     * publishes a fully constructed instance.
     */
    private static volatile ToonService mInstance;
    /**
     * jsonPost, jsonGet and cancelFromRx read this field each time they run, so they use the
     * client held at that moment. Volatile makes a swap made by resetCoreService visible across
     * threads.
     */
    private volatile CoreService mCoreService;

    private ToonService(CoreService coreService) {
        this.mCoreService = coreService;
    }

    private void resetCoreService(CoreService coreService) {
        this.mCoreService = coreService;
    }

    /**
     * The unsynchronized check keeps later calls lock-free. The second check inside the lock stops
     * two threads that both saw null from building two services. The first instance gets a
     * CoreService from a default Builder.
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
     * Failure shortcut: passing a null result forces the error branch with the given code and
     * message.
     */
    private <T> void next(AsyncEmitter<T> emitter, String code, String message) {
        next(emitter, null, code, message);
    }

    /**
     * Success shortcut. The "0" and "success" values are only used if the result is null, which
     * sends it down the error branch instead.
     */
    private <T> void next(AsyncEmitter<T> emitter, T releaseResult) {
        next(emitter, releaseResult, "0", "success");
    }

    /**
     * Emits releaseResult and then completes. When releaseResult is null, it signals an RxError
     * built with 2 and the given code and message. An exception thrown by downstream onNext goes
     * through throwOrReport instead of escaping into the network callback.
     */
    private <T> void next(AsyncEmitter<T> emitter, T releaseResult, String code, String message) {
        if (releaseResult != null) {
            try {
                emitter.onNext(releaseResult);
            } catch (Exception e) {
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            Exceptions.throwOrReport(RxError.create(2, code, message), emitter);
        }
    }

    /**
     * post http,  包含header
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String, String> headers) {
        // fromEmitter defers all work to subscription, so each subscribe sends a new request.
        // BUFFER holds the single value if downstream has not requested it yet. subscribeOn runs
        // the builder setup and enqueue on a computation thread, and observeOn delivers the Pair
        // or the error on one as well.
        Observable<Pair<MetaBean, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // The input bean is serialized to a JSON string and set as the POST body. The
                // headers map is merged into the header set the builder took from CoreService.
                OkHttpRequestBuilder builder = jsonPost().
                        domain(domain).
                        url(url).
                        headers(headers).
                        setJsonParams(NetWorkUtil.beanToJson(inputTnp));

                // Must run before enqueue so that the tag and the cancellation are in place for
                // the request that enqueue starts.
                autoCancelNetRequest(builder, emitter);

                TUserJsonServiceCallback postCallback = new TUserJsonServiceCallback<JSONObject>(new EmptyTUserServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        // The Pair is never null, so next always emits it and then completes.
                        Pair<MetaBean, Object> pair = new Pair<MetaBean, Object>(metaBean, data);
                        next(emitter, pair);
                    }

                    @Override
                    public void onDataFailed(MetaBean meta) {
                        // The response arrived but its meta marks a failure; the meta code and
                        // message become the RxError.
                        next(emitter, meta.getCode(), meta.getMessage());
                    }

                    @Override
                    public void error(String code, String msg) {
                        // Any other failure the callback reports; its code and message pass
                        // straight into the RxError.
                        next(emitter, code, msg);
                    }
                });

                // Returns at once; the callback later drives the emitter.
                builder.enqueue(postCallback);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());

        return observable;
    }

    /**
     * post http,  不包含header
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String url, final Object inputTnp) {
        // Same flow as addPostJsonRequestWithHeader, but no extra headers are merged, so only the
        // header set taken from CoreService applies.
        Observable<Pair<MetaBean, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                OkHttpRequestBuilder builder = jsonPost().
                        domain(domain).
                        url(url).
                        setJsonParams(NetWorkUtil.beanToJson(inputTnp));

                autoCancelNetRequest(builder, emitter);

                TUserJsonServiceCallback postCallback = new TUserJsonServiceCallback<JSONObject>(new EmptyTUserServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<MetaBean, Object>(metaBean, data);
                        next(emitter, pair);
                    }

                    @Override
                    public void onDataFailed(MetaBean meta) {
                        next(emitter, meta.getCode(), meta.getMessage());
                    }

                    @Override
                    public void error(String code, String msg) {
                        next(emitter, code, msg);
                    }
                });

                builder.enqueue(postCallback);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());

        return observable;
    }

    /**
     * get http,  包含header
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String, String> headers) {
        Observable<Pair<MetaBean, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // For GET, the bean becomes a JSONObject. Its keys are URL-encoded, and its number
                // and string values become parameters. Values of any other type become empty
                // strings, as done by params(JSONObject).
                OkHttpRequestBuilder builder = jsonGet().
                        domain(domain).
                        url(url).
                        headers(headers).
                        params(NetWorkUtil.beanToJsonObject(inputTnp));

                autoCancelNetRequest(builder, emitter);

                TUserJsonServiceCallback postCallback = new TUserJsonServiceCallback<JSONObject>(
                        new EmptyTUserServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(MetaBean metaBean, Object data) {
                                Pair<MetaBean, Object> pair = new Pair<MetaBean, Object>(metaBean, data);
                                next(emitter, pair);
                            }

                            @Override
                            public void onDataFailed(MetaBean meta) {
                                next(emitter, meta.getCode(), meta.getMessage());
                            }

                            @Override
                            public void error(String code, String msg) {
                                next(emitter, code, msg);
                            }
                        });

                builder.enqueue(postCallback);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());

        return observable;
    }

    /**
     * get http,  不包含header
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String url, final Object inputTnp) {

        // Same GET flow as addGetStringRequestWithHeader, without extra headers.
        Observable<Pair<MetaBean, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                OkHttpRequestBuilder builder = jsonGet().
                        domain(domain).
                        url(url).
                        params(NetWorkUtil.beanToJsonObject(inputTnp));

                autoCancelNetRequest(builder, emitter);

                TUserJsonServiceCallback postCallback = new TUserJsonServiceCallback<JSONObject>(
                        new EmptyTUserServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(MetaBean metaBean, Object data) {
                                Pair<MetaBean, Object> pair = new Pair<MetaBean, Object>(metaBean, data);
                                next(emitter, pair);
                            }

                            @Override
                            public void onDataFailed(MetaBean meta) {
                                next(emitter, meta.getCode(), meta.getMessage());
                            }

                            @Override
                            public void error(String code, String msg) {
                                next(emitter, code, msg);
                            }
                        });

                builder.enqueue(postCallback);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());

        return observable;
    }

    /**
     * Tags the builder and registers a Cancellable that RxJava runs when the subscription is
     * unsubscribed. That Cancellable cancels every call on the client carrying this tag.
     */
    private void autoCancelNetRequest(OkHttpRequestBuilder builder, final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
        // The int is boxed to an Integer when passed as the tag, so cancelFromRx matches it
        // through Integer.equals.
        final int tag = builder.hashCode();
        builder.tag(tag);

        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                cancelFromRx(tag);
            }
        });
    }

    /**
     * Creates a new builder per request, bound to whichever CoreService is current when it is
     * called.
     */
    private JsonPostBuilder jsonPost() {
        return new JsonPostBuilder(mCoreService);
    }

    private JsonGetBuilder jsonGet() {
        return new JsonGetBuilder(mCoreService);
    }

    /**
     * Cancels each queued and running call on the client's dispatcher whose request tag equals
     * tag. Requests with no tag never match. tag must not be null, because equals is called on it.
     */
    public void cancelFromRx(Object tag) {
        Dispatcher dispatcher = mCoreService.getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // The running list is scanned too, because by the time of unsubscription the call may
        // already have left the queue.
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
