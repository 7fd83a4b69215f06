/*
 * Builds a POST whose body is the params map form-encoded, with the given headers and tag, and
 * wraps it in a RequestCall.
 */
package syvero.com.appmanager.request.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import syvero.com.appmanager.request.util.RequestCall;

/**
 * 以表单提交参数的 POST 请求
 */
public class PostMapRequest {
    private final Request.Builder builder = new Request.Builder();

    public PostMapRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value passes through String.valueOf, so a null value is sent as the text
                // "null". A null params or headers map is skipped and gives an empty form or no
                // extra headers.
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader keeps any header of the same name that is already present rather than
                // replacing it.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.url(url).tag(tag).post(form.build());
    }

    public RequestCall build() {
        // Every call builds a fresh Request from the same builder, so two calls give two equal
        // requests.
        return new RequestCall(builder.build());
    }
}
