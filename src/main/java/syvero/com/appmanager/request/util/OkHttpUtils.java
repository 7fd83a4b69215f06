/*
 * Entry point for app-manager requests. get() and postString() hand out builders whose build()
 * yields a RequestCall, and RequestCall runs every request on the one lazily created OkHttpClient
 * returned by client().
 */
package syvero.com.appmanager.request.util;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import syvero.com.appmanager.request.builder.OkHttpRequestBuilder;

/**
 * 应用管理的网络请求入口
 */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /**
     * Synchronized so two threads making the first request at once still share a single client
     * instead of each creating one.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
        @Override
        public RequestCall build() {
            // Only url and tag are used; params and headers set on this builder are not sent.
            return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
        }
    }

    public static class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
        private String content;

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public RequestCall build() {
            // Sends content as a JSON body in UTF-8. Params and headers are ignored here as well.
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, content)).build());
        }
    }
}
