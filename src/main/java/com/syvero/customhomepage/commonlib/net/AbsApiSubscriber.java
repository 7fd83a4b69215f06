/*
 * Base RxJava subscriber for API calls that turns each failure into a NetError and lets a shared
 * common provider handle it before the subclass sees it. Values arriving through the raw onNext
 * are cast to the subclass's model type.
 */
package com.syvero.customhomepage.commonlib.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import network.api.ApiFactory;
import com.syvero.customhomepage.configs.ToonMetaData;
import network.common.NetError;

import java.net.UnknownHostException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class AbsApiSubscriber<T extends IModel> extends Subscriber {

    protected abstract void onNext(T t);

    protected abstract void onFail(NetError e);

    protected boolean useCommonErrorHandler() {
        return true;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        if (ToonMetaData.NETWORK_LOG) {
            LogFactory.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
        }

        if (e == null) {
            return;
        }

        // An existing NetError passes through as is; an unknown host becomes NoConnectError, any
        // of the three JSON errors becomes ParseError, and anything else becomes OtherError.
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException) {
            error = new NetError(e, NetError.ErrorType.NoConnectError);
        } else if (e instanceof JSONException
                || e instanceof JsonParseException || e instanceof JsonSyntaxException) {
            error = new NetError(e, NetError.ErrorType.ParseError);
        } else {
            error = new NetError(e, NetError.ErrorType.OtherError);
        }

        // onFail runs only when the common handler is turned off, no provider is set, or the
        // provider reports it did not handle the error.
        if (!useCommonErrorHandler() || ApiFactory.getInstance().getCommonProvider() == null
                || !ApiFactory.getInstance().getCommonProvider().handleError(error)) {
            onFail(error);
        }

    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast; a value that is not an IModel fails here with ClassCastException.
        onNext((T) o);
    }
}
