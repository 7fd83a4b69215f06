/*
 * Writes OkHttp request and response summaries to Android's log under one tag, with the detail set
 * by a volatile Level. BASIC gives the method, URL and request body size, HEADERS adds request
 * headers, and BODY adds request and response bodies. LogSucceed and LogError follow the same
 * steps: derive the flags from mLevel, build the request line, headers and body strings through
 * the private helpers, and print them. The success path then prints the response body, while the
 * error path prints the exception message. Each call that passes the NONE check runs under a lock
 * on the class and ends with an end marker, so one request's lines stay together.
 */
package com.syvero.tskin.network.logger;

import android.util.Log;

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

/**
 * @description：This class is net work logger
 */
public class TNetworkLogger implements ITNetworkLogger {

    private static final Charset UTF = Charset.forName("UTF-8");
    private static final String TAG = "ToonNetlog";

    /**
     * Volatile so that a change made through level() is seen by the worker threads that call the
     * log methods.
     */
    public volatile Level mLevel;

    public TNetworkLogger(Level level) {
        this.mLevel = level;
    }

    @Override
    public void LogSucceed(Request rawReq, Response response) {
        // At NONE nothing is built, so no request body is serialized and no response body is
        // buffered.
        if (mLevel == Level.NONE) {
            return;
        }
        // The lock is on the class, not the instance, so lines from concurrent requests do not
        // interleave, even across logger instances.
        synchronized (TNetworkLogger.class) {
            try {
                // BODY implies headers too: HEADERS gives logHeaders=true and logBody=false, and
                // BASIC gives both false.
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;

                RequestBody requestBody = rawReq.body();
                boolean hasRequestBody = requestBody != null;

                String requestLine = getRequestLine(rawReq, logHeaders, hasRequestBody, requestBody);
                printDebug("(\u21e2)Request URL: [SUCCESS] " + requestLine);
                if (logHeaders) {
                    //handle header.
                    printDebug("(\u21e2)Request Headers: " + getRequestHeaders(rawReq, hasRequestBody, requestBody));
                }
                if (logBody && hasRequestBody) {
                    printDebug("(\u21e2)Request Body: " + getRequestBody(rawReq, requestBody));
                }
                ResponseBody responseBody = response.body();
                // Only BODY level with a response that has a body buffers that body. Every other
                // case, including BASIC and HEADERS levels, prints the fixed media stream line
                // instead.
                if (logBody && HttpHeaders.hasBody(response)) {
                    printDebug("[\u21e0]Response Result: " + getResponseBody(response, responseBody));
                } else {
                    printDebug("[\u21e0]Response Body: media stream");
                }
            } catch (IOException e) {
                // A failure while building any string is logged here and not rethrown to the
                // caller, and the finally still prints the end marker.
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } catch (Exception e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                printDebug("**********[REQUEST END]**********");
            }
        }

    }

    @Override
    public void LogError(Request rawReq, Exception e) {
        if (mLevel == Level.NONE) {
            return;
        }

        synchronized (TNetworkLogger.class) {
            try {
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;

                RequestBody requestBody = rawReq.body();
                boolean hasRequestBody = requestBody != null;

                String requestLine = getRequestLine(rawReq, logHeaders, hasRequestBody, requestBody);
                printError("(\u21e2)Request URL: [FAIL] " + requestLine);
                if (logHeaders) {
                    //handle header.
                    printError("(\u21e2)Request Headers: " + getRequestHeaders(rawReq, hasRequestBody, requestBody));
                }
                if (logBody && hasRequestBody) {
                    printError("(\u21e2)Request Body: " + getRequestBody(rawReq, requestBody));
                }
                // Only the exception's message is printed, not its stack trace. The lines above go
                // through Log.e, while the closing marker uses Log.d.
                printError("[\u21e0]Response error from tnetwork: " + e.getMessage());
            } catch (IOException ex) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", ex);
            } catch (Exception ex) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", ex);
            } finally {
                printDebug("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    public void level(Level newLevel) {
        // Null is rejected so the level checks compare against a real Level, and callers turn
        // logging off with Level.NONE.
        if (newLevel == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.mLevel = newLevel;
    }

    @Override
    public boolean levelNone() {
        return mLevel == Level.NONE;
    }


    private void printDebug(String message) {
        Log.d(TAG, message);
    }

    private void printError(String message) {
        Log.e(TAG, message);
    }


    private String getRequestLine(Request request, boolean logHeaders, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        String requestUrl = request.url().toString();
        String requestMethod = request.method();

        String requestLine = requestMethod + " " + requestUrl;

        // The size is added only when headers are not logged, because the header block already
        // shows Content-Length. For example, BASIC with a 42-byte body gives "POST <url> (42-byte
        // body)", and an unknown length prints as -1.
        if (!logHeaders && hasRequestBody) {
            requestLine += " (" + requestBody.contentLength() + "-byte body)";
        }
        return requestLine;
    }

    private String getRequestHeaders(Request rawReq, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [");
        // Content-Type and Content-Length are taken from the body object, and the loop below skips
        // headers with those names so they are not printed twice. An unknown length (-1) is left
        // out.
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("Content-Type: ")
                        .append(requestBody.contentType());
            }
            if (requestBody.contentLength() != -1) {
                stringHeaders.append("Content-Length: ")
                        .append(requestBody.contentLength());
            }
        }
        Headers headers = rawReq.headers();
        // Each remaining header goes on its own line as name:value, and the skip check ignores
        // case.
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                stringHeaders.append("\r\n")
                        .append(name)
                        .append(":")
                        .append(headers.value(i));
            }
        }
        stringHeaders.append("] ");
        return stringHeaders.toString();
    }

    private String getRequestBody(Request rawReq, RequestBody requestBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        // writeTo serializes the whole body into memory. The charset defaults to UTF-8 when the
        // content type names none, and a body that isPlaintext judges binary leaves the brackets
        // empty.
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
            // Asking for Long.MAX_VALUE bytes makes the source buffer the entire body. A read
            // error is only printed, and whatever was buffered is still logged.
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
        // A declared length of 0 skips the read, so an empty body prints as empty brackets.
        if (isPlaintext(buffer) && responseBody.contentLength() != 0) {
            // Reading a clone leaves the source's own buffer unconsumed, so the body can still be
            // read afterwards by whoever handles the response.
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
        // Copies at most the first 64 bytes and checks at most 16 code points. A control character
        // that is not whitespace, such as a 0x00 byte at the start of binary data, means binary,
        // while newlines and tabs pass; an empty buffer counts as text.
        try {
            Buffer prefix = new Buffer();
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
            return false; // Truncated UTF-8 sequence.
        }
    }
}
