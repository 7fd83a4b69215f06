/*
 * Formats each OkHttp exchange into log lines under one tag. NONE writes nothing, BASIC writes the
 * method and URL, HEADERS adds request headers with tokens masked, and BODY adds the request body
 * and a buffered response body. LogSucceed and LogError share the request-side helpers and differ
 * in log priority and in what follows the request. Both lock on the class so concurrent calls keep
 * their lines grouped. Each block ends with an end marker printed from finally, even when
 * formatting throws.
 */
package com.syvero.tuser.network.logger;

import com.syvero.tlog.TLog;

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
     * Charset used for bodies whose content type names none.
     */
    private static final Charset UTF = Charset.forName("UTF-8");
    /**
     * Volatile so a level set on one thread is seen by the next request logged on a worker thread.
     */
    public volatile Level mLevel; //是否打印相关日志

    public TNetworkLogger(Level level) {
        mLevel = level;
    }

    @Override
    public void LogSucceed(Request request, Response response) {
        // Checked before taking the lock, so a disabled logger causes no contention.
        if (mLevel == Level.NONE) {
            return;
        }

        // The lock is the class object, shared by every instance, so even separate loggers cannot
        // interleave their lines.
        synchronized (TNetworkLogger.class) {
            try {
                boolean logBody = mLevel == Level.BODY;
                // BODY implies headers: at BODY both flags are true, at HEADERS only logHeaders
                // is, at BASIC neither is.
                boolean logHeaders = logBody || mLevel == Level.HEADERS;

                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;

                String requestLine = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                printDebug("(⇢)Request URL: [SUCCESS] " + requestLine);

                if (logHeaders) {
                    printDebug("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                }

                if (logBody && hasRequestBody) {
                    printDebug("(⇢)Request Body: " + getRequestBody(request, requestBody));
                }

                ResponseBody responseBody = response.body();
                // At BASIC or HEADERS, or when the response has no body, the fixed media-stream
                // line is printed instead of any content.
                if (logBody && HttpHeaders.hasBody(response)) {
                    printDebug("[⇠]Response Result: " + getResponseBody(response, responseBody));
                } else {
                    printDebug("[⇠]Response Body: media stream");
                }
            } catch (IOException e) {
                TLog.logE(TAG, "from postResponse : tnetwork print fail.", e);
            } catch (Exception e) {
                TLog.logE(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                printDebug("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    public void LogError(Request request, Exception error) {
        if (mLevel == Level.NONE) {
            return;
        }

        synchronized (TNetworkLogger.class) {
            try {
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;

                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;

                String requestLine = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                printError("(⇢)Request URL: [FAIL] " + requestLine);

                if (logHeaders) {
                    printError("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                }

                if (logBody && hasRequestBody) {
                    printError("(⇢)Request Body: " + getRequestBody(request, requestBody));
                }

                // No response exists on this path, so only the exception message is logged after
                // the request lines.
                printError("[⇠]Response error from tnetwork: " + error.getMessage());
            } catch (IOException e) {
                TLog.logE(TAG, "from postResponse : tnetwork print fail.", e);
            } catch (Exception e) {
                TLog.logE(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                printDebug("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    public void level(Level level) {
        // Null is rejected so the comparisons against mLevel always see one of the four enum
        // values.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        mLevel = level;
    }

    @Override
    public boolean levelNone() {
        return mLevel == Level.NONE;
    }

    private void printDebug(String msg) {
        TLog.logD(TAG, msg);
    }

    private void printError(String msg) {
        TLog.logE(TAG, msg);
    }

    /**
     * At BASIC with a body, the length from contentLength is appended, e.g. a 128-byte POST logs
     * the method, URL and "(128-byte body)". At HEADERS or BODY the length goes into the header
     * block instead.
     */
    private String getRequestLine(Request request, boolean logHeaders, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        String url = request.url().toString();
        String method = request.method();
        return !logHeaders && hasRequestBody ? method + ' ' + url + " (" + requestBody.contentLength() + "-byte body)" : method + ' ' + url;
    }

    /**
     * Builds a bracketed block that starts with the body's content type and length, followed by
     * one CRLF-prefixed name:value line per request header.
     */
    private String getRequestHeaders(Request request, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [");

        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("Content-Type: ").append(requestBody.contentType());
            }
            // OkHttp reports -1 for an unknown length, which is left out.
            if (requestBody.contentLength() != -1) {
                stringHeaders.append("Content-Length: ").append(requestBody.contentLength());
            }
        }
        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                // Token headers are masked so credentials do not end up in the log.
                String value = "Authorization".equalsIgnoreCase(name) || "X-Toon-User-Token".equalsIgnoreCase(name)
                        ? "***" : headers.value(i);
                stringHeaders.append("\r\n").append(name).append(":").append(value);
            }
        }
        stringHeaders.append("] ");

        return stringHeaders.toString();
    }

    /**
     * Serializes the whole body into an in-memory buffer and decodes it with the content type's
     * charset, falling back to UTF-8. A body that isPlaintext judges binary yields just the empty
     * brackets.
     */
    private String getRequestBody(Request request, RequestBody requestBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);

        Charset charset = UTF;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }

        if (isPlaintext(buffer)) {
            stringBody.append(buffer.readString(charset));
        }
        stringBody.append("] ");

        return stringBody.toString();
    }

    private String getResponseHeaders(Response response) {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [");

        Headers headers = response.headers();
        if (headers != null && headers.size() > 0) {
            for (int i = 0, count = headers.size(); i < count; i++) {
                stringHeaders.append(headers.name(i)).append(": ").append(headers.value(i));
            }
        }
        stringHeaders.append("]");

        return stringHeaders.toString();
    }

    private String getResponseBody(Response response, ResponseBody responseBody) {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");

        BufferedSource source = responseBody.source();
        try {
            // Requesting up to Long.MAX_VALUE bytes buffers the entire body. If reading fails
            // partway, the exception is printed and whatever was buffered is still used.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Buffer buffer = source.buffer();
        Charset charset = UTF;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        //是否为文本信息 且 内容长度不为0
        if (isPlaintext(buffer) && responseBody.contentLength() != 0) {
            // Reading a clone leaves the source buffer intact, so the caller can still consume the
            // response body after it is logged.
            String result = buffer.clone().readString(charset);
            stringBody.append(result);
        }
        stringBody.append("] ");

        return stringBody.toString();
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // 64 bytes hold 16 code points at the four-byte UTF-8 maximum, so the loop stops at
            // the sample's end only when the body itself is shorter. An empty buffer finds the
            // prefix exhausted at once and counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass as whitespace. A NUL or other control byte
                // among the first 16 code points returns false.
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
