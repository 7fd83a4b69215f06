/*
 * Wraps one built Request. execute() sends it on the shared client and emits the status with the
 * body text.
 */
package syvero.com.appmanager.request.util;

import android.support.v4.util.Pair;

import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import syvero.com.appmanager.request.callback.bean.MetaBean;

/**
 * 一次请求：执行后给出 (状态, 响应体)
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Observable<Pair<MetaBean, Object>> execute() {
        // fromCallable defers the work: nothing is sent until subscription, each new subscription
        // sends the request again, and the call blocks on whatever scheduler the subscriber picks.
        return Observable.fromCallable(new Callable<Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call() throws Exception {
                try (Response response = OkHttpUtils.client().newCall(request).execute()) {
                    MetaBean meta = new MetaBean(response.code(), response.message());
                    // The body is read as a string only for 2xx codes; otherwise the second value
                    // is null and only the MetaBean tells what happened. Network failures come out
                    // as onError, and the response is closed after the read.
                    return new Pair<MetaBean, Object>(meta, response.isSuccessful() ? response.body().string() : null);
                }
            }
        });
    }
}
