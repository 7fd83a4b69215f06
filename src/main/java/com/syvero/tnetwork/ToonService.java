/*
 * Singleton service for JSON requests that returns results as Observables. Each of the four public
 * methods builds a request on subscription, binds its callback to the next() helpers, tags it for
 * cancellation and enqueues it on mCoreService. Success emits one Pair of MetaBean and data and
 * then completes. A business failure or a transport error ends the stream with an RxError carrying
 * the code and text. Work and delivery both run on the computation scheduler.
 */
package com.syvero.tnetwork;

import android.support.v4.util.Pair;

import com.syvero.tnetwork.behavior.Behavior;
import com.syvero.tnetwork.builder.JsonGetBuilder;
import com.syvero.tnetwork.builder.JsonPostBuilder;
import com.syvero.tnetwork.builder.RequestBuilder;
import com.syvero.tnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.tnetwork.callback.TCardJsonServiceCallback;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tnetwork.utils.NetWorkUtil;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToonService extends EmptyService{
    /**
     * Volatile for the double-checked locking in both getInstance overloads.
     */
    private static volatile ToonService mInstance;
    private ToonService(CoreService coreService) {
        super(coreService);

        // The private constructor is meant to run once; a second construction throws.
        if(mInstance != null) {
            throw new IllegalArgumentException("Single instance error!");
        }
    }

    public static ToonService getInstance(){
        if(mInstance == null ){
            synchronized(ToonService.class){
                if(mInstance == null ){
                    // Default client with no behavior; init later replaces it through behavior().
                    CoreService coreService = new CoreService.Builder()
                            .build();
                    mInstance = new ToonService(coreService);
                }
            }
        }
        return mInstance;
    }

    /**
     * The behavior is applied only if this call creates the instance. When the singleton already
     * exists it is ignored, and behavior() must be used instead.
     */
    public static ToonService getInstance(Behavior behavior){
        if(mInstance == null ){
            synchronized(ToonService.class){
                if(mInstance == null ){
                    CoreService coreService = new CoreService.Builder()
                            .behavior(behavior)
                            .build();
                    mInstance = new ToonService(coreService);
                }
            }
        }
        return mInstance;
    }

    /**
     * POST whose body is inputTnp converted with NetWorkUtil.beanToJson, with the caller's header
     * map added to the builder.
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String,String> header) {
    	// Nothing is sent until subscription, and each subscription sends its own request. BUFFER
    	// keeps the single result if the consumer lags.
    	return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
    		@Override
    		public void call(final AsyncEmitter<Pair<MetaBean, Object>> subscriber) {
    			// jsonPost seeds the builder with mCoreService.headers() each time, so a client
    			// swapped by behavior() applies to new requests.
    			final RequestBuilder requestBuilder = jsonPost()
    					.domain(domain)
    					.url(url)
    					.headers(header)
    					.jsonParams(NetWorkUtil.beanToJson(inputTnp))
    					.callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
    						@Override
    						public void callBackSuccess(MetaBean metaBean, Object data) {
    							Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
    							next(subscriber, pair);
    						}

    						@Override
    						public void onDataFailed(MetaBean metaBean) {
    							next(subscriber,metaBean.getCode(), metaBean.getText());
    						}

    						@Override
    						public void error(int errorCode, String errorMsg) {
    							// Transport or parse errors take the same error path with their
    							// own code and message.
    							next(subscriber, errorCode, errorMsg);
    						}
    					}));
    			// The tag must be set before build() so that the built call carries the value
    			// cancelCallByTag later matches when the subscriber unsubscribes.
    			autoCancelNetRequest(requestBuilder, subscriber);
    			// Asynchronous; the result comes back only through the callback above.
    			mCoreService.enqueue(requestBuilder.build());
    		}
    	}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
    			.observeOn(Schedulers.computation());
    }

    /**
     * Same flow as the header variant, with only the client's default headers.
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String url, final Object inputTnp) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> subscriber) {
                final RequestBuilder requestBuilder = jsonPost()
                        .domain(domain)
                        .url(url)
                        .jsonParams(NetWorkUtil.beanToJson(inputTnp))
                        .callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(MetaBean metaBean, Object data) {
                                Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                                next(subscriber, pair);
                            }

                            @Override
                            public void onDataFailed(MetaBean metaBean) {
                                next(subscriber,metaBean.getCode(), metaBean.getText());
                            }

                            @Override
                            public void error(int errorCode, String errorMsg) {
                                next(subscriber, errorCode, errorMsg);
                            }
                        }));
                autoCancelNetRequest(requestBuilder, subscriber);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * GET request; inputTnp is turned into a JSONObject and passed as params, not sent as a JSON
     * body.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String,String> header) {
    	return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
    		@Override
    		public void call(final AsyncEmitter<Pair<MetaBean, Object>> subscriber) {
    			final RequestBuilder requestBuilder = jsonGet()
    					.domain(domain)
    					.url(url)
    					.headers(header)
    					.params(NetWorkUtil.beanToJsonObject(inputTnp))
    					.callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
    						@Override
    						public void callBackSuccess(MetaBean metaBean, Object data) {
    							Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
    							next(subscriber, pair);
    						}

    						@Override
    						public void onDataFailed(MetaBean metaBean) {
								next(subscriber,metaBean.getCode(), metaBean.getText());
    						}

    						@Override
    						public void error(int errorCode, String errorMsg) {
    							next(subscriber, errorCode, errorMsg);
    						}
    					}));
    			autoCancelNetRequest(requestBuilder, subscriber);
    			mCoreService.enqueue(requestBuilder.build());
    		}
    	}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
    			.observeOn(Schedulers.computation());
    }

    /**
     * GET without caller headers; otherwise the same as the header variant.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String url, final Object inputTnp) {
    	return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
    		@Override
    		public void call(final AsyncEmitter<Pair<MetaBean, Object>> subscriber) {
    			final RequestBuilder requestBuilder = jsonGet()
    					.domain(domain)
    					.url(url)
    					.params(NetWorkUtil.beanToJsonObject(inputTnp))
    					.callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
    						@Override
    						public void callBackSuccess(MetaBean metaBean, Object data) {
    							Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
    							next(subscriber, pair);
    						}

    						@Override
    						public void onDataFailed(MetaBean metaBean) {
								next(subscriber,metaBean.getCode(), metaBean.getText());
    						}

    						@Override
    						public void error(int errorCode, String errorMsg) {
    							next(subscriber, errorCode, errorMsg);
    						}
    					}));
    			autoCancelNetRequest(requestBuilder, subscriber);
    			mCoreService.enqueue(requestBuilder.build());
    		}
    	}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
    			.observeOn(Schedulers.computation());
	}

	/**
	 * Reads mCoreService at call time, so a behavior() swap takes effect for every request built
	 * afterwards.
	 */
	private JsonPostBuilder jsonPost() {
        return new JsonPostBuilder(mCoreService.headers());
    }

    /**
     * The GET counterpart of jsonPost, seeded with the same client headers.
     */
    private JsonGetBuilder jsonGet() {
        return new JsonGetBuilder(mCoreService.headers());
    }
}
