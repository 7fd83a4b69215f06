/*
 * Exposes one shared client that turns JSON POST and GET calls into RxJava Observables whose
 * success item is a Pair of the response MetaBean and its data. Every public method takes the same
 * path: a new builder is filled with domain, path, optional headers and the converted input bean;
 * a callback adapter maps success, server-reported failure and transport error onto the next
 * overloads; autoCancelNetRequest is given the builder and emitter; then the built request is
 * queued on mCoreService. POST variants send the bean as a JSON string body, while GET variants
 * flatten it into string parameters. Nothing is sent until subscription, and each subscription
 * queues a fresh request.
 */
package com.syvero.tcontactnetwork;

import android.support.v4.util.Pair;

import com.syvero.tcontactnetwork.builder.JsonGetBuilder;
import com.syvero.tcontactnetwork.builder.JsonPostBuilder;
import com.syvero.tcontactnetwork.builder.RequestBuilder;
import com.syvero.tcontactnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.tcontactnetwork.callback.TCardJsonServiceCallback;
import com.syvero.tcontactnetwork.response.MetaBean;
import com.syvero.tcontactnetwork.utils.NetWorkUtil;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToonService extends EmptyService {

    /**
     * Lazily created single instance; volatile so the double-checked read in getInstance sees a
     * fully constructed object.
     */
    private volatile static ToonService mInstance;

    private ToonService(CoreService coreService) {
        super(coreService);
        // Construction fails once an instance has been assigned, so only the first construction
        // through getInstance succeeds.
        if (mInstance != null) {
            throw new IllegalArgumentException("Single instance error!");
        }
    }

    private void resetCoreService(CoreService.Builder builder){
        if (builder != null){
            mCoreService = builder.build();
        }
    }

    /**
     * 得到网络请求实例
     *
     * @return ToonService
     */
    public static ToonService getInstance() {
        //小小优化一下，整体代码量过少，免得上锁不必要的耗时
        if (mInstance == null) {
            // The lock is taken only while the instance is missing; the second null check stops
            // two threads that both passed the outer check from each building a service.
            synchronized (ToonService.class) {
                if (mInstance == null) {
                    // The shared service runs on a CoreService with the Builder's default
                    // settings.
                    mInstance = new ToonService(
                            new CoreService.Builder().build());
                }
            }
        }

        return mInstance;
    }

    /**
     * 封装Post请求
     *
     * @param domain              域名
     * @param url                 请求路径
     * @param inputTnp            传入的参数
     * @param header              设备参数头
     * @return Observable
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain,
                                                final String url, final Object inputTnp, final Map<String, String>
                                                        header) {
        // fromEmitter defers the work, so call runs once per subscriber on a computation thread
        // because of subscribeOn; BUFFER keeps items emitted before downstream requests them, and
        // observeOn delivers them on the computation scheduler too.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // jsonPost returns a new builder on every call, so no builder state is shared
                // between requests. The header map goes through headers(Map), which only takes
                // effect when the builder already holds an HttpHeader object.
                // NetWorkUtil.beanToJson turns the bean into the JSON body string.
                RequestBuilder request = jsonPost()
                        .domain(domain)
                        .url(url)
                        .headers(header)
                        .jsonParams(NetWorkUtil.beanToJson(inputTnp))
                        .callback(new TCardJsonServiceCallback<JSONObject>(
                                new EmptyTCardServiceCallback<JSONObject>() {
                                    @Override
                                    public void callBackSuccess(MetaBean mb, Object
                                            data) {
                                        // The meta block and payload travel together, so
                                        // subscribers can read status fields alongside the data.
                                        Pair<MetaBean, Object> pair = new Pair<>(mb, data);
                                        next(emitter, pair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean mb) {
                                        // A response that arrived but was marked as failed is
                                        // reported with the MetaBean's code and text through the
                                        // same next overload that transport errors use.
                                        next(emitter, mb.getCode(), mb.getText());
                                    }

                                    @Override
                                    public void error(int errorCode, String errorMessage) {
                                        // Errors arrive here with a numeric code;
                                        // PostBuilder.build reports any exception it catches to
                                        // its callback's error with code -1.
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
                // Called before enqueue, with the same emitter the callbacks write to.
                autoCancelNetRequest(request, emitter);
                // request.build() runs here, so the builder's URL, header and body checks happen
                // on the subscribing computation thread.
                mCoreService.enqueue(request.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers
                .computation());
    }

    /**
     * 封装Post请求
     *
     * @param domain              域名
     * @param url                 请求路径
     * @param inputTnp            传入的参数
     * @return Observable
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain,
                                   final String url, final Object inputTnp) {
        // Same flow as addPostJsonRequestWithHeader, but no header map is applied.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // Without a headers call, the builder keeps whatever header object its constructor
                // installed.
                RequestBuilder request = jsonPost()
                        .domain(domain).url(url)
                        .jsonParams(NetWorkUtil.beanToJson(inputTnp))
                        .callback(new TCardJsonServiceCallback<JSONObject>(
                                new EmptyTCardServiceCallback<JSONObject>() {
                                    @Override
                                    public void callBackSuccess(MetaBean mb, Object
                                            data) {
                                        Pair<MetaBean, Object> pair = new Pair<>(mb, data);
                                        next(emitter, pair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean mb) {
                                        next(emitter, mb.getCode(), mb.getText());
                                    }

                                    @Override
                                    public void error(int errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
                autoCancelNetRequest(request, emitter);
                mCoreService.enqueue(request.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers
                .computation());
    }

    /**
     * 封装get请求(有header设备参数)
     *
     * @param domain              域名
     * @param url                 请求路径
     * @param inputTnp            传入的参数
     * @param header              设备信息
     * @return Observable
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain,
                                                   final String url, final Object inputTnp,
                                                    final Map<String, String> header) {
        // GET counterpart with a header map; results are delivered the same way as the POST
        // variants.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // JsonGetBuilder's constructor installs a TContactHeader, so the header map passed
                // in is handed to that object instead of being ignored. The bean becomes a
                // JSONObject and goes through params(JSONObject), which URL-encodes keys and keeps
                // only number, boolean and string values.
                RequestBuilder request = jsonGet()
                        .domain(domain).url(url)
                        .headers(header)
                        .params(NetWorkUtil.beanToJsonObject(inputTnp))
                        .callback(new TCardJsonServiceCallback<JSONObject>(
                                new EmptyTCardServiceCallback<JSONObject>() {

                                    @Override
                                    public void callBackSuccess(MetaBean mb, Object data) {
                                        Pair<MetaBean, Object> pair = new Pair<>(mb, data);
                                        next(emitter, pair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean mb) {
                                        next(emitter, mb.getCode(), mb.getText());
                                    }

                                    @Override
                                    public void error(int errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
                autoCancelNetRequest(request, emitter);
                mCoreService.enqueue(request.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers
                .computation());
    }

    /**
     * 封装Get请求
     *
     * @param domain              域名
     * @param url                 请求路径
     * @param inputTnp            传入的参数
     * @return Observable
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain,
                                            final String url, final Object inputTnp) {
        // GET without a header map; only the default TContactHeader from JsonGetBuilder applies.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // Unlike the POST variants, the bean is sent as string parameters, not as a JSON
                // body.
                RequestBuilder request = jsonGet()
                        .domain(domain).url(url)
                        .params(NetWorkUtil.beanToJsonObject(inputTnp))
                        .callback(new TCardJsonServiceCallback<JSONObject>(
                                new EmptyTCardServiceCallback<JSONObject>() {

                                    @Override
                                    public void callBackSuccess(MetaBean mb, Object
                                        data) {
                                        Pair<MetaBean, Object> pair = new Pair<>(mb, data);
                                        next(emitter, pair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean mb) {
                                        next(emitter, mb.getCode(), mb.getText());
                                    }

                                    @Override
                                    public void error(int errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
                autoCancelNetRequest(request, emitter);
                mCoreService.enqueue(request.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers
                .computation());
    }

    /**
     * 构造JsonPostBuilder
     *
     * @return JsonPostBuilder
     */
    private JsonPostBuilder jsonPost() {
        // A new builder per call keeps domain, url, params and callback from leaking between
        // requests.
        return new JsonPostBuilder();
    }

    /**
     * 构造JsonGetBuilder
     *
     * @return JsonGetBuilder
     */
    private JsonGetBuilder jsonGet() {
        // The default constructor gives the builder a TContactHeader, which later headers(Map)
        // calls rely on.
        return new JsonGetBuilder();
    }

}
