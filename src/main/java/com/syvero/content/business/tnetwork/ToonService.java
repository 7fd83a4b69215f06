/*
 * Lazily created singleton that exposes JSON GET and POST requests and file downloads as cold
 * Observables of (PhenixMeta, result) pairs. Each method creates a fresh request builder inside
 * Observable.fromEmitter, so nothing is sent until subscription and each subscription sends its
 * own request. The callbacks forward success, data failure and transport errors to the emitter
 * through EmptyService.next, and autoCancelNetRequest tags the request so unsubscribing cancels
 * it. Every request goes through one CoreService built with the Builder defaults.
 */
package com.syvero.content.business.tnetwork;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.sign.SignUtil;
import com.syvero.content.business.tnetwork.builder.FileGetBuilder;
import com.syvero.content.business.tnetwork.builder.JsonGetBuilder;
import com.syvero.content.business.tnetwork.builder.JsonPostBuilder;
import com.syvero.content.business.tnetwork.builder.RequestBuilder;
import com.syvero.content.business.tnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.content.business.tnetwork.callback.TCardJsonServiceCallback;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 网络请求管理器类（除文件上传外）
 * Rxjava
 */
public class ToonService extends EmptyService {
    // 单例模式
    private volatile static ToonService mInstance;

    /**
     * 构造方法，私有化
     *
     * @param okHttpService
     */
    private ToonService(CoreService okHttpService) {
        super(okHttpService);
        // The constructor is private, so this throws only if it is called again after the
        // singleton exists.
        if (mInstance != null) {
            throw new IllegalArgumentException("Single instance error!");
        }
    }

    private void resetCoreService(CoreService.Builder build) {
        if (build != null) {
            this.mCoreService = build.build();
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock ensures only one thread constructs it.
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

    public Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithHeader(final String domain,
                                                                             final String url, final Object inputTnp, final Map<String, String> header,
                                                                             final boolean withUserInfo) {
        // This runs once per method call, when the Observable is created, not once per
        // subscription.
        SignUtil.generateSignature();
        Observable<Pair<PhenixMeta, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> asyncEmitter) {
                // Headers are added, and withUserInfo goes into beanToJson, so user info ends up
                // in the JSON body. The GET variants pass it to addUserInfo instead.
                RequestBuilder builder = jsonPost().domain(domain)
                        .url(url)
                        .headers(header)
                        .jsonParams(NetWorkUtil.beanToJson(inputTnp, withUserInfo))
                        .callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(PhenixMeta mb, Object result) {
                        // The pair is never null, so next always takes the emit-then-complete
                        // path.
                        Pair<PhenixMeta, Object> pair = new Pair<PhenixMeta, Object>(mb, result);
                        next(asyncEmitter, pair);
                    }

                    @Override
                    public void onDataFailed(PhenixMeta mb) {
                        // A server-side failure turns the meta's code and message into an RxError
                        // that arrives as onError.
                        next(asyncEmitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int errorCode, String errMsg) {
                        next(asyncEmitter, errorCode, errMsg);
                    }
                }));
                // The tag has to be on the builder before build(), so that cancelCallByTag can
                // match this call when the subscriber unsubscribes.
                autoCancelNetRequest(builder, asyncEmitter);
                mCoreService.enqueue(builder.build());

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
        return observable;
    }

