/*
 * Writes summaries of finished or failed OkHttp calls to the Android log under a single tag, with
 * the amount of detail set by the current Level. Each public logging call first checks the level.
 * It then takes a class-wide lock and prints the request line, optionally the headers and body
 * built by the private helpers, and a line for the outcome. Headers are rendered as a JSON-like
 * list of quoted pairs, and bodies as decoded text or as a byte-count placeholder, chosen by
 * isPlaintext. Each logging block ends with an end marker printed in finally, even when building a
 * message throws.
 */
package com.syvero.content.business.tnetwork.logger;

import android.util.Log;

import com.syvero.tnetwork.exception.RxError;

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
 * ITNetwork日志打印
 */
public class TNetworkLogger implements ITNetworkLogger {


    private static final String TAG = "ToonNetlog";
    private static final Charset UTF = Charset.forName("UTF-8");

    /**
     * Volatile so that a level set through level() on one thread is seen by logging calls running
     * on worker threads.
     */
    private volatile Level mLevel;

    /**
     * Stores the level as given; unlike level(), a null is not rejected here. A null level is not
     * NONE, so logging still runs but prints only the request line and the outcome.
     */
    public TNetworkLogger(Level level) {
        this.mLevel = level;
    }

    @Override
    public void LogSucceed(Request request, Response response) {
        // When logging is off, all work is skipped, including taking the lock.
        if(mLevel != Level.NONE) {
            // Locks on the class rather than on the instance, so output from separate logger
            // instances is also serialized and the lines of one request stay together.
            synchronized (TNetworkLogger.class) {
                try {
                    // Levels nest: BODY also turns on headers, HEADERS adds only headers, and
                    // BASIC prints just the request line.
                    boolean logBody = mLevel == Level.BODY;
                    boolean logHeaders = logBody || mLevel == Level.HEADERS;

                    RequestBody requestBody = request.body();
                    boolean hasRequestBody = requestBody != null;

                    // With headers off and a body present, the line carries the body length, e.g.
                    // "POST <url> (42-byte body)"; otherwise it is just the method and URL.
                    String requestStartMessage = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                    printDebug("(⇢)Request URL: [SUCCESS] " +  requestStartMessage);

                    if (logHeaders) {
                        printDebug("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                    }
                    // The body is serialized only at BODY level, because getRequestBody writes the
                    // whole body into memory.
                    if (logBody && hasRequestBody) {
                        printDebug("(⇢)Request Body: " + getRequestBody(requestBody));
                    }
                    ResponseBody responseBody = response.body();
                    // The response body is never printed here. The placeholder line appears when
                    // the level is below BODY, when the response headers say there is no body, or
                    // when the body is null.
                    if (!logBody || !HttpHeaders.hasBody(response) || responseBody == null) {
                        printDebug("[⇠]Response Body: media stream");
                    }
                } catch (IOException e) {
                    // IOException from contentLength or writeTo, and any other exception, is
                    // logged with its stack trace instead of reaching the caller's thread.
                    Log.e(TAG, "from postResponse : tnetwork print fail.", e);
                } catch (Exception e) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", e);
                } finally {
                    printDebug("**********[REQUEST END]**********");
                }
            }
        }
    }

    @Override
    public void LogError(Request request, Exception error) {
        // Follows the same steps as LogSucceed but logs at error priority, and it ends with the
        // failure instead of a response line.
        if(mLevel != Level.NONE) {
            synchronized (TNetworkLogger.class) {
                try {
                    boolean logBody = mLevel == Level.BODY;
                    boolean logHeaders = logBody || mLevel == Level.HEADERS;

                    RequestBody requestBody = request.body();
                    boolean hasRequestBody = requestBody != null;

                    String requestStartMessage = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                    printError("(⇢)Request URL: [FAIL] " + requestStartMessage);

                    if (logHeaders) {
                        printError("(⇢)Request Headers: " + getRequestHeaders(request, hasRequestBody, requestBody));
                    }
                    if (logBody && hasRequestBody) {
                        printError("(⇢)Request Body: " + getRequestBody(requestBody));
                    }
                    // An RxError also shows its errorCode. A null error prints the fixed text
                    // "error!" instead of a message.
                    if (error != null && error instanceof RxError){
                        RxError tError = (RxError)error;
                        printError("[⇠]Response error from tnetwork: errorCode :" +tError.errorCode
                                + " errorMessage :" + error.getMessage());
                    }else {
                    printError("[⇠]Response error from tnetwork: " + (error != null ? error.getMessage() : "error!"));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", e);
                } catch (Exception e) {
                    Log.e(TAG, "from postResponse : tnetwork print fail.", e);
                } finally {
                    printError("**********[REQUEST END]**********");
                }
            }
        }
    }

    @Override
    public void level(Level level) {
        // Rejecting null means callers must pass Level.NONE to turn logging off.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.mLevel = level;
    }

    @Override
    public boolean levelNone() {
        return this.mLevel == Level.NONE;
    }


    private void printDebug(String msg) {
        Log.d(TAG, msg);
    }

    private void printError(String msg) {
        Log.e(TAG, msg);
    }

    /*
     * 打印请求头时：Method URL
     * 不打印请求头且有请求体时：Method URL (ContentLength-byte body)
     */
    private String getRequestLine(Request request, boolean logHeaders, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        String url = request.url().toString();
        String method = request.method();
        StringBuilder requestLineBuilder = new StringBuilder();
        requestLineBuilder.append(method).append(" ").append(url);
        // The byte count comes from contentLength(), which is -1 when OkHttp does not know the
        // length.
        if (!logHeaders && hasRequestBody) {
            String requestStartMessage = requestLineBuilder.append(" (")
                    .append(requestBody.contentLength())
                    .append("-byte body").append(")").toString();
            return requestStartMessage;
        } else {
            String requestStartMessage = requestLineBuilder.toString();
            return requestStartMessage;
        }
    }

    private String getRequestHeaders(Request request, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [{");
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("\"Content-Type\"").append(":").append("\"").append(requestBody.contentType()).append("\"").append(",");
            }
            if (requestBody.contentLength() != -1) {
                stringHeaders.append("\"Content-Length\"").append(":").append("\"").append(requestBody.contentLength()).append("\"").append(",");
            }
        }
        Headers headers = request.headers();
        // A null header list is treated as empty, which yields " [{}] ".
        int count = headers != null ? headers.size(): 0;
        for (int i = 0; i < count; i ++) {
            String name = headers.name(i);
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                stringHeaders.append("\"").append(name).append("\"").append(":").append("\"").append(headers.value(i)).append("\"").append(",");
            }
        }
        // 去掉末尾多余的逗号（没有任何头时不存在逗号）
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
        // The charset starts as UTF-8 and is replaced by the content type's charset when one is
        // given, with UTF-8 as the fallback.
        Charset charset = UTF;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        // Each part is rendered as its boundary, a blank line, the part headers, a blank line, the
        // part content and another blank line. The closing boundary is appended only after the
        // last part.
        if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            List<MultipartBody.Part> parts = multipartBody.parts();
            int count = parts.size();
            for (int i = 0; i < count; i++) {
                MultipartBody.Part part = parts.get(i);
                Headers headers = part.headers();
                RequestBody partRequestBody = part.body();
                String boundary = multipartBody.boundary();
                String multipartRequestBody = stringBody
                        .append(boundary)
                        .append('\n').append('\n')
                        .append(getMultipartHeader(headers)).append('\n')
                        .append('\n')
                        .append(getMultipartBody(partRequestBody, charset)).append('\n')
                        .append('\n').toString();
                // The accumulated text is copied into a fresh builder, and the next part is
                // appended after it.
                stringBody = new StringBuilder();
                stringBody.append(multipartRequestBody);
                if (i == count - 1) {
                    stringBody.append(boundary);
                }
            }
        } else {
            // writeTo serializes the entire body into this in-memory buffer before it is checked
            // or decoded.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // Text is decoded with the chosen charset. Data that fails the plaintext probe is
            // replaced by its size, e.g. a 2048-byte image gives "<-- END HTTP (binary 2048-byte
            // body omitted)".
            if (isPlaintext(buffer)) {
                if (charset == null) charset = UTF;
                stringBody.append(buffer.readString(charset));
            } else {
                stringBody
                        .append("<-- END HTTP (binary ")
                        .append(buffer.size())
                        .append("-byte body omitted)");
            }
        }
        stringBody.append("] ");
        return stringBody.toString();
    }

