/*
 * Wraps HTTP requests made through the builder classes in RxJava 1 Observables that each emit one
 * Pair of MetaBean and payload and then complete, or else emit an error. Each public method builds
 * its request on a fresh builder bound to the shared CoreService and tags it with the builder's
 * hash code. It registers a cancellation that cancels OkHttp calls carrying that tag, then
 * enqueues the request with a callback adapter. The adapter's success, business-failure and
 * transport-error hooks all end in the private next overloads. A single instance is created lazily
 * with double-checked locking.
 */
package com.syvero.tsearchnet;

import android.support.v4.util.Pair;

import com.syvero.tsearchnet.builder.FileGetBuilder;
import com.syvero.tsearchnet.builder.GetBuilder;
import com.syvero.tsearchnet.builder.JsonGetBuilder;
import com.syvero.tsearchnet.builder.JsonPostBuilder;
import com.syvero.tsearchnet.builder.OkHttpRequestBuilder;
import com.syvero.tsearchnet.builder.PostBuilder;
import com.syvero.tsearchnet.callback.EmptyTSearchServiceCallback;
import com.syvero.tsearchnet.callback.FileUnZipServiceCallback;
import com.syvero.tsearchnet.callback.TSearchJsonServiceCallback;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tsearchnet.response.MetaBean;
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
     * Read by the builder factories and by cancelFromRx; volatile so that a replacement made by
     * resetCoreService is seen by builders created afterwards on other threads.
     */
    private volatile CoreService mCoreService;
    /**
     * 单例，双重检查锁单例
     */
    private static volatile ToonService mInstance;

    private ToonService(CoreService coreService) {
        this.mCoreService = coreService;
    }

    /**
     * A null builder leaves the current CoreService in place.
     */
    private void resetCoreService(CoreService.Builder builder) {
        if (builder != null) {
            mCoreService = builder.build();
        }
    }

    /**
     * 单例
     * @return
     */
    public static ToonService getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance, and the volatile
        // field makes the fully built object visible to them.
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
     * 请求出错时，发出onError
     * @param emitter
     * @param code
     * @param msg
     * @param <T>
     */
    private <T> void next(AsyncEmitter<T> emitter, int code, String msg) {
        // Passes a null payload, so the four-argument overload always takes its error branch here.
        next(emitter, null, code, msg);
    }

    /**
     * 请求成功，发出onNext
     * @param emitter
     * @param t
     * @param <T>
     */
    private <T> void next(AsyncEmitter<T> emitter, T t) {
        // The code and message only matter when t is null; with a non-null result they are
        // ignored.
        next(emitter, t, 0, "success");
    }

    /**
     * 有结果时发出onNext和onCompleted，没有结果时发出错误
     * @param emitter
     * @param t
     * @param code
     * @param msg
     * @param <T>
     */
    private <T> void next(AsyncEmitter<T> emitter, T t , int code, String msg) {
        // A non-null value is emitted once and followed by onCompleted, so each Observable carries
        // at most one item; an exception thrown by the subscriber's onNext goes through
        // throwOrReport instead of escaping to the HTTP callback thread.
        if (t != null) {
            try {
                emitter.onNext(t);
            } catch (Exception e) {
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            // 2: 没有返回值的错误类型
            Exceptions.throwOrReport(RxError.create(2, code, msg), emitter);
        }
    }

    /**
     * 通用addPost请求，添加header
     * @param url
     * @param inputTnp
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String url,
                               final Object inputTnp, final Map<String, String> header) {
        // The action runs once per subscription, so every subscriber starts its own HTTP request;
        // BUFFER keeps the single item if downstream has not requested it yet.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // The input bean is serialised to a JSON string that becomes the POST body;
                // headers(Map) merges the map into the header object the builder took from
                // CoreService.
                PostBuilder call = jsonPost().domain(domain).url(url).headers(header).setJsonParams(NetWorkUtil
                        .beanToJson(inputTnp));
                // Must come before enqueue: cancellation finds OkHttp calls by their request tag,
                // so the tag has to be on the builder before the request is sent.
                autoCancelNetRequest(call, emitter);
                // callBackSuccess carries metadata plus data, onDataFailed a business error with
                // only metadata, and error a transport-level code and message; all three complete
                // or fail the emitter.
                call.enqueue(new TSearchJsonServiceCallback<>(new EmptyTSearchServiceCallback<JSONObject>(){
                    
                    @Override
                    public void callBackSuccess(MetaBean mb, Object o) {
                        Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, o);
                        next(emitter, result);
                    }
                    
                    @Override
                    public void onDataFailed(MetaBean mb) {
                        //业务逻辑异常，没有返回数据json
                        next(emitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int code, String message) {
                        next(emitter, code, message);
                    }

                }));

            }
        }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * 通用addPost请求
     * @param url
     * @param inputTnp
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String url,
                                                                 final Object inputTnp) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                PostBuilder call = jsonPost().domain(domain).url(url).setJsonParams(NetWorkUtil.beanToJson(inputTnp));
                autoCancelNetRequest(call, emitter);
                call.enqueue(new TSearchJsonServiceCallback<>(new EmptyTSearchServiceCallback<JSONObject>(){

                    @Override
                    public void callBackSuccess(MetaBean mb, Object object) {
                        Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, object);
                        next(emitter, result);
                    }

                    @Override
                    public void onDataFailed(MetaBean mb) {
                        //业务逻辑异常，没有返回数据json
                        next(emitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int code, String message) {
                        next(emitter, code, message);
                    }

                }));

            }
        }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * 通用addget请求，添加header
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String url,
                                                 final Object inputTnp, final Map<String, String> header) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // For GET, the bean becomes a JSONObject whose top-level keys are flattened into
                // the parameter map by params(JSONObject).
                GetBuilder call = jsonGet().domain(domain).url(url).headers(header).params(NetWorkUtil.beanToJsonObject(inputTnp));
                autoCancelNetRequest(call, emitter);
                call.enqueue(new TSearchJsonServiceCallback<>(new EmptyTSearchServiceCallback<JSONObject>(){

                    @Override
                    public void callBackSuccess(MetaBean mb, Object o) {
                        Pair<MetaBean,Object> result = new Pair<MetaBean, Object>(mb, o);
                        next(emitter,result);
                    }
                    
                    @Override
                    public void onDataFailed(MetaBean mb) {
                        //业务逻辑异常，没有返回数据json
                        next(emitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int code, String message) {
                        next(emitter, code, message);
                    }

                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * 通用addget请求
     * @param url
     * @param inputTnp
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String url,
                                                 final Object inputTnp) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // Same as the header variant, but the builder keeps only the CoreService default
                // headers.
                GetBuilder call = jsonGet().domain(domain).url(url).params(NetWorkUtil.beanToJsonObject(inputTnp));
                autoCancelNetRequest(call, emitter);
                call.enqueue(new TSearchJsonServiceCallback<>(new EmptyTSearchServiceCallback<JSONObject>(){
                    
                    @Override
                    public void callBackSuccess(MetaBean mb, Object o) {
                    	Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, o);
                        next(emitter,result);
                    }
                    
                    @Override
                    public void onDataFailed(MetaBean mb) {
                        //业务逻辑异常，没有返回数据json
                        next(emitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int code, String message) {
                        next(emitter, code, message);
                    }

                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * 通用downLoadFile请求
     * @param url
     * @param storePath
     */
    public Observable<Pair<MetaBean,Object>> addGetDownloadFileRequest(final String domain, final String url,
                                                       final String storePath) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean,Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // storePath throws IllegalArgumentException for a null or empty path before any
                // request is made; FileGetBuilder starts with a DownloadHeader, not the JSON
                // defaults.
                GetBuilder call = fileGet().storePath(storePath).domain(domain).url(url);
                autoCancelNetRequest(call, emitter);
                // FileUnZipServiceCallback handles the downloaded file instead of JSON; its
                // success payload is passed on unchanged inside the Pair.
                call.enqueue(new FileUnZipServiceCallback<>(new EmptyTSearchServiceCallback<String>() {
                    
                    @Override
                    public void callBackSuccess(MetaBean mb, Object data) {
                        Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, data);
                        next(emitter,result);
                    }
                    
                    @Override
                    public void onDataFailed(MetaBean metaBean) {
                        next(emitter, metaBean.getCode(), metaBean.getMessage());
                    }
                    
                    @Override
                    public void error(int code, String message) {
                        next(emitter, code, message);
                    }
                    
                }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 为当前的call添加一个cancel，tag取自请求的hashCode
     */
    private <T> void autoCancelNetRequest(final OkHttpRequestBuilder call, AsyncEmitter<T> emitter) {
        // The hash code is boxed as an Integer tag and captured by the cancellation; for example,
        // a builder hashing to 12345 gets tag 12345, and unsubscribing calls cancelFromRx(12345),
        // which cancels every call whose request tag equals 12345.
        final int code = call.hashCode();
        call.tag(code);
        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                cancelFromRx(code);
            }
        });
    }

    /**
     * Post方式json请求
     * @return
     */
    private JsonPostBuilder jsonPost() {
        return new JsonPostBuilder(mCoreService);
    }

    /**
     * Get方式json请求
     * @return
     */
    private JsonGetBuilder jsonGet() {
        return new JsonGetBuilder(mCoreService);
    }

    /**
     * Get方式下载文件
     * @return
     */
    private FileGetBuilder fileGet() {
        return new FileGetBuilder(mCoreService);
    }

    /**
     * 取消请求
     */
    public void cancelFromRx(Object tag) {
        // Both lists are scanned because a call may still be waiting in the dispatcher queue or
        // already executing; tag must be non-null since equals is called on it, and Integer
        // equality compares values, so the boxed tag matches.
        Dispatcher dispatcher = mCoreService.getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

}
