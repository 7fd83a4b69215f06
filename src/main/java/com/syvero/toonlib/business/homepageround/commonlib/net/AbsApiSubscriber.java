/*
 * Turns any stream error into a NetError and first offers it to the shared provider's handler,
 * passing whatever stays unhandled to onFail. Successful items are cast to T and go to the typed
 * onNext.
 */
package com.syvero.toonlib.business.homepageround.commonlib.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.syvero.toonlib.business.homepageround.commonlib.net.api.ApiFactory;

import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class AbsApiSubscriber<T extends IModel> extends Subscriber {
	@Override
	public void onCompleted() {
	}

	protected boolean useCommonErrorHandler() {//子类要想不使用公总的error handler的话override一下这个方法
		return true;
	}

	/**
	 * 把异常转换为NetError，先交给公共的error handler处理，未处理的再交给onFail
	 *
	 * @param e
	 */
	@Override
	public void onError(Throwable e) {
		if (e == null) {
			return;
		}
		NetError netError;
		if (e instanceof NetError) {
			netError = (NetError) e;
		} else {
			// Maps raw exceptions to a type: an unknown host means no connection, JSON or Gson
			// parse failures mean a parse error, and anything else is other.
			NetError.ErrorType errorType;
			if (e instanceof UnknownHostException) {
				errorType = NetError.ErrorType.NoConnectError;//网络有异常的处理  比如连wifi没有网。。。
			} else if (e instanceof JSONException || e instanceof  JsonParseException || //没数据返回的情况,如200:的string，gson解析错误
					e instanceof JsonSyntaxException ) {
				errorType = NetError.ErrorType.ParseError;
			} else {
				errorType = NetError.ErrorType.OtherError;
			}
			netError = new NetError(e, errorType);
		}
		// Skipped when a subclass overrides useCommonErrorHandler to return false or when no
		// common provider is set; a true result from handleError ends here, so onFail is not
		// called.
		if (useCommonErrorHandler() && ApiFactory.getInstance().getCommonProvider() != null) {
			boolean isHandle = ApiFactory.getInstance().getCommonProvider().handleError(netError);
			if (isHandle) {
				return;
			}
		}
		onFail(netError);
	}

	/**
	 * @param error 自定义的异常，包括网络异常
	 */
	protected abstract void onFail(NetError error);

	@Override
	public void onNext(Object model) {
		onNext((T) model);
	}

	protected abstract void onNext(T t);
}
