/*
 * Downloads a file to a local path and exposes the result as an Rx observable. One instance,
 * created lazily with double-checked locking, wraps a LoadService that has 60 second connect and
 * read timeouts. Each subscription builds a file GET request, routes its callback through
 * FileUnZipServiceCallback into the emitter by way of EmptyService.next, tags the request for
 * cancellation and enqueues it.
 */
package com.syvero.tskin.network;

import android.support.v4.util.Pair;

import com.syvero.tskin.network.builder.FileGetBuilder;
import com.syvero.tskin.network.builder.RequestBuilder;
import com.syvero.tskin.network.callback.EmptyTUserServiceCallback;
import com.syvero.tskin.network.callback.FileUnZipServiceCallback;
import com.syvero.tskin.network.response.MetaBean;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadService extends EmptyService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static DownloadService mInstance;

    private DownloadService(LoadService service) {
        super(service);
        if (mInstance != null) {
            // 禁止反射手段实例化对象。
            throw new IllegalArgumentException("Single instance error!");
        }
    }

    public static DownloadService getInstance() {
        if (mInstance == null) {
            synchronized (DownloadService.class) {
                if (mInstance == null) {
                    // The write timeout and the retry flag keep the LoadService defaults of 12
                    // seconds and enabled.
                    mInstance = new DownloadService(new LoadService.Builder()
                            .connectTimeOut(60)
                            .readTimeOut(60)
                            .build());
                }
            }
        }
        return mInstance;
    }

    public Observable<Pair<MetaBean, Object>> addGetDownloadFileRequest(final String domain,
                                                                        final String url,
                                                                        final String storePath) {

        // The request is built and enqueued only when someone subscribes, so each subscriber
        // starts its own download; buffered backpressure holds the item until it is requested.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                RequestBuilder request = fileGet()
                        .storePath(storePath)
                        .domain(domain)
                        .url(url)
                        .callback(new FileUnZipServiceCallback<>(new EmptyTUserServiceCallback<String>() {
                            @Override
                            public void callBackSuccess(MetaBean mb, Object data) {
                                // The pair is never null, so success always emits one item and
                                // then completes.
                                Pair<MetaBean, Object> pair = new Pair<>(mb, data);
                                next(emitter, pair);
                            }

                            @Override
                            public void onDataFailed(MetaBean mb) {
                                // Failure meta and transport errors both end the stream with an
                                // RxError that carries the given code and message.
                                next(emitter, mb.getCode(), mb.getMessage());
                            }

                            @Override
                            public void error(String errorCode, String errorMessage) {
                                next(emitter, errorCode, errorMessage);
                            }
                        }));
                // The tag and cancel hook are set before enqueueing, so unsubscribing also stops a
                // download that is already queued or running.
                autoCancelNetRequest(request, emitter);
                mCoreService.enqueue(request.build());
            }

        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    private FileGetBuilder fileGet() {
        return new FileGetBuilder();
    }

}