    /**
     * 新版网络请求调用
     *
     * @param domain                 请求地址的域名
     * @param url                    请求地址
     * @param inputTnp               json参数实例
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostJsonRequest(final String domain,
                                                                   final String url, final Object inputTnp,
                                                                   final boolean withUserInfo) {
        // The flow is the same as addPostJsonRequestWithHeader without custom headers: inputTnp
        // and withUserInfo are serialized together by beanToJson into the body.
        SignUtil.generateSignature();
        Observable<Pair<PhenixMeta, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> asyncEmitter) {
                RequestBuilder builder = jsonPost().domain(domain).url(url)
                        .jsonParams(NetWorkUtil.beanToJson(inputTnp, withUserInfo))
                        .callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(PhenixMeta mb, Object result) {
                        Pair<PhenixMeta, Object> pair = new Pair<PhenixMeta, Object>(mb, result);
                        next(asyncEmitter, pair);
                    }

                    @Override
                    public void onDataFailed(PhenixMeta mb) {
                        next(asyncEmitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int errorCode, String errMsg) {
                        next(asyncEmitter, errorCode, errMsg);
                    }
                }));
                autoCancelNetRequest(builder, asyncEmitter);
                mCoreService.enqueue(builder.build());

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
        return observable;
    }

    public Observable<Pair<PhenixMeta, Object>> addGetStringRequestWithHeader(final String domain,
                                                                              final String url, final Object inputTnp, final Map<String, String> header,
                                                                              final boolean withUserInfo) {
        SignUtil.generateSignature();
        Observable<Pair<PhenixMeta, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> asyncEmitter) {
                // Parameters come from beanToJsonObject and go to params, and withUserInfo is
                // handled by addUserInfo rather than being placed in a body.
                RequestBuilder builder = jsonGet().domain(domain)
                        .url(url)
                        .headers(header)
                        .params(NetWorkUtil.beanToJsonObject(inputTnp))
                        .addUserInfo(withUserInfo)
                        .callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(PhenixMeta mb, Object result) {
                        Pair<PhenixMeta, Object> pair = new Pair<PhenixMeta, Object>(mb, result);
                        next(asyncEmitter, pair);
                    }

                    @Override
                    public void onDataFailed(PhenixMeta mb) {
                        next(asyncEmitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int errorCode, String errMsg) {
                        next(asyncEmitter, errorCode, errMsg);
                    }
                }));
                autoCancelNetRequest(builder, asyncEmitter);
                mCoreService.enqueue(builder.build());

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
        return observable;
    }


    /**
     * 新版网络请求调用
     *
     * @param domain                 请求地址的域名
     * @param url                    请求地址
     * @param inputParams            json参数实例
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addGetStringRequest(final String domain,
                                                                    final String url, final Object inputParams,
                                                                    final boolean withUserInfo) {
        // The flow is the same as addGetStringRequestWithHeader without custom headers.
        SignUtil.generateSignature();
        Observable<Pair<PhenixMeta, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> asyncEmitter) {
                RequestBuilder builder = jsonGet().domain(domain)
                        .url(url)
                        .params(NetWorkUtil.beanToJsonObject(inputParams))
                        .addUserInfo(withUserInfo)
                        .callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(PhenixMeta mb, Object result) {
                        Pair<PhenixMeta, Object> pair = new Pair<PhenixMeta, Object>(mb, result);
                        next(asyncEmitter, pair);
                    }

                    @Override
                    public void onDataFailed(PhenixMeta mb) {
                        next(asyncEmitter, mb.getCode(), mb.getMessage());
                    }

                    @Override
                    public void error(int errorCode, String errMsg) {
                        next(asyncEmitter, errorCode, errMsg);
                    }
                }));
                autoCancelNetRequest(builder, asyncEmitter);
                mCoreService.enqueue(builder.build());

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
        return observable;
    }

    /**
     * 新版文件下载调用
     *
     * @param storePath              文件存储路径
     * @param url                    请求地址
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addGetFileRequest(final String storePath,
                                                                  final String url, final Object inputTnp, final boolean withUserInfo) {
        // Unlike the JSON methods, no signature is generated and the callback is not wrapped in
        // TCardJsonServiceCallback, so a download result arrives through success.
        Observable<Pair<PhenixMeta, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> asyncEmitter) {
                RequestBuilder builder = fileGet().storePath(storePath).url(url)
                        .callback(new EmptyTCardServiceCallback<Object>() {

                    @Override
                    public void success(Object result) {
                        //文件下载成功，也该返回与Json请求相同的类型
                        PhenixMeta mb = new PhenixMeta();
                        Pair<PhenixMeta, Object> pair = new Pair<PhenixMeta, Object>(mb, result);
                        next(asyncEmitter, pair);
                    }

                    @Override
                    public void error(int errorCode, String errMsg) {
                        next(asyncEmitter, errorCode, errMsg);
                    }

                    @Override
                    public void callBackSuccess(PhenixMeta mb, Object result) {
                        // This defers to the base class and emits nothing here. The download path
                        // therefore completes through success, or fails through error or
                        // onDataFailed.
                        super.callBackSuccess(mb, result);
                    }

                    @Override
                    public void onDataFailed(PhenixMeta mb) {
                        next(asyncEmitter, mb.getCode(), mb.getMessage());
                    }
                });
                autoCancelNetRequest(builder, asyncEmitter);
                mCoreService.enqueue(builder.build());

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
        return observable;
    }

    /**
     * A new builder is created for each request because each one carries its own tag and callback.
     */
    private JsonPostBuilder jsonPost() {
        return new JsonPostBuilder();
    }

    private JsonGetBuilder jsonGet() {
        return new JsonGetBuilder();
    }

    private FileGetBuilder fileGet() {
        return new FileGetBuilder();
    }


}
