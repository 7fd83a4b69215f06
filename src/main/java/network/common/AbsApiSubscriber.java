/*
 * Turns Rx BaseOutput events into three callbacks: onSuccess with the payload, onServerError with
 * a message and numeric code, and onNetworkError with a classified NetError. onError maps the
 * throwable to a NetError type and lets the common provider from ApiFactory handle it first,
 * unless useCommonErrorHandler returns false.
 */
package network.common;

import com.google.gson.JsonParseException;

import java.net.UnknownHostException;

import network.api.ApiFactory;
import network.output.BaseOutput;

import org.json.JSONException;

import rx.Subscriber;

public abstract class AbsApiSubscriber<T> extends Subscriber<BaseOutput<T>> {

    @Override
    public void onError(Throwable e) {

        // A null throwable skips the callbacks, but onCompleted still runs.
        if (e != null) {
            e.printStackTrace();

            NetError error;
            if (e instanceof NetError) {
                error = (NetError) e;
            } else if (e instanceof UnknownHostException) {
                error = new NetError(e, NetError.ErrorType.NoConnectError);
            } else if (e instanceof JSONException) {
                error = new NetError(e, NetError.ErrorType.ParseError);
            } else if (e instanceof JsonParseException) {
                error = new NetError(e, NetError.ErrorType.ParseError);
            } else {
                error = new NetError(e, NetError.ErrorType.OtherError);
            }

            // If the common handler returns true, the method returns before onNetworkError and
            // onCompleted.
            if (useCommonErrorHandler() &&
                    ApiFactory.getInstance().getCommonProvider() != null &&
                    ApiFactory.getInstance().getCommonProvider().handleError(error)) {
                return;
            }

            // Exceptions from the subclass are caught so onCompleted still runs.
            try {
                onNetworkError(error);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        onCompleted();
    }

    protected boolean useCommonErrorHandler() {
        return true;
    }

    @Override
    public void onNext(BaseOutput<T> result) {

        if (!result.isError()) {
            onSuccess(result.getData());
        } else {
            // A non-numeric code such as "E12" leaves -1; "404" gives 404.
            int errorCode = -1;
            try {
                errorCode = Integer.parseInt(result.getMeta().getCode());
            } catch(NumberFormatException e) {

            }

            onServerError(result.getErrorMsg(), errorCode);
        }
    }

    protected abstract void onSuccess(T result);

    protected abstract void onServerError(String msg, int errorCode);

    protected abstract void onNetworkError(NetError error);
}
