/*
 * Writes readable Logcat entries for finished HTTP calls, with the amount of detail set by a
 * volatile level. BASIC prints the method and URL, HEADERS adds request and response headers, and
 * BODY adds request and response bodies. LogSucceed and LogError build each part through private
 * helpers. These format headers as quoted name-value pairs and bodies as text, and print only a
 * size note when the bytes look binary. Each call locks the class so the lines from concurrent
 * requests stay together, and a closing marker is printed even when formatting fails.
 */
package com.syvero.tcontactnetwork.logger;

import android.util.Log;

import com.syvero.tcontactnetwork.exception.RxError;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 日志输出器，用于打印http的请求日志
 * 主要用于调试
 *
 *
 */
public class TNetworkLogger implements ITNetworkLogger {
    private static final Charset   UTF                 = Charset.forName("UTF-8");
    private static final String    TAG                 = "ToonNetlog";
    /**
     * Volatile so that a change made by level() on one thread is seen by logging calls on other
     * threads; a null passed to the constructor is not NONE, so it logs like BASIC.
     */
    private volatile Level         mLevel;

    public TNetworkLogger(Level level) {
        this.mLevel = level;
    }

    @Override
    public void LogSucceed(Request request, Response response) {
        if (mLevel != Level.NONE) {
            // Locks the class rather than the instance, so all TNetworkLogger objects share one
            // lock and each multi-line entry stays together.
            synchronized (TNetworkLogger.class) {
                try {
                    boolean logBody = mLevel == Level.BODY;
                    // BODY implies headers too; any other level except NONE logs only the request
                    // line and placeholders.
                    boolean logHeaders = logBody || mLevel == Level.HEADERS;
                    RequestBody requestBody = request.body();
                    boolean hasRequestBody = requestBody != null;
                    String requestLine = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                    d("(⇢)Request URL: [SUCCESS] " + requestLine);
                    if (logHeaders) {
                        d("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                    }
                    if (logBody && hasRequestBody) {
                        d("(⇢)Request Body: " + getRequestBody(requestBody));
                    }
                    // Fetched here but read only when the body is logged below.
                    ResponseBody responseBody = response.body();
                    if (logHeaders) {
                        d("[⇠]Response Headers: " + getResponseHeaders(response));
                    }
                    // HttpHeaders.hasBody is false for cases such as a HEAD request; then, or
                    // below BODY level, a placeholder line is printed instead.
                    if (logBody && HttpHeaders.hasBody(response)) {
                        d("[⇠]Response Result: " + getResponseBody(responseBody));
                    } else {
                        d("[⇠]Response Body: media stream");
                    }
                } catch (IOException ioe) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", ioe);
                } catch (Exception e) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", e);
                } finally {
                    // Printed in finally so every entry, even a partial one, ends with the marker.
                    d("**********[REQUEST END]**********");
                }
            }
        }
    }

