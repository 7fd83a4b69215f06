/*
 * Provides one shared uploader that sends a single local file as a multipart POST and reports the
 * outcome through an Observable whose success item is a Pair of MetaBean and data. Its CoreService
 * is built with connect and write timeouts of 60, separate from ToonService's default one. The
 * overload without a name delegates with a null name; each subscription creates a FilePostBuilder,
 * wires its callbacks to the emitter, passes both to autoCancelNetRequest and queues the built
 * request.
 */
package com.syvero.tcontactnetwork;

import android.support.v4.util.Pair;

import com.syvero.tcontactnetwork.builder.FilePostBuilder;
import com.syvero.tcontactnetwork.builder.RequestBuilder;
import com.syvero.tcontactnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.tcontactnetwork.callback.TCardJsonServiceCallback;
import com.syvero.tcontactnetwork.response.MetaBean;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadService extends EmptyService {

    /**
     * Volatile so the double-checked read in getInstance never sees a partly built service.
     */
    private volatile static UploadService mInstance;

    private UploadService(CoreService coreService) {
        super(coreService);
        // Once an instance is assigned, any further construction throws.
        if (mInstance != null) {
            throw new IllegalArgumentException("UploadService must Single!");
        }
    }

    public static UploadService getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops racing threads from each creating a
            // service.
            synchronized (UploadService.class) {
                if (mInstance == null) {
                    // Connect and write timeouts are both raised to 60 on the Builder for this
                    // upload client.
                    mInstance = new UploadService(new CoreService.Builder()
                            .connectTimeOut(60L)
                            .writeTimeOut(60L).build());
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
     * @param nativeFile          文件路径
     * @return Observable
     */
    public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(final String domain,
                                                                         final String url, final String nativeFile) {
        // A null name makes FilePostBuilder fall back to the file's own name, so "/sdcard/a.png"
        // is sent as "a.png".
        return addPostUploadFileRequest(domain, url, nativeFile, null);
    }

    /**
     * 封装Post请求(携带上传名字)
     *
     * @param domain              域名
     * @param url                 请求路径
     * @param nativeFile          文件路径
     * @param fileCallbackName    上传到服务器的名称
     * @return Observable
     */
    public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(final String domain, final String url,
                                                                         final String nativeFile, final String
                                                                                 fileCallbackName) {
        // Subscribing on the io scheduler; with no observeOn, downstream sees items on whichever
        // thread the callbacks emit from.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // The file path is checked for emptiness as soon as filePath is called, and for
                // existence only when the request body is built.
                RequestBuilder request = filePost()
                        .filePath(nativeFile)
                        .fileName(fileCallbackName).domain(domain)
                        .url(url)
                        .callback(new TCardJsonServiceCallback<JSONObject>(
                                new EmptyTCardServiceCallback<JSONObject>() {

                                    @Override
                                    public void callBackSuccess(MetaBean mb, Object data) {
                                        Pair<MetaBean, Object> pair = new Pair<>(mb, data);
                                        next(emitter, pair);
                                    }

                                    @Override
                                    public void onDataFailed(MetaBean mb) {
                                        // A failed response is reported with the MetaBean's code
                                        // and getMessage.
                                        next(emitter, mb.getCode(), mb.getMessage());
                                    }

                                    @Override
                                    public void error(int errorCode, String errorMessage) {
                                        next(emitter, errorCode, errorMessage);
                                    }
                                }));
                // Receives the builder and the emitter the callbacks write to, before the request
                // is queued.
                autoCancelNetRequest(request, emitter);
                mCoreService.enqueue(request.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * 构造FilePostBuilder
     *
     * @return FilePostBuilder
     */
    private FilePostBuilder filePost() {
        // A fresh builder per upload, carrying its own UploadHeader.
        return new FilePostBuilder();
    }

}
