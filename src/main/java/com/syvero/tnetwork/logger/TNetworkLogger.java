/*
 * Writes Android debug lines for a successful OkHttp exchange and error lines for a failed one,
 * all under one tag, with detail set by Level: the request line always, headers from HEADERS up,
 * bodies only at BODY. LogSucceed and LogError share the same request formatting helpers and lock
 * on the class, so the lines of one exchange are not interleaved with another's, even across
 * instances. Both always finish with a REQUEST_END line, and any exception while formatting is
 * logged rather than passed to the caller. Headers are shown as quoted name:value pairs inside
 * braces, and bodies are decoded as text only when isPlaintext accepts them.
 */
package com.syvero.tnetwork.logger;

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

public class TNetworkLogger implements ITNetworkLogger {

    /**
     * Fallback charset whenever a content type is missing or names no charset.
     */
    private static final Charset UTF = Charset.forName("UTF-8");
    /**
     * volatile so a level set through level() on one thread is seen by the threads that log.
     */
    private volatile Level mLevel;
    private static final String TAG = "ToonNetlog";
    private static final String REQUEST_END = "**********[REQUEST END]**********";
    private static final String SUCCESS = "[SUCCESS]";
    private static final String FAIL = "[FAIL]";
    private static final String REQUEST_URL = "(\u21e2)Request URL: ";
    private static final String REQUEST_HEADERS = "(\u21e2)Request Headers: ";
    private static final String REQUEST_BODY = "(\u21e2)Request Body: ";
    private static final String RESPONSE_RESULT = "[\u21e0]Response Result: ";
    private static final String RESPONSE_HEADERS = "[\u21e0]Response Headers: ";
    private static final String RESPONSE_BODY = "[\u21e0]Response Body: media stream";
    private static final String ERROR_RESULT = "[\u21e0]Response error from tnetwork: ";

    // 构造方法
    public TNetworkLogger(Level level) {
        this.mLevel = level;
    }

    @Override
    public void LogSucceed(Request request, Response response) {
        // Returns before taking the class lock, so a disabled logger never waits on other loggers.
        if (mLevel == Level.NONE)
            return;
        synchronized (TNetworkLogger.class) {
            try {
                // BODY implies HEADERS: at HEADERS logBody is false and logHeaders true, and at
                // BASIC both are false.
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;

                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;

                String requestStartMessage = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                d(REQUEST_URL + SUCCESS + " " + requestStartMessage);
                // Request Headers
                if (logHeaders)
                    d(REQUEST_HEADERS + getRequestHeaders(request, hasRequestBody, requestBody));
                // Request Body
                if (logBody && hasRequestBody)
                    d(REQUEST_BODY + getRequestBody(requestBody));
                // The response body is read only at BODY and only when HttpHeaders.hasBody says
                // the response has one; in every other case, BASIC and HEADERS included, the fixed
                // RESPONSE_BODY placeholder is printed.
                ResponseBody responseBody = response.body();
                // Response Headers
                if (logHeaders)
                    d(RESPONSE_HEADERS + getResponseHeaders(response));
                // Response Body
                if (logBody && HttpHeaders.hasBody(response) && responseBody != null) {
                    // 否则打印出内容
                    d(RESPONSE_RESULT + getResponseBody(responseBody));
                } else {
                    d(RESPONSE_BODY);
                }
            } catch (IOException e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } catch (Exception e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                // Runs even after a formatting failure, so every logged exchange gets its closing
                // marker.
                d(REQUEST_END);
            }
        }
    }

