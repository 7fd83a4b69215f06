/*
 * Resolves a host key to an address through HttpDns, sends the GET through the shared ToonService,
 * and maps each reply into the caller's type with Gson.
 */
package com.syvero.search.util;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.tdns.HttpDns;
import com.syvero.tsearchnet.ToonService;
import com.syvero.tsearchnet.response.MetaBean;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * GET requests of the search service: the host key goes through HTTP DNS, the reply's data is
 * read as the given type.
 */
public class RequestUtils {

    public static <T> Observable<T> requestGet(String domainKey, String url, Map<String, String> params,
                                               Map<String, String> header, final Type type) {
        return ToonService.getInstance().addGetStringRequestWithHeader(HttpDns.firstIp(domainKey), url, params, header)
                .map(new Func1<Pair<MetaBean, Object>, T>() {
                    @Override
                    public T call(Pair<MetaBean, Object> result) {
                        // Only the data part (second) is read and the meta part is dropped;
                        // String.valueOf makes a null data part the text "null", and the Type
                        // argument lets generic types such as lists be read.
                        return new Gson().fromJson(String.valueOf(result.second), type);
                    }
                });
    }
}
