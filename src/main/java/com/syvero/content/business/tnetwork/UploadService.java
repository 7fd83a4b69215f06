/*
 * Singleton that uploads a file by path and exposes the server's JSON reply as an Observable of
 * (PhenixMeta, result). It has its own CoreService with 60-second connect and write timeouts, with
 * read left at the 15-second default. As a result, uploads share neither timeouts nor tag
 * cancellation with ToonService's client. The three short overloads fill in null for the header
 * map, the file name or both, and all of them end in the five-argument method.
 */
package com.syvero.content.business.tnetwork;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.tnetwork.builder.FilePostBuilder;
import com.syvero.content.business.tnetwork.builder.RequestBuilder;
import com.syvero.content.business.tnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.content.business.tnetwork.callback.TCardJsonServiceCallback;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Rxjava版本
 * 文件上传管理器
 */
public class UploadService extends EmptyService {

    // 单例模式
    private volatile static UploadService mInstance;

    /**
     * 构造方法，私有化
     *
     * @param okHttpService
     */
    private UploadService(CoreService okHttpService) {
        super(okHttpService);
        // This is the same guard as in ToonService: it throws if the constructor runs after the
        // singleton exists.
        if (mInstance != null) {
            throw new IllegalArgumentException("UploadService must Single!");
        }
    }

    /**
     * Double-checked locking on the volatile field, as in ToonService.
     */
    public static UploadService getInstance() {
        if (mInstance == null) {
            synchronized (UploadService.class) {
                if (mInstance == null) {
                    mInstance = new UploadService(new CoreService.Builder().connectTimeOut(60L)
                            .writeTimeOut(60L).build());
                }
            }
        }
        return mInstance;
    }

    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(String domain, String postUrl, String filePath) {
        return addPostUploadFileRequest(domain, postUrl, null, filePath, null);
    }

    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(String domain, String postUrl, Map<String, String> header,
                                                                         String filePath) {
        return addPostUploadFileRequest(domain, postUrl, header, filePath, null);
    }

    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(String domain, String postUrl, String filePath, String fileName) {
        return addPostUploadFileRequest(domain, postUrl, null, filePath, fileName);
    }

    /**
     * Rxjava
     * 对外的文件上传方法
     *
     * @param domain   请求地址的域名
     * @param postUrl  请求地址
     * @param header   header
     * @param filePath 文件路径
     * @param fileName 文件名称（包含后缀），可为空，为空效果与上面的方法一致
     * @return 服务器返回结果的Observable
     */
    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(final String domain, final String postUrl, final Map<String, String> header,
                                                                         final String filePath, final String fileName) {

        Observable<Pair<PhenixMeta, Object>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> asyncEmitter) {
                // The builder is created per subscription, so subscribing twice uploads the file
                // twice. No signature is generated here, unlike the JSON requests in ToonService.
                RequestBuilder builder = filePost().filePath(filePath)
                        .fileName(fileName)
                        .domain(domain)
                        .url(postUrl)
                        .headers(header)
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
                // The tag is set before build, so unsubscribing cancels the upload through this
                // service's own client.
                autoCancelNetRequest(builder, asyncEmitter);
                mCoreService.enqueue(builder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
        return observable;

    }

    /**
     * A fresh builder is created for each upload because it holds that request's tag and callback.
     */
    private FilePostBuilder filePost() {
        return new FilePostBuilder();
    }
}
