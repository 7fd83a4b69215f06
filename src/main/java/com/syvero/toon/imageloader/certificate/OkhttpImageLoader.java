/*
 * Downloader that fetches network images with an OkHttp client built from OkHttpClientManager's
 * certificate client plus fixed timeouts. getStreamFromNetwork rewrites http to https for listed
 * domains when mHttps is set and adds headers from the extra object. It then runs the request
 * synchronously and returns the body in a 32 KB buffer together with its declared length. A
 * response outside 2xx closes the body stream and throws IOException.
 */
package com.syvero.toon.imageloader.certificate;

import android.content.Context;

import com.syvero.toon.imageloader.base.core.assist.ContentLengthInputStream;
import com.syvero.toon.imageloader.base.core.download.BaseImageDownloader;
import com.syvero.toon.imageloader.base.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkhttpImageLoader extends BaseImageDownloader {

    /** OkHttpClient */
    private final OkHttpClient mOkHttpClient = getHostnameVerifierClient();
    /**
     * Gates the URL rewrite in getStreamFromNetwork; the constructor sets it to false.
     */
    private final boolean mHttps;
    /**
     * Host fragments looked for in the URI as plain substrings.
     */
    private final String[] mValidDomainName;

    public OkhttpImageLoader(Context context) {
        super(context);
        mHttps = false;
        mValidDomainName = OkHttpClientManager.VALID_DOMAIN_NAME;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        if (imageUri != null && imageUri.startsWith("http://") && mHttps) {
            o: for (String host : mValidDomainName) {
                if (imageUri.contains(host)) {
                    if (imageUri.contains("http://img.icon")) {
                        imageUri = imageUri.replaceAll("http://img.icon", "https://static");
                        break o;
                    } else {
                        imageUri = imageUri.replaceAll("http://", "https://");
                        break o;
                    }
                }
            }
        }
        final Request.Builder okHttpRequestBuilder = new Request.Builder();
        // extra may carry headers: a HashMap of name to value, or a String header line "name: value".
        // Other types add no headers.
        if (extra != null) {
            if (extra instanceof HashMap) {
                okHttpRequestBuilder.headers(Headers.of((Map<String, String>) extra));
            }else if (extra instanceof String) {
                okHttpRequestBuilder.headers(new Headers.Builder().add((String) extra).build());
            }
        }
        // A null URI becomes an empty URL, which Request.Builder rejects with
        // IllegalArgumentException.
        okHttpRequestBuilder.url(imageUri == null ? "":imageUri);
        okHttpRequestBuilder.get();
        final Request okHttpRequest = okHttpRequestBuilder.build();
        final Call okHttpCall = mOkHttpClient.newCall(okHttpRequest);
        // Blocks the calling thread until the response headers arrive, bounded by the timeouts set
        // in getHostnameVerifierClient.
        final Response okHttpResponse = okHttpCall.execute();
        final ResponseBody body = okHttpResponse.body();
        final InputStream imageStream = body.byteStream();
        // isSuccessful covers codes 200 to 299; a 404, for example, closes the stream and throws
        // with that code and message.
        if (!okHttpResponse.isSuccessful()) {
            IoUtils.closeSilently(imageStream);
            throw new IOException("Image request failed with response code " + okHttpResponse.code()
                    + " message: " + okHttpResponse.message());
        }
        // contentLength is -1 when the length is unknown; if reading it throws, len stays 0.
        int len = 0;
        try {
            len=(int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wraps the stream in a 32768-byte buffer and carries the declared length along with it.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32768),len);
    }

    /**
     * Connect timeout in milliseconds (15 s); the write and read timeouts are 60 s each.
     */
    private static final long TIME_OUT = 15000;

    /** okhttp init*/
    private static OkHttpClient getHostnameVerifierClient() {
        // newBuilder keeps the certificate client's SSL settings and adds only the timeouts.
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }


}
