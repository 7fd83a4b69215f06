/*
 * Sends one built Request asynchronously on the shared client and reports to a MyCallBack. execute
 * wraps any request body in ProgressBody so that upload progress reaches inProgress while the body
 * is written, then enqueues the call. All callbacks run on OkHttp's worker threads. The Call is
 * stored so that getCall can cancel it after execute.
 */
package com.syvero.toongine.nativeapi.common.net.request.util;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 一个建好的请求：execute 时异步发出，结果交给 MyCallBack；getCall 可取消
 */
public class RequestCall {

    private final Request request;
    private Call call;

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final MyCallBack callBack) {
        Request sent = request;
        // Requests without a body, such as GET and HEAD, skip the wrapper and never report
        // progress.
        if (request.body() != null) {
            sent = request.newBuilder().method(request.method(), new ProgressBody(request.body(), callBack)).build();
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(sent);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation all map to -1.
                callBack.onFailure(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // The response passes to the callback, which must read or close its body.
                    callBack.onResponse(response);
                } else {
                    // A non-2xx response is closed here to free its connection; only the status
                    // code is passed on.
                    response.close();
                    callBack.onFailure(response.code());
                }
            }
        });
    }

    /**
     * Null until execute has been called.
     */
    public Call getCall() {
        return call;
    }

    /** 上传的请求体：写出时回报进度 */
    private static final class ProgressBody extends RequestBody {

        private final RequestBody body;
        private final MyCallBack callBack;

        ProgressBody(RequestBody body, MyCallBack callBack) {
            this.body = body;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the length is unknown (-1) or zero, every write reports 1 as progress.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Progress counts the bytes passed on to sink; for example, with a total of
                    // 4000, after 1000 bytes it reports 0.25.
                    callBack.inProgress(total > 0 ? written / (float) total : 1f, total);
                }
            });
            body.writeTo(counting);
            // The counting sink is buffered, so flush is needed to push the last bytes through the
            // counter before writeTo returns.
            counting.flush();
        }
    }
}
