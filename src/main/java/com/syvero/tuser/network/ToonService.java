/*
 * Lazily created singleton that turns JSON GET and POST requests on a CoreService client into
 * RxJava Observables, each emitting one pair of MetaBean and result object. On subscription, each
 * add method builds the request and tags it with the builder's hash code. It then registers a
 * cancellation that cancels matching queued or running calls when the subscription ends, and
 * enqueues the request. Callback outcomes go through next: a success emits the pair and then
 * completes, while a data failure or transport error becomes an RxError carrying the code and
 * message. Work is both subscribed on and observed on the computation scheduler.
 */
package com.syvero.tuser.network;

import android.support.v4.util.Pair;

import com.syvero.tuser.network.builder.JsonGetBuilder;
import com.syvero.tuser.network.builder.JsonPostBuilder;
import com.syvero.tuser.network.builder.OkHttpRequestBuilder;
import com.syvero.tuser.network.callback.EmptyTUserServiceCallback;
import com.syvero.tuser.network.callback.TUserJsonServiceCallback;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.network.response.MetaBean;
import com.syvero.tuser.network.utils.NetWorkUtil;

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
	 * Volatile, so request builders created after resetCoreService see the replacement service.
	 */
	private volatile CoreService mCoreService;

	private static volatile ToonService mInstance;

	private ToonService(CoreService coreService) {
		mCoreService = coreService;
	}

	private void resetCoreService(CoreService coreService) {
		mCoreService = coreService;
	}

	/**
	 * With the volatile instance field, double-checked locking hands out a fully built instance
	 * and takes the lock only until the first creation.
	 */
	public static ToonService getInstance() {
		if (mInstance == null) {
			synchronized (ToonService.class) {
				if (mInstance == null) {
					// The first instance always uses the default Builder settings.
					mInstance = new ToonService(new CoreService.Builder().build());
				}
			}
		}
		return mInstance;
	}

	private <T> void next(final AsyncEmitter<T> aEmtr, String code, String msg) {
		// Passing a null result forces the error branch of the four-argument next.
		next(aEmtr, null, code, msg);
	}

	private <T> void next(final AsyncEmitter<T> aEmtr, T result) {
		// The "0" and "success" values are never used, because a non-null result skips the error
		// branch.
		next(aEmtr, result, "0", "success");
	}

	private <T> void next(final AsyncEmitter<T> aEmtr, T result, String code, String msg) {

		// A null result means failure: RxError.create(2, code, msg) goes to throwOrReport, which
		// delivers it to the emitter's onError.
		if (result == null) {
			Exceptions.throwOrReport(RxError.create(2, code, msg), aEmtr);
		} else {
			try {
				aEmtr.onNext(result);
			} catch (Exception e) {
				Exceptions.throwOrReport(e, aEmtr);
			}
			aEmtr.onCompleted();
		}
	}

	/**
	 * common post json request
	 */
	public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String tnpRequestUrl, final Object inputTnp, final Map<String, String> header) {
		// Identical to addPostJsonRequest except that the header map is added to the request; the
		// body is inputTnp converted to JSON.
		return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

			@Override
			public void call(final AsyncEmitter<Pair<MetaBean, Object>> aEmtr) {
				OkHttpRequestBuilder request =
						jsonPost().domain(domain).url(tnpRequestUrl).headers(header).setJsonParams(NetWorkUtil.beanToJson(inputTnp));

				// The cancellation is registered before enqueue, so unsubscribing at any point
				// cancels the call.
				autoCancelNetRequest(request, aEmtr);

				request.enqueue(
						new TUserJsonServiceCallback(
								new EmptyTUserServiceCallback<JSONObject>() {
									@Override
									public void callBackSuccess(MetaBean mb, Object resultObj) {
										Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, resultObj);
										next(aEmtr, result);
									}

									@Override
									public void onDataFailed(MetaBean mb) {
										// A server-reported failure uses the MetaBean's code and
										// message as the error.
										next(aEmtr, mb.getCode(), mb.getMessage());
									}

									@Override
									public void error(String errorCode, String errorMsg) {
										next(aEmtr, errorCode, errorMsg);
									}
								})
				);
			}
		}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
	}

	/**
	 * common post json request
	 */
	public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String tnpRequestUrl, final Object inputTnp) {

		return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

			@Override
			public void call(final AsyncEmitter<Pair<MetaBean, Object>> aEmtr) {
				OkHttpRequestBuilder request =
						jsonPost().domain(domain).url(tnpRequestUrl).setJsonParams(NetWorkUtil.beanToJson(inputTnp));

				autoCancelNetRequest(request, aEmtr);

				request.enqueue(
						new TUserJsonServiceCallback(
								new EmptyTUserServiceCallback<JSONObject>() {
									@Override
									public void callBackSuccess(MetaBean mb, Object resultObj) {
										Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, resultObj);
										next(aEmtr, result);
									}

									@Override
									public void onDataFailed(MetaBean mb) {
										next(aEmtr, mb.getCode(), mb.getMessage());
									}

									@Override
									public void error(String errorCode, String errorMsg) {
										next(aEmtr, errorCode, errorMsg);
									}
								})
				);
			}
		}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
	}

	/**
	 * common get request
	 */
	public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String tnpRequestUrl, final Object inputTnp, final Map<String, String> header) {
		return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

			@Override
			public void call(final AsyncEmitter<Pair<MetaBean, Object>> aEmtr) {
				OkHttpRequestBuilder request =
						jsonGet().domain(domain).url(tnpRequestUrl).headers(header).params(NetWorkUtil.beanToJsonObject(inputTnp));

				autoCancelNetRequest(request, aEmtr);

				request.enqueue(
						new TUserJsonServiceCallback(
								new EmptyTUserServiceCallback<JSONObject>() {
									@Override
									public void callBackSuccess(MetaBean mb, Object resultObj) {
										Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, resultObj);
										next(aEmtr, result);
									}

									@Override
									public void onDataFailed(MetaBean mb) {
										next(aEmtr, mb.getCode(), mb.getMessage());
									}

									@Override
									public void error(String errorCode, String errorMsg) {
										next(aEmtr, errorCode, errorMsg);
									}
								})
				);
			}
		}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
	}

	/**
	 * common get request
	 */
	public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String tnpRequestUrl, final Object inputTnp) {
		return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

			@Override
			public void call(final AsyncEmitter<Pair<MetaBean, Object>> aEmtr) {
				OkHttpRequestBuilder request =
						jsonGet().domain(domain).url(tnpRequestUrl).params(NetWorkUtil.beanToJsonObject(inputTnp));

				autoCancelNetRequest(request, aEmtr);

				request.enqueue(
						new TUserJsonServiceCallback(
								new EmptyTUserServiceCallback<JSONObject>() {
									@Override
									public void callBackSuccess(MetaBean mb, Object resultObj) {
										Pair<MetaBean, Object> result = new Pair<MetaBean, Object>(mb, resultObj);
										next(aEmtr, result);
									}

									@Override
									public void onDataFailed(MetaBean mb) {
										next(aEmtr, mb.getCode(), mb.getMessage());
									}

									@Override
									public void error(String errorCode, String errorMsg) {
										next(aEmtr, errorCode, errorMsg);
									}
								})
				);
			}
		}, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
	}

	private void autoCancelNetRequest(OkHttpRequestBuilder request, AsyncEmitter<Pair<MetaBean, Object>> emitter) {
		// The tag is the builder's hash code, boxed as an Integer; cancelFromRx compares it with
		// equals against each call's request tag.
		final int code = request.hashCode();

		request.tag(code);

		emitter.setCancellation(new AsyncEmitter.Cancellable() {
			@Override
			public void cancel() throws Exception {
				cancelFromRx(code);
			}
		});
	}

	private JsonPostBuilder jsonPost() {
		return new JsonPostBuilder(mCoreService);
	}

	private JsonGetBuilder jsonGet() {
		return new JsonGetBuilder(mCoreService);
	}

	public void cancelFromRx(Object tag) {
		// Both the queued and the running lists are scanned because the call may be in either
		// state when the subscription ends; every call whose tag matches is cancelled.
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
