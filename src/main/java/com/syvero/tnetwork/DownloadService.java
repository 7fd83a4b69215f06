/*
 * A lazily created singleton for file downloads. Each call returns a cold Observable that, on
 * subscription, builds a FileGetBuilder request and enqueues it on an io thread. The outcome
 * passes through FileUnZipServiceCallback, which unpacks zips, and then through an inner callback
 * that forwards every result to next, either as a (MetaBean, path) pair or as a code and message.
 */
package com.syvero.tnetwork;

import android.support.v4.util.Pair;

import com.syvero.tnetwork.builder.FileGetBuilder;
import com.syvero.tnetwork.builder.RequestBuilder;
import com.syvero.tnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.tnetwork.callback.FileUnZipServiceCallback;
import com.syvero.tnetwork.response.MetaBean;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Singleton for file downloads (60 s timeouts): emits the stored file's path, or for a zip the
 * folder it was unpacked into.
 */
public class DownloadService extends EmptyService {
    /**
     * volatile so the double-checked lazy creation below publishes a fully built instance.
     */
    private static volatile DownloadService mInstance;

    private DownloadService(CoreService coreService) {
        super(coreService);
    }

    public static DownloadService getInstance() {
        if (mInstance == null) {
            synchronized (DownloadService.class) {
                if (mInstance == null) {
                    // Only the connect and read timeouts are raised; the write timeout keeps the
                    // Builder's 15 s.
                    mInstance = new DownloadService(new CoreService.Builder()
                            .connectTimeOut(60L)
                            .readTimeOut(60L)
                            .build());
                }
            }
        }
        return mInstance;
    }

    public Observable<Pair<MetaBean, Object>> addGetDownloadFileRequest(String domain, String url, String storePath) {
        // A null password means zips are unpacked without one; the unzip callback treats an empty
        // string the same way.
        return addGetDownloadFileRequest(domain, url, storePath, null);
    }

    /**
     * @param zipPassword the password of a downloaded zip, or null
     */
    public Observable<Pair<MetaBean, Object>> addGetDownloadFileRequest(final String domain, final String url,
                                                                        final String storePath, final String zipPassword) {
        // Nothing is requested until subscription, and each subscriber starts its own download.
        // BUFFER keeps emissions until the subscriber takes them.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> subscriber) {
                RequestBuilder requestBuilder = new FileGetBuilder()
                        .storePath(storePath)
                        .domain(domain)
                        .url(url)
                        .callback(new FileUnZipServiceCallback<>(new EmptyTCardServiceCallback<String>() {
                            @Override
                            public void callBackSuccess(MetaBean metaBean, Object data) {
                                // data is a String: the stored file's path, or for a ".zip" the
                                // path of the folder it was unpacked into.
                                next(subscriber, new Pair<>(metaBean, data));
                            }

                            @Override
                            public void onDataFailed(MetaBean metaBean) {
                                // Reached when unpacking fails, with code 1 and the message
                                // "download file zip invalid!".
                                next(subscriber, metaBean.getCode(), metaBean.getMessage());
                            }

                            @Override
                            public void error(int errorCode, String errorMsg) {
                                next(subscriber, errorCode, errorMsg);
                            }
                        }, zipPassword));
                autoCancelNetRequest(requestBuilder, subscriber);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }
}
