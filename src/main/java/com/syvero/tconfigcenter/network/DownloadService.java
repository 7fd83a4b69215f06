/*
 * Offers a lazily created single service that downloads a file and exposes each download as an
 * RxJava 1 Observable of a (MetaBean, data) pair. On subscription it builds a file GET request
 * with the store path, domain and URL. It wraps the result callback in FileUnZipServiceCallback,
 * tags the request so that unsubscribing cancels the OkHttp call, and enqueues it on the
 * LoadService. Results go through EmptyService.next: a success emits one pair and completes, and a
 * data or network failure becomes an error. The subscription work runs on the io scheduler.
 */
package com.syvero.tconfigcenter.network;

import android.support.v4.util.Pair;

import com.syvero.tconfigcenter.network.builder.FileGetBuilder;
import com.syvero.tconfigcenter.network.builder.RequestBuilder;
import com.syvero.tconfigcenter.network.callback.EmptyTUserServiceCallback;
import com.syvero.tconfigcenter.network.callback.FileUnZipServiceCallback;
import com.syvero.tconfigcenter.network.response.MetaBean;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadService extends EmptyService {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadService mInstance = null;

    private DownloadService(LoadService service) {
        super(service);
        // Stops a second construction once an instance exists.
        if (mInstance != null) {
            throw new IllegalArgumentException("Single instance error!");
        }
    }

    public static DownloadService getInstance() {
        if (mInstance == null) {
            synchronized (DownloadService.class) {
                if (mInstance == null) {
                    // Only connect and read are raised to 60 seconds; write stays at the Builder
                    // default of 12, and the logger is the default BODY-level TNetworkLogger.
                    mInstance = new DownloadService(new LoadService.Builder()
                            .connectTimeOut(60)
                            .readTimeOut(60)
                            .build());
                }
            }
        }
        return mInstance;
    }

    /**
     * 文件下载
     *
     * @param domain    域名
     * @param url       请求uri
     * @param storePath 存储路径
     */
    public Observable<Pair<MetaBean, Object>> addGetDownloadFileRequest(final String domain, final String url, final String storePath) {
        // fromEmitter runs call once per subscription, so each subscriber starts its own download;
        // BUFFER holds emissions until the subscriber requests them.
        return Observable.<Pair<MetaBean, Object>>fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                RequestBuilder requestBuilder = fileGet()
                        .storePath(storePath)
                        .domain(domain)
                        .url(url)
                        .callback(new FileUnZipServiceCallback<>(new EmptyTUserServiceCallback<String>() {
                            @Override
                            public void callBackSuccess(MetaBean mb, Object data) {
                                Pair<MetaBean, Object> pair = new Pair<MetaBean, Object>(mb, data);
                                // A non-null pair makes next emit it and then complete the stream.
                                next(emitter, pair);
                            }

                            @Override
                            public void onDataFailed(MetaBean mb) {
                                // The MetaBean's code and message become an RxError on the stream,
                                // not a value.
                                next(emitter, mb.getCode(), mb.getMessage());
                            }

                            @Override
                            public void error(String errorCode, String errorMessage) {
                                next(emitter, errorCode, errorMessage);
                            }
                        }));

                // The tag and cancellation are set up before build() and enqueue, so the request
                // carries the tag that cancelFromRx looks for.
                autoCancelNetRequest(requestBuilder, emitter);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    private FileGetBuilder fileGet() {
        return new FileGetBuilder();
    }

}
