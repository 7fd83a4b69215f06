/*
 * Builds HTTP requests for the page and shares one lazily created OkHttpClient among them. The
 * static factory methods only choose the HTTP method. A Builder then gathers the URL, headers,
 * parameters, text content or one file, and build turns them into a RequestCall. GET and HEAD put
 * the parameters into the query string, while every other method gets a body chosen in body()
 * according to what was set. The client is created on first use, either by initOkHttpClient or
 * when RequestCall asks for it.
 */
package com.syvero.toongine.nativeapi.common.net.request.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 页面发起的网络请求：get、postmap（表单）、postString（正文）、post（带文件的表单）与其它方法
 */
public class OkHttpUtils {

    /**
     * Created eagerly; only the client inside it is created on demand.
     */
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private OkHttpClient okHttpClient;

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and null-checked, so concurrent first calls still create exactly one client,
     * and later calls keep the existing one.
     */
    public synchronized void initOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
    }

    synchronized OkHttpClient getOkHttpClient() {
        initOkHttpClient();
        return okHttpClient;
    }

    public static Builder get() {
        return new Builder("GET");
    }

    /**
     * postmap, postString and post return identical POST builders; the body type depends only on
     * which Builder methods the caller uses.
     */
    public static Builder postmap() {
        return new Builder("POST");
    }

    public static Builder postString() {
        return new Builder("POST");
    }

    public static Builder post() {
        return new Builder("POST");
    }

    /**
     * method is passed unchanged to OkHttp. Every method other than GET and HEAD always gets a
     * body.
     */
    public static Builder otherRequest(String method) {
        return new Builder(method);
    }

    public static final class Builder {

        private final String method;
        private String url;
        /**
         * LinkedHashMap keeps insertion order, so headers and parameters go out in the order
         * added. A repeated key keeps its first position but takes the newest value.
         */
        private final Map<String, Object> headers = new LinkedHashMap<>();
        private final Map<String, Object> params = new LinkedHashMap<>();
        private String content;
        private String fileKey;
        private String fileName;
        private File file;

        Builder(String method) {
            this.method = method;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder header(Map<String, Object> header) {
            if (header != null) {
                headers.putAll(header);
            }
            return this;
        }

        public Builder params(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder requestBody(String content) {
            return content(content);
        }

        /**
         * Only one file is kept; calling addFile again replaces the previous one.
         */
        public Builder addFile(String key, String fileName, File file) {
            this.fileKey = key;
            this.fileName = fileName;
            this.file = file;
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder();
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                // addHeader keeps duplicate names. Values become text through String.valueOf, so a
                // null value is sent as the text null.
                request.addHeader(header.getKey(), String.valueOf(header.getValue()));
            }
            if ("GET".equals(method) || "HEAD".equals(method)) {
                // HttpUrl.get throws IllegalArgumentException when url is not a valid http or
                // https address.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    httpUrl.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
                request.url(httpUrl.build()).method(method, null);
            } else {
                request.url(url).method(method, body());
            }
            return new RequestCall(request.build());
        }

        private RequestBody body() {
            // The body is chosen in this order. A file makes a multipart form that also carries
            // the parameters as fields. Otherwise content becomes a plain-text body and the
            // parameters are not sent. Otherwise the parameters form a url-encoded form.
            if (file != null) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
                // The file part is sent as application/octet-stream under fileKey, with fileName
                // as its reported name; the file is read only when the body is written.
                multipart.addFormDataPart(fileKey, fileName, RequestBody.create(STREAM, file));
                return multipart.build();
            }
            if (content != null) {
                return RequestBody.create(TEXT, content);
            }
            // With no parameters this yields an empty form body, which still satisfies methods
            // such as POST that require one.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return form.build();
        }
    }
}
