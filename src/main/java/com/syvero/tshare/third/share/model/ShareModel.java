/*
 * Makes two network calls for sharing. generateAnonCypherText sends a URL as plain text to a
 * gateway endpoint through ToonService. It turns the (MetaBean, payload) reply into an Rx
 * Observable that emits the payload string or an RxError. getShareShortLink posts the URL as a
 * form to a given short-link API with OkHttp. It returns the "code" field of the JSON reply, or
 * null on any failure.
 */
package com.syvero.tshare.third.share.model;

import android.support.v4.util.Pair;

import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tshare.R;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tshare.store.logger.log.ToonLog;
import com.syvero.tshare.third.share.bean.ShareEncryptInput;
import com.syvero.tutils.TAppManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ShareModel {

    /**
     * A null meta gives RxError(-1, -1), meta code 0 emits the payload, and any other code gives
     * an error carrying that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> result) {

        if (result.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }

        if (result.first.getCode() == 0) {
            return Observable.just(result.second);
        }
        return Observable.error(RxError.create(1, result.first.getCode(), result.first.getMessage()));
    }

    /**
     * Wraps the URL as the plain text of a ShareEncryptInput and unwraps the reply with
     * toObservable, so subscribers receive only the cipher string or an error.
     */
    public Observable<String> generateAnonCypherText(final String url) {
        ShareEncryptInput input = new ShareEncryptInput();
        input.setPlainText(url);
        return generateAnonCypherText(input).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> result) {
                return toObservable(result);
            }
        });

    }


    /**
     * The raw payload comes back as Object and is turned into a String with toString before it is
     * unwrapped.
     */
    private Observable<Pair<MetaBean, String>> generateAnonCypherText(ShareEncryptInput input) {
        return ToonService.getInstance().addGetStringRequest("gateway.example", "/user/generateAnonCypherText", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> result) {
                        return new Pair<MetaBean, String>(result.first, result.second.toString());
                    }
                });
    }

    /**
     * 获取分享短连接
     *
     * @param shareShortUrlApi 短链接服务地址
     * @param url              需要转换的链接
     * @return 返回结果中的 code 字段，失败时为 null
     */
    public String getShareShortLink(String shareShortUrlApi, String url) {
        // The link to shorten travels as the single form field "url".
        RequestBody requestBody = new FormBody.Builder()
                .add("url", url)
                .build();
        Request request = new Request.Builder().url(shareShortUrlApi).post(requestBody).build();
        // A fresh client per call, with 2-second connect and read timeouts; execute() blocks the
        // calling thread until the reply or a timeout.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .build();
        String shortUrl = null;
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            String data = response.body().string();
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when "code" is missing or the body is not JSON; the catch
                    // logs this and the method returns null.
                    shortUrl = jsonObject.getString("code");
                    return shortUrl;
                } catch (Exception e) {
                    ToonLog.log_e("shareModel", e.getMessage());
                }
            }
            // Reached only when the JSON could not be read, and shortUrl is still null at this
            // point.
            ToonLog.log_e("shareModel", TAppManager.getContext().getString(R.string.tshare_request_fail));
            return shortUrl;
        } catch (IOException e) {
            // Network errors, timeouts included, are only printed, and the method returns null.
            e.printStackTrace();
        } finally {
            // Closes the response on every path to release the connection.
            if (response != null) {
                response.close();
            }
        }
        return shortUrl;
    }
}
