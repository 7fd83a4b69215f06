/*
 * Runs as an OkHttp interceptor and rewrites only the scheme, host and port of the outgoing URL.
 * The path and query are copied over in their encoded form, so no re-encoding takes place.
 */
package com.syvero.tnetwork.interceptor;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends a request whose host is an HTTP DNS key (e.g. api.tcard.syvero.com) to the address that
 * HttpDns gives for it, keeping the path and query; other hosts go out unchanged.
 */
public class HttpDnsInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String address = HttpDns.firstIp(request.url().host());
        // A null or empty lookup result means HttpDns has no address for this host, so the request
        // goes out as it came.
        if (TextUtils.isEmpty(address)) {
            return chain.proceed(request);
        }
        if (!address.contains("://")) {
            address = request.url().scheme() + "://" + address;
        }
        // encodedPath always starts with "/", so dropping one trailing slash avoids a "//" at the
        // join.
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        String query = request.url().encodedQuery();
        HttpUrl url = HttpUrl.parse(address + request.url().encodedPath() + (query == null ? "" : "?" + query));
        // HttpUrl.parse returns null for a string it cannot parse, and then the original request
        // is sent unchanged.
        return chain.proceed(url == null ? request : request.newBuilder().url(url).build());
    }
}
