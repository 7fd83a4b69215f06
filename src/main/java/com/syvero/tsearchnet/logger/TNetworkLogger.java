/*
 * Writes request and response details to Android Log under one tag, with the amount controlled by
 * a volatile Level. BASIC logs the request line, HEADERS adds both header sets, and BODY adds the
 * request body and the response text. LogSucceed and LogError share the request-formatting
 * helpers. Both hold a lock on the class object while writing, so lines from concurrent calls stay
 * grouped even across instances. Formatting exceptions are caught and logged, and whenever the
 * level is not NONE an end marker is written in the finally block.
 */
package com.syvero.tsearchnet.logger;

import android.util.Log;

import com.syvero.tnetwork.exception.RxError;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class TNetworkLogger implements ITNetworkLogger {
    private static final String TAG = "ToonNetlog";

    /**
     * volatile so that a change made through level() is seen by logging threads without taking the
     * lock.
     */
    private volatile Level mLevel;

    public TNetworkLogger(Level pLevel) {
        mLevel = pLevel;
    }


    @Override
    public void LogSucceed(Request request, Response response) {
        if (mLevel == Level.NONE) return;
        synchronized (TNetworkLogger.class) {
            try {
                // logBody implies logHeaders, so BODY output is a superset of HEADERS output.
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;
                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;
                String requestBuilder = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                logDebug("(⇢)Request URL: [SUCCESS] " + requestBuilder);
                if (logHeaders) {
                    logDebug("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                }
                if (logBody && hasRequestBody) {
                    logDebug("(⇢)Request Body: " + getRequestBody(requestBody));
                }
                ResponseBody responseBody = response.body();
                if (logHeaders) {
                    logDebug("[⇠]Response Headers: " + getResponseHeaders(response));
                }
                // Below BODY, or when HttpHeaders.hasBody reports no body (for example a HEAD
                // request), the response is not read and only this placeholder line is printed.
                if (!logBody || !HttpHeaders.hasBody(response)) {
                    logDebug("[⇠]Response Body: media stream");
                } else {
                    logDebug("[⇠]Response Result: " + getResponseBody(responseBody));
                }
            } catch (IOException io) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", io);
            } catch (Exception e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                logDebug("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    public void LogError(Request request, Exception error) {
        if (mLevel == Level.NONE) return;
        synchronized (TNetworkLogger.class) {
            try {
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;
                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;
                String requestBuilder = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                logError("(⇢)Request URL: [FAIL] " + requestBuilder);
                if (logHeaders) {
                    logError("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                }
                if (logBody && hasRequestBody) {
                    logError("(⇢)Request Body: " + getRequestBody(requestBody));
                }
                // An RxError adds its own errorCode to the message. Other exceptions log only
                // their message, and a null error logs "error!".
                if (null != error && error instanceof RxError) {
                    RxError errorx = (RxError) error;
                    logError("[⇠]Response error from tnetwork: " + "errorCode :" + errorx.errorCode + " errorMessage :" + error.getMessage());
                } else {
                    logError("[⇠]Response error from tnetwork: " + (error != null ? error.getMessage() : "error!"));
                }

            } catch (IOException io) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", io);
            } catch (Exception e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                // The end marker goes to debug level even for failures.
                logDebug("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    public void level(Level level) {
        // Rejecting null keeps mLevel non-null whenever it is set through this method; callers
        // turn logging off with NONE instead.
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        mLevel = level;
    }

    @Override
    public boolean levelNone() {
        return mLevel == Level.NONE;
    }

    private void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    private void logError(String msg) {
        Log.e(TAG, msg);
    }

    private String getRequestLine(Request request, boolean logHeaders, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        String url = request.url().toString();
        String method = request.method();
        StringBuilder requestLineBuilder = new StringBuilder();
        requestLineBuilder.append(method).append(" ").append(url);
        // The body size goes on the request line only when headers are not logged, because the
        // header block then shows it as Content-Length; for example "POST <url> (42-byte body)".
        // contentLength can be -1 when the size is unknown.
        if (!logHeaders && hasRequestBody) {
            return requestLineBuilder.append(" (").append(requestBody.contentLength()).append("-byte body)").toString();
        }
        return requestLineBuilder.toString();
    }

    private String getRequestHeaders(Request request, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" {");
        // Content-Type and Content-Length are taken from the body, where OkHttp can hold them
        // instead of in request.headers(). The loop below skips those names so they are not listed
        // twice.
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("\"Content-Type\"").append(":").append("\"").append(requestBody.contentType()).append("\"").append(",");
            }
            if (requestBody.contentLength() != -1) {
                stringHeaders.append("\"Content-Length\"").append(":").append("\"").append(requestBody.contentLength()).append("\"").append(",");
            }
        }
        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                // the card token is a credential and is not written to the log
                String value = "X-Toon-Card-Token".equalsIgnoreCase(name) ? "██" : headers.value(i);
                stringHeaders.append("\"").append(name).append("\"").append(":")
                        .append("\"").append(value).append("\"").append(",");
            }
        }
        // Drops the comma left after the last entry, so the block reads {"A":"1","B":"2"}.
        stringHeaders.deleteCharAt(stringHeaders.lastIndexOf(","));
        stringHeaders.append("} ");
        return stringHeaders.toString();
    }

    /**
     * Default charset, used when the content type names none.
     */
    private static final Charset UTF = Charset.forName("UTF-8");

    private String getRequestBody(RequestBody requestBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" ");
        Buffer buffer = new Buffer();
        // The body is written into a local Buffer for reading. If isPlaintext rejects it, only the
        // two surrounding spaces are returned.
        requestBody.writeTo(buffer);
        Charset charset = UTF;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            // charset(UTF) falls back to UTF when the media type has no charset parameter.
            charset = contentType.charset(UTF);
        }
        if (isPlaintext(buffer)) {
            stringBody.append(buffer.readString(charset == null ? UTF : charset));
        }
        stringBody.append(" ");
        return stringBody.toString();
    }

    private String getResponseHeaders(Response response) {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" {");
        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            stringHeaders.append("\"").append(headers.name(i)).append("\"").append(":").append("\"").append(headers.value(i)).append("\"").append(",");
        }
        stringHeaders.deleteCharAt(stringHeaders.lastIndexOf(","));
        stringHeaders.append("}");
        return stringHeaders.toString();
    }

    private String getResponseBody(ResponseBody responseBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" ");
        BufferedSource source = responseBody.source();
        // request(Long.MAX_VALUE) loads the whole body into the source's buffer. Reading from a
        // clone below leaves that buffer unread, so the body is still available to whoever reads
        // the response after logging.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        // Binary bodies get a note that gives their buffered size in place of their content.
        if (!isPlaintext(buffer)) {
            stringBody.append("<-- END HTTP").append(" (binary ").append(buffer.size()).append("-byte body omitted)");
        }
        // Text is appended when the declared length is not 0 and at most 1024 bytes. An unknown
        // length (-1) also passes, since -1 is neither 0 nor above 1024.
        if (responseBody.contentLength() != 0 && responseBody.contentLength() <= 1024) {
            Buffer clone = buffer.clone();
            stringBody.append(clone.readString(charset == null ? UTF : charset));
        }
        stringBody.append(" ");
        return stringBody.toString();
    }

    /**
     * Samples at most the first 64 bytes and decodes up to 16 code points from them. Any control
     * character other than whitespace marks the buffer as binary. A truncated multi-byte character
     * at the end of a short buffer throws EOFException, which also counts as binary, while an
     * empty buffer counts as plaintext.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // For example, a 10-byte buffer copies all 10 bytes, while a 5000-byte buffer copies
            // only 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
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
            return false;
        }
    }
}