    /**
     * Applies the same text-or-size rule as a single body, but to one multipart part, using the
     * outer body's charset.
     */
    private String getMultipartBody(RequestBody partRequestBody, Charset charset) throws IOException {
        Buffer buffer = new Buffer();
        partRequestBody.writeTo(buffer);
        if (isPlaintext(buffer)) {
            if (charset == null) charset = UTF;
            return buffer.readString(charset);
        } else {
            return "<-- END HTTP (binary "+buffer.size()+"-byte body omitted)";
        }
    }

    /**
     * Renders each header as a quoted "name":"value" pair, with no separator between pairs and a
     * newline after the last. For example, headers a=1 and b=2 give "a":"1""b":"2" followed by a
     * newline. Null or empty headers give an empty string.
     */
    private String getMultipartHeader(Headers headers) {
        StringBuilder stringHeaders = new StringBuilder();
        if (headers != null) {
            int count = headers.size();
            for (int i = 0; i < count; i ++) {
                String name = headers.name(i);
                if (i == count - 1) {
                    stringHeaders
                            .append("\"").append(name).append("\"").append(":").append("\"").append(headers.value(i)).append("\"")
                            .append('\n');
                } else {
                    stringHeaders
                            .append("\"").append(name).append("\"").append(":").append("\"").append(headers.value(i)).append("\"");
                }
            }
        }
        return stringHeaders.toString();
    }

    private String getResponseHeaders(Response response) {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [{");
        Headers headers = response.headers();
        int count = headers != null ? headers.size() : 0;
        for (int i = 0; i < count; i ++) {
            stringHeaders.append("\"").append(headers.name(i)).append("\"").append(":").append("\"").append(headers.value(i)).append("\"").append(",");
        }
        // 去掉末尾多余的逗号（没有任何头时不存在逗号）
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
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        if (!isPlaintext(buffer)) {
            stringBody.append("<-- END HTTP (binary ")
                    .append(buffer.size())
                    .append("-byte body omitted)");
        }
        if (responseBody.contentLength() != 0 && responseBody.contentLength() <= 1024) {
            Buffer clone = buffer.clone();
            if (charset == null) charset = UTF;
            stringBody.append(clone.readString(charset));
        }
        stringBody.append("] ");
        return stringBody.toString();
    }


    /**
     * Works on a copy of the leading bytes, so the caller's buffer is not consumed. Any control
     * character other than whitespace marks the data as binary, and an empty buffer counts as
     * text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are probed: a 10-byte buffer copies 10 bytes, while a 500-byte
            // buffer copies 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Only up to 16 code points are checked. At no more than 4 bytes each, they fit inside
            // the 64-byte prefix, so the cut at 64 bytes alone cannot split a code point being
            // read.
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
