/*
 * Wraps ToonService calls in RxJava Observables that emit the parsed response body. Every request
 * runs the same two steps: convertJsonObject turns the raw body into the target Type with Gson.
 * Then convertObservable emits the result when the meta code is 0, or an RxError otherwise. GET
 * requests add the static header map set through setRequestHeader, which every later GET shares;
 * POST requests never read it and send only the header passed to the call.
 */
package com.syvero.tcontact.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tcontactnetwork.ToonService;
import com.syvero.tcontactnetwork.exception.RxError;
import com.syvero.tcontactnetwork.response.MetaBean;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class RequestUtils {
    /**
     * Stays null until setRequestHeader is called; while it is non-null, requestGet uses the
     * header-carrying request.
     */
    private static Map<String, String> mRequestHeader = null;

    public static void setRequestHeader(Map<String, String> requestHeader) {
        mRequestHeader = requestHeader;
    }

    public static <T> Observable<T> requestPost(String domain, String url, final Object input, final Type type) {
        // Passes a null header to the five-argument overload.
        return requestPost(domain, url, input, type, null);
    }

    /**
     * The header map, if not null, is sent with this request only.
     */
    public static <T> Observable<T> requestPost(String domain, String url, final Object input, final Type type, Map<String, String> header) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(domain, url, input, header).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
            @Override
            public Pair<MetaBean, T> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return convertJsonObject(metaBeanObjectPair, type);
            }
        }).flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, T> metaBeanPair) {
                return convertObservable(metaBeanPair);
            }
        });
    }

    public static <T> Observable<T> requestGet(String domain, String url, final Object input, final Type type) {
        if (mRequestHeader != null) {
            return ToonService.getInstance().addGetStringRequestWithHeader(domain, url, input, mRequestHeader).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                @Override
                public Pair<MetaBean, T> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                    return convertJsonObject(metaBeanObjectPair, type);
                }
            }).flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
                @Override
                public Observable<T> call(Pair<MetaBean, T> metaBeanPair) {
                    return convertObservable(metaBeanPair);
                }
            });
        } else {
            return ToonService.getInstance().addGetStringRequest(domain, url, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                @Override
                public Pair<MetaBean, T> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                    return convertJsonObject(metaBeanObjectPair, type);
                }
            }).flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
                @Override
                public Observable<T> call(Pair<MetaBean, T> metaBeanPair) {
                    return convertObservable(metaBeanPair);
                }
            });
        }
    }

    public static <T> Pair<MetaBean, T> convertJsonObject(Pair<MetaBean, Object> pair, Type type) {
        String s = "";
        if (pair.second != null) {
            s = pair.second.toString();
        }
        // With a success code, a body of exactly "false" is rewritten to "true" before parsing. A
        // null body becomes "", which Gson parses to null.
        if (pair.first.getCode() == 0 && TextUtils.equals(s, "false")) {
            s = "true";
        }
        T t = new Gson().fromJson(s, type);
        return new Pair<MetaBean, T>(pair.first, t);
    }

    public static <T> Observable<T> convertObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            // A missing meta becomes an error created with -1 and -1.
            return Observable.error(RxError.create(-1, -1));
        }
        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            // A non-zero code becomes an RxError carrying the server's code and message, and the
            // parsed body is dropped.
            return Observable.error(RxError.create(1, pair.first.getCode(),
                    pair.first.getMessage()));
        }
    }
}