    @Override
    public void LogError(Request request, Exception error) {
        if (mLevel == Level.NONE)
            return;
        synchronized (TNetworkLogger.class) {
            // Request lines are formatted as in LogSucceed but written at error level, followed by
            // the exception instead of any response.
            try {
                boolean logBody = mLevel == Level.BODY;
                boolean logHeaders = logBody || mLevel == Level.HEADERS;

                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;

                String requestStartMessage = getRequestLine(request, logHeaders, hasRequestBody, requestBody);
                e(REQUEST_URL + FAIL + " " + requestStartMessage);
                // Request Headers
                if (logHeaders)
                    e(REQUEST_HEADERS + getRequestHeaders(request, hasRequestBody, requestBody));
                // Request Body
                if (logBody && hasRequestBody)
                    e(REQUEST_BODY + getRequestBody(requestBody));
                // Response Error
                if (error != null && error instanceof RxError) {
                    // An RxError adds its errorCode to the message; a null error prints "error!".
                    RxError rxError = (RxError) error;
                    e(ERROR_RESULT + "errorCode :" + rxError.errorCode + " errorMessage :" + error.getMessage());
                } else {
                    e(ERROR_RESULT + (error != null ? error.getMessage() : "error!"));
                }
            } catch (IOException e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } catch (Exception e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                e(REQUEST_END);
            }
        }
    }

    @Override
    public void level(Level level) {
        // Rejecting null keeps this setter from leaving mLevel null.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.mLevel = level;
    }

    @Override
    public boolean levelNone() {
        return mLevel == Level.NONE;
    }


    private void d(String msg) {
        Log.d(TAG, msg);
    }

    private void e(String msg) {
        Log.e(TAG, msg);
    }

    private String getRequestLine(Request request, boolean logHeaders, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        String url = request.url().toString();
        String method = request.method();
        StringBuilder requestLineBuilder = new StringBuilder();
        requestLineBuilder.append(method).append(" ").append(url);
        if (!logHeaders && hasRequestBody) {
            requestLineBuilder.append(" (").append(requestBody.contentLength()).append("-byte body)");
        }
        return requestLineBuilder.toString();
    }

    /**
     * Body-derived Content-Type and Content-Length come first, then the request's own headers
     * minus those two names, each as "name":"value"; e.g. a bodiless request with one header
     * Accept: text/plain gives [{"Accept":"text/plain"}] with a space on each side.
     */
    private String getRequestHeaders(Request request, boolean hasRequestBody, RequestBody requestBody) throws IOException {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [{");
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("\"Content-Type\"").append(":").append("\"").append(requestBody.contentType())
                        .append("\"").append(",");
            }
            // A length of -1 means unknown, so no Content-Length entry is written.
            if (requestBody.contentLength() != -1) {
                stringHeaders.append("\"Content-Length\"").append(":").append("\"").append(requestBody.contentLength())
                        .append("\"").append(",");
            }
        }

        Headers headers = request.headers();
        for (int i = 0, count = headers != null ? headers.size() : 0; i < count; i++) {
            String name = headers.name(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                stringHeaders.append("\"").append(name).append("\"").append(":").append("\"").append(headers.value(i)).append("\"").append(",");
            }
        }
        // Every entry ends in a comma, so the last comma is the trailing one; with no entries
        // there is none and nothing is deleted.
        int lastComma = stringHeaders.lastIndexOf(",");
        if (lastComma >= 0)
            stringHeaders.deleteCharAt(lastComma);
        stringHeaders.append("}] ");
        return stringHeaders.toString();
    }

