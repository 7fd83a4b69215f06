/*
 * Reads the card uuid and current private key from the InitService singleton on every request and
 * sends a signed copy of the request down the chain.
 */
package com.syvero.tnetwork.interceptor;

import android.text.TextUtils;

import com.syvero.security.CryptoTool;
import com.syvero.tnetwork.InitService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Signs each request with the device's card key once it has one: the uuid, the time and an RSA
 * signature of uuid + time go out as headers.
 */
public class SignEncrypInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uuid = InitService.getInstance().getUUID();
        String priKey = InitService.getInstance().getCurrentPrivateKey();
        // Until both values exist, requests go out unsigned and without any of the three headers.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(priKey)) {
            return chain.proceed(request);
        }
        // A fresh millisecond timestamp is part of the signed text, so two calls with the same
        // uuid produce different signatures.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // header() replaces any value of the same name already on the request instead of adding a
        // second one.
        return chain.proceed(request.newBuilder()
                .header("X-Toon-Card-UUID", uuid)
                .header("X-Toon-Card-Timestamp", timestamp)
                .header("X-Toon-Card-Sign", CryptoTool.rsaSign(priKey, uuid + timestamp))
                .build());
    }
}
