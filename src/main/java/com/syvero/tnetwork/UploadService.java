/*
 * Singleton service for file uploads, whose client is built with connect and write timeouts of 60.
 * The three short overloads fill the missing headers or file name with null and delegate to the
 * five-argument method. That method builds a FilePostBuilder request on subscription, tags it for
 * cancellation, enqueues it, and maps the callback to one emitted Pair or to an RxError. Work
 * starts on the io scheduler and there is no observeOn.
 */
package com.syvero.tnetwork;

import android.support.v4.util.Pair;

import com.syvero.tnetwork.behavior.Behavior;
import com.syvero.tnetwork.builder.FilePostBuilder;
import com.syvero.tnetwork.builder.RequestBuilder;
import com.syvero.tnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.tnetwork.callback.TCardJsonServiceCallback;
import com.syvero.tnetwork.response.MetaBean;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadService extends EmptyService{
    /**
     * Volatile so the double-checked locking in both getInstance overloads is sound.
     */
    private static volatile UploadService mInstance;
    private UploadService(CoreService coreService) {
        super(coreService);

        // Blocks a second construction outside getInstance.
        if(mInstance != null) {
            throw new IllegalArgumentException("UploadService must Single!");
        }
    }

    public static UploadService getInstance(){
        if(mInstance == null ){
            synchronized(UploadService.class) {
                if (mInstance == null) {
                    // The timeouts are larger than ToonService's default client uses, to allow for
                    // long uploads.
                    CoreService coreService = new CoreService.Builder()
                            .connectTimeOut(60L)
                            .writeTimeOut(60L)
                            .build();
                    mInstance = new UploadService(coreService);
                }
            }
        }
        return mInstance;
    }

    /**
     * The behavior only counts if this call creates the instance; later calls return the existing
     * one unchanged.
     */
    public static UploadService getInstance(Behavior behavior){
        if(mInstance == null ){
            synchronized(UploadService.class){
                if(mInstance == null ){
                    CoreService coreService = new CoreService.Builder()
                            .behavior(behavior)
                            .connectTimeOut(60L)
                            .writeTimeOut(60L)
                            .build();
                    mInstance = new UploadService(coreService);
                }
            }
        }
        return mInstance;
    }
    /**
     * 上传文件。
     * @param filePath 文件地址
     */
    public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(String domain, String url, String filePath) {
        // Null headers and a null fileName leave both to FilePostBuilder.
        return addPostUploadFileRequest(domain, url, null, filePath, null);
    }
    public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(String domain, String url, Map<String, String> headers, String filePath) {
        return addPostUploadFileRequest(domain, url, headers, filePath, null);
    }
    public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(String domain, String url, String filePath, String fileName) {
        return addPostUploadFileRequest(domain, url, null, filePath, fileName);
    }

	/**
	 * Every subscription uploads the file again, because the request is built inside the emitter.
	 */
	public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(final String domain, final String url, final Map<String, String> headers, final String filePath, final String fileName) {
    	return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
    		@Override
    		public void call(final AsyncEmitter<Pair<MetaBean, Object>> subscriber) {
    			final RequestBuilder requestBuilder = filePost()
    					.filePath(filePath)
    					.fileName(fileName)
    					.domain(domain)
    					.url(url)
    					.headers(headers)
    					.callback(new TCardJsonServiceCallback<JSONObject>(new EmptyTCardServiceCallback<JSONObject>() {
    						@Override
    						public void callBackSuccess(MetaBean metaBean, Object data) {
    							Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
    							next(subscriber, pair);
    						}

    						@Override
    						public void onDataFailed(MetaBean metaBean) {
								// Unlike ToonService, the failure text comes from getMessage(),
								// not getText().
								next(subscriber,metaBean.getCode(), metaBean.getMessage());
    						}

    						@Override
    						public void error(int errorCode, String errorMsg) {
    							next(subscriber, errorCode, errorMsg);
    						}
    					}));
    			// Tags the builder before build() so that unsubscribing cancels this upload.
    			autoCancelNetRequest(requestBuilder, subscriber);
    			mCoreService.enqueue(requestBuilder.build());
    		}
    	}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * Uses mCoreService.uploadService() at call time, so a client swapped in by behavior() serves
     * later uploads.
     */
    private FilePostBuilder filePost() {
        return new FilePostBuilder(mCoreService.uploadService());
    }
}