    /**
     * A multipart body is shown part by part with its boundary string; any other body is
     * serialized into a buffer and decoded with the content type's charset, UTF-8 by default, or
     * replaced by its byte count when it looks binary.
     */
    private String getRequestBody(RequestBody requestBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        Charset charset = UTF;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            List<MultipartBody.Part> parts = multipartBody.parts();
            int partCount = parts.size();
            for (int i = 0; i < partCount; i++) {
                MultipartBody.Part part = parts.get(i);
                Headers multipartHeaders = part.headers();
                RequestBody multipartBody2 = part.body();
                String boundary = multipartBody.boundary();
                stringBody.append(boundary).append('\n')
                        .append('\n')
                        .append(getMultipartHeader(multipartHeaders)).append('\n')
                        .append('\n')
                        .append(getMultipartBody(multipartBody2, charset)).append('\n')
                        .append('\n');
                // The boundary is printed before each part and once more after the last, so two
                // parts give boundary, part, boundary, part, boundary.
                if (i == partCount - 1) {
                    stringBody.append(boundary);
                }
            }
        } else {
            Buffer bodyBuffer = new Buffer();
            requestBody.writeTo(bodyBuffer);
            if (isPlaintext(bodyBuffer)) {
                if (charset == null)
                    charset = UTF;
                stringBody.append(bodyBuffer.readString(charset));
            } else {
                stringBody.append("<-- END HTTP (binary ").append(bodyBuffer.size()).append("-byte body omitted)");
            }
        }
        stringBody.append("] ");
        return stringBody.toString();
    }

    /**
     * Applies the same plaintext test and byte-count fallback to a single part, using the outer
     * body's charset.
     */
    private String getMultipartBody(RequestBody multipartBody, Charset charset) throws IOException {
        String partBody;
        Buffer bodyBuffer = new Buffer();
        multipartBody.writeTo(bodyBuffer);
        if (isPlaintext(bodyBuffer)) {
            if (charset == null) charset = UTF;
            partBody = bodyBuffer.readString(charset);
        } else {
            partBody = "<-- END HTTP (binary " + bodyBuffer.size() + "-byte body omitted)";
        }
        return partBody;
    }

    /**
     * Pairs are joined with no separator, with a newline only after the last one; e.g. headers A:
     * 1 and B: 2 give "A":"1""B":"2" then a newline, and null or empty headers give an empty
     * string.
     */
    private String getMultipartHeader(Headers multipartHeaders) {
        StringBuilder stringHeaders = new StringBuilder();
        if (multipartHeaders != null) {
            for (int i = 0, count = multipartHeaders.size(); i < count; i++) {
                String name = multipartHeaders.name(i);
                if (i == count - 1) {
                    stringHeaders.append("\"").append(name).append("\"").append(":").append("\"")
                            .append(multipartHeaders.value(i)).append("\"").append('\n');
                } else {
                    stringHeaders.append("\"").append(name).append("\"").append(":").append("\"")
                            .append(multipartHeaders.value(i)).append("\"");
                }
            }
        }
        return stringHeaders.toString();
    }

    /**
     * Same "name":"value" layout as the request headers, but every response header is kept,
     * Content-Type and Content-Length included.
     */
    private String getResponseHeaders(Response response) {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [{");
        Headers headers = response.headers();
        for (int i = 0, count = headers != null ? headers.size() : 0; i < count; i++) {
            stringHeaders.append("\"").append(headers.name(i)).append("\"").append(":").append("\"")
                    .append(headers.value(i)).append("\"").append(",");
        }
        int lastComma = stringHeaders.lastIndexOf(",");
        if (lastComma >= 0)
            stringHeaders.deleteCharAt(lastComma);
        stringHeaders.append("}]");
        return stringHeaders.toString();
    }

    /**
     * request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and the text is read
     * from a clone, so the bytes stay unread for whoever consumes the response afterwards.
     */
    private String getResponseBody(ResponseBody responseBody) throws IOException {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        //打印响应体内容的长度上限
        final long maxFileLimitation = 1024;
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        // A binary-looking body adds the byte-count placeholder; the length test below is applied
        // separately.
        if (!isPlaintext(buffer)) {
            stringBody.append("<-- END HTTP (binary ").append(buffer.size()).append("-byte body omitted)");
        }
        // Text is printed only when the declared length is 1 to 1024 bytes, or -1 for an unknown
        // length, since -1 passes both tests; a 2000-byte text body therefore logs only the empty
        // brackets.
        if (responseBody.contentLength() != 0 && responseBody.contentLength() <= maxFileLimitation) {
            Buffer clone = buffer.clone();
            if (charset == null)
                charset = UTF;
            stringBody.append(clone.readString(charset));
        }
        stringBody.append("] ");
        return stringBody.toString();
    }

    /**
     * Judges a buffer as text from a copy of at most its first 64 bytes, decoding up to 16 UTF-8
     * code points: any control character other than whitespace, such as a NUL byte, means binary,
     * while tab and newline pass. The source buffer is left unconsumed, and an empty buffer counts
     * as text.
     */
    static boolean isPlaintext(Buffer buffer) {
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