    @Override
    public void LogError(Request request, Exception error) {
        // Builds the same request lines as LogSucceed but at error priority, followed by a
        // description of the failure instead of the response.
        if (mLevel != Level.NONE) {
            synchronized (TNetworkLogger.class) {
                try {
                    boolean logBody = mLevel == Level.BODY;
                    boolean logHeaders = logBody || mLevel == Level.HEADERS;

                    RequestBody requestBody = request.body();
                    boolean hasRequestBody = requestBody != null;
                    String requestLine = getRequestLine(request, logHeaders, hasRequestBody,
                            requestBody);
                    e("(⇢)Request URL: [FAIL] " + requestLine);
                    if (logHeaders) {
                        e("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody,
                                requestBody));
                    }
                    if (logBody && hasRequestBody) {
                        e("(⇢)Request Body: " + getRequestBody(requestBody));
                    }
                    // An RxError also has its errorCode field printed; any other exception shows
                    // only its message, or the fixed text "error!" when it is null.
                    if (error != null && error instanceof RxError) {
                        RxError rxError = (RxError) error;
                        e("[⇠]Response error from tnetwork: " + "errorCode :" + rxError.errorCode
                                + " errorMessage :" + error.getMessage());
                    } else {
                        e("[⇠]Response error from tnetwork: " + (error == null ? "error!" : error
                                .getMessage()));
                    }

                } catch (IOException ioe) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", ioe);
                } catch (Exception e) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", e);
                } finally {
                    e("**********[REQUEST END]**********");
                }
            }
        }
    }

    @Override
    public void level(Level level) {
        // Null is refused so that levelNone and the level comparisons always work against a real
        // level.
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        mLevel = level;
    }

    @Override
    public boolean levelNone() {
        return mLevel == Level.NONE;
    }

    /**
     * Debug priority for successful calls; e() below logs failures at error priority.
     */
    private void d(String msg) {
        Log.d(TAG, msg);
    }

    private void e(String msg) {
        Log.e(TAG, msg);
    }

    private String getRequestLine(Request request, boolean logHeaders, boolean hasRequestBody,
            RequestBody requestBody) throws IOException {
        String url = request.url().toString();
        String method = request.method();
        StringBuilder requestLineBuilder = new StringBuilder();
        requestLineBuilder.append(method).append(" ").append(url);
        // The byte count appears only when headers are not logged, because the headers block
        // already carries Content-Length. An unknown length is -1, which gives a line ending in
        // (-1-byte body).
        if (!logHeaders && hasRequestBody) {
            requestLineBuilder.append(" (").append(requestBody.contentLength()).append("-byte body)");
        }
        return requestLineBuilder.toString();
    }

    private String getRequestHeaders(Request request, boolean hasRequestBody, RequestBody requestBody)
            throws IOException {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [{");
        // Content-Type and Content-Length are taken from the body object; the loop below skips
        // those names in the request headers so they are not printed twice.
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("\"Content-Type\"").append(":").append("\"")
                        .append(requestBody.contentType()).append("\"").append(",");
            }
            if (requestBody.contentLength() != -1) {
                stringHeaders.append("\"Content-Length\"").append(":").append("\"")
                        .append(requestBody.contentLength()).append("\"").append(",");
            }
        }
        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                stringHeaders.append("\"").append(name).append("\"").append(":").append("\"")
                        .append(headers.value(i)).append("\"").append(",");
            }
        }
        // Removes the trailing comma, so two headers give [{"A":"1","B":"2"}] ; with no headers
        // there is no comma and the result is [{}] .
        int lastComma = stringHeaders.lastIndexOf(",");
        if (lastComma >= 0) {
            stringHeaders.deleteCharAt(lastComma);
        }
        stringHeaders.append("}] ");
        return stringHeaders.toString();
    }

    private String getRequestBody(RequestBody requestBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        // contentType.charset(UTF) returns UTF-8 when the content type names no charset, so
        // charset ends up UTF-8 in either case.
        Charset charset = UTF;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        // Prints each part as the boundary string, then the part's headers, then its body, and
        // repeats the boundary once after the last part. Every part is decoded with the outer
        // body's charset.
        if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            List<MultipartBody.Part> parts = multipartBody.parts();
            for (int i = 0, size = parts.size(); i < size; i++) {
                MultipartBody.Part part = parts.get(i);
                Headers headers = part.headers();
                RequestBody part_requestBody = part.body();
                String contentLine = multipartBody.boundary();
                stringBody.append(contentLine).append('\n').append('\n');
                stringBody.append(getMultipartHeader(headers)).append('\n').append('\n');
                stringBody.append(getMultipartBody(part_requestBody, charset));
                stringBody.append('\n').append('\n');
                if (i == size - 1) {
                    stringBody.append(contentLine);
                }
            }
        } else {
            // writeTo copies the whole body into memory so it can be checked for text and decoded.
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            if (isPlaintext(buffer)) {
                if (charset == null) {
                    charset = UTF;
                }
                stringBody.append(buffer.readString(charset));
            } else {
                // A binary body is reduced to its size; a 2048-byte image gives "<-- END HTTP
                // (binary 2048-byte body omitted)".
                stringBody.append("<-- END HTTP (binary ").append(buffer.size())
                        .append("-byte body omitted)");
            }
        }
        stringBody.append("] ");
        return stringBody.toString();
    }

    /**
     * Applies the same choice between plain text and a size note that a single body gets, but to
     * one multipart part.
     */
    private String getMultipartBody(RequestBody part_requestBody, Charset charset)
            throws IOException {
        final Buffer partBuffer = new Buffer();
        part_requestBody.writeTo(partBuffer);
        if (isPlaintext(partBuffer)) {
            if (charset == null) {
                charset = UTF;
            }
            return partBuffer.readString(charset);
        } else {
            return "<-- END HTTP (binary " + partBuffer.size() + "-byte body omitted)";
        }
    }

    /**
     * Entries are appended back to back with no separator between them, and only the last one gets
     * a trailing newline; null headers give an empty string.
     */
    private String getMultipartHeader(Headers headers) {
        StringBuilder stringHeaders = new StringBuilder();
        if (headers != null) {
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if (i == count - 1) {
                    stringHeaders.append("\"").append(name).append("\"").append(":").append("\"")
                            .append(headers.value(i)).append("\"").append('\n');
                } else {
                    stringHeaders.append("\"").append(name).append("\"").append(":").append("\"")
                            .append(headers.value(i)).append("\"");
                }
            }
        }
        return stringHeaders.toString();
    }

    /**
     * Uses the same quoted-pair format as the request headers, but includes every header,
     * Content-Type and Content-Length among them.
     */
    private String getResponseHeaders(Response response) {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [{");
        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            stringHeaders.append("\"").append(name).append("\"").append(":").append("\"")
                    .append(headers.value(i)).append("\"").append(",");
        }
        int lastComma = stringHeaders.lastIndexOf(",");
        if (lastComma >= 0) {
            stringHeaders.deleteCharAt(lastComma);
        }
        stringHeaders.append("}]");
        return stringHeaders.toString();
    }

    private String getResponseBody(ResponseBody responseBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        BufferedSource source = responseBody.source();
        // Buffers the entire response body; the clone below reads a copy, so the stream the caller
        // consumes keeps all its bytes.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        // For binary content a size note is added, and the length check below still runs on its
        // own.
        if (!isPlaintext(buffer)) {
            stringBody.append("<-- END HTTP (binary ").append(buffer.size())
                    .append("-byte body omitted)");
        }
        // Text is appended only when the declared length is non-zero and at most 1024 bytes; an
        // unknown length of -1 also passes, so a chunked body is printed in full.
        if (responseBody.contentLength() != 0L && responseBody.contentLength() <= 1024 * 1L) {
            Buffer clone = buffer.clone();
            if (charset == null) {
                charset = UTF;
            }
            stringBody.append(clone.readString(charset));
        }
        stringBody.append("] ");
        return stringBody.toString();
    }

    /**
     * Judges text by looking at no more than the first 64 bytes and decoding at most 16 code
     * points. Any control character other than whitespace marks the data as binary. A 10-byte
     * ASCII body is copied whole and passes, while a body starting with a NUL byte fails on the
     * first code point.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // Copies rather than reads, so the source buffer keeps every byte for decoding
            // afterwards.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
