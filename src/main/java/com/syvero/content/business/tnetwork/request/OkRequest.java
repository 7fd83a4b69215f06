/*
 * Wraps an OkHttp request for the framework's Request base class. enqueue runs it asynchronously
 * on a client, and the OkHttp callback routes the outcome to the inherited response callback. A
 * 2xx status goes to onSuccess; other statuses and transport failures go to onFailure with a code
 * and a message.
 */
package com.syvero.content.business.tnetwork.request;

import android.support.annotation.NonNull;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.tnetwork.response.IResponseCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * ITNetwork框架请求类,实际转换为OKHttp进行网络请求
 */
public class OkRequest extends Request<okhttp3.Request, Response,OkHttpClient> {

    public OkRequest(IResponseCallback responseCallback, okhttp3.Request realRequest) {
        super(responseCallback, realRequest);
        // Sets the inherited mUrl from the wrapped request's URL.
        this.mUrl = realRequest.url().toString();
    }

    @Override
    protected void deliverResponse(Response response) {
        // A successful response is passed on still open, so the callback owns it and must close
        // it. A failed response is closed here after onFailure returns.
        if (response.isSuccessful()){
            mResponseCallback.onSuccess(response);
        }else {
            mResponseCallback.onFailure(response.code(), response.message());
            response.close();
        }
    }

    @Override
    protected void parseNetworkError(int errorCode, String errorMessage) {
        mResponseCallback.onFailure(errorCode, errorMessage);
    }

    @Override
    public void enqueue(OkHttpClient client) {
        // With a null client nothing is sent, and no callback ever fires.
        if (client != null) {
            Call call = client.newCall(mRealRequest);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, IOException e) {
                    // 10000001：网络请求失败；10000404：无法连接到服务器
                    int code = 10000001;
                    // Connection refusals and DNS failures get the cannot-reach-server code; every
                    // other IOException keeps the generic code.
                    if(e != null &&
                            (e instanceof ConnectException || e instanceof UnknownHostException)
                            ){
                        code = 10000404;
                    }
                    String error = "" ;
                    // Both codes carry the app's localized network-error text. If that lookup
                    // throws, the message stays empty.
                    try {
                        error = AppContextUtils.getAppContext().getString(R.string.content_net_error_toast);
                    } catch (Exception e1){
                    }
                    parseNetworkError(code, error);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    deliverResponse(response);
                }
            });
        }
    }
}
