/*
 * Writes OkHttp request and response details to Logcat under one tag, with the amount of detail
 * set by a Level that can be changed at any time. LogSucceed and LogError follow one pattern:
 * return early at NONE, then, holding a lock on the class, derive logBody and logHeaders from the
 * level and emit the request line, optional headers and optional body through the string builders
 * below, ending with an end marker. LogSucceed adds the response body at BODY, while LogError adds
 * the exception message and logs at error priority. Any exception raised while building the text
 * is logged and swallowed, so logging never fails the request path.
 */
package com.syvero.tconfigcenter.network.logger;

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

public class TNetworkLogger implements  ITNetworkLogger{
    /**
     * Default charset for decoding bodies whose content type names none.
     */
    private static final Charset UTF = Charset.forName("UTF-8");
    private static final String TAG = "ToonNetlog";
    /**
     * Volatile so a level set through level() on one thread is seen by the worker threads that
     * call LogSucceed and LogError.
     */
    public volatile ITNetworkLogger.Level mLevel;

    public TNetworkLogger(Level level){
        mLevel = level;
    }

    @Override
    public void LogSucceed(Request request, Response response) {
        // Early exit before taking the lock, so disabled logging costs one field read.
        if(mLevel == ITNetworkLogger.Level.NONE){
            return;
        }
        // Locks on the class rather than the instance, so the several lines of one exchange are
        // not interleaved with those of another exchange logged by any TNetworkLogger.
        synchronized (TNetworkLogger.class){
            try {
                boolean logBody = mLevel == ITNetworkLogger.Level.BODY;
                // BODY implies HEADERS: logHeaders is true at HEADERS or BODY, logBody only at
                // BODY.
                boolean logHeaders = logBody || mLevel == ITNetworkLogger.Level.HEADERS;
                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;

                String requestStartMessage = getRequestLine(request,logHeaders,hasRequestBody,requestBody);
                d("(⇢)Request URL: [SUCCESS] " + requestStartMessage);
                // Request header of the detailed information.
                if (logHeaders) {
                    d("(⇢)Request Headers: " + getRequestHeaders(request,hasRequestBody,requestBody));
                }
                // The request body is serialised only at BODY level and only when a body exists,
                // since getRequestBody writes it into a buffer.
                if (!logBody || !hasRequestBody) {
                    // Request no body.
                } else {
                    d("(⇢)Request Body: " + getRequestBody(request,requestBody));
                }
                ResponseBody responseBody = response.body();
                // HttpHeaders.hasBody is false for responses such as replies to HEAD requests; in
                // that case, and at any level below BODY, only the fixed placeholder line is
                // printed.
                if (logBody && HttpHeaders.hasBody(response)) {
                    d("[⇠]Response Result: " + getResponseBody(response,responseBody));
                }else {
                    d("[⇠]Response Body: media stream");
                }
            } catch (IOException e){
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } catch (Exception e) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", e);
            } finally {
                d("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    public void LogError(Request request, Exception e) {
        if(mLevel == ITNetworkLogger.Level.NONE){
            return;
        }
        synchronized (TNetworkLogger.class){
            try {
                boolean logBody = mLevel == ITNetworkLogger.Level.BODY;
                boolean logHeaders = logBody || mLevel == ITNetworkLogger.Level.HEADERS;
                RequestBody requestBody = request.body();
                boolean hasRequestBody = requestBody != null;
                String requestStartMessage = getRequestLine(request,logHeaders,hasRequestBody,requestBody);
                e("(⇢)Request URL: [FAIL] " + requestStartMessage);
                // Request header of the detailed information.
                if (logHeaders) {
                    e("(⇢)Request Headers: " + getRequestHeaders(request,hasRequestBody,requestBody));
                }
                if (!logBody || !hasRequestBody) {
                    // Request no body.
                } else {
                    e("(⇢)Request Body: " + getRequestBody(request,requestBody));
                }
                // No response exists here, so the exception message takes the place of the
                // response part; every line but the end marker goes out at error priority.
                e("[⇠]Response error from tnetwork: " + e.getMessage());
            } catch (IOException ex){
                Log.e(TAG, "from postResponse : tnetwork print fail.", ex);
            } catch (Exception ex) {
                Log.e(TAG, "from postResponse : tnetwork print fail.", ex);
            } finally {
                d("**********[REQUEST END]**********");
            }
        }
    }

    @Override public void level(Level level) {
        // Rejects null; NONE is the way to switch logging off.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        mLevel = level;
    }

    @Override
    public boolean levelNone() {
        return mLevel == ITNetworkLogger.Level.NONE;
    }

    private void d(String logMessage) {
        Log.d(TAG,logMessage);
    }

    private void e(String logMessage) {
        Log.e(TAG,logMessage);
    }

    /**
     * Get the log URL Message
     * @param request
     * @param logHeaders
     * @param hasRequestBody
     * @param requestBody
     * @return
     * @throws IOException
     */

    private String getRequestLine(Request request, boolean logHeaders,boolean hasRequestBody,RequestBody requestBody) throws IOException{
        String url = request.url().toString();
        String method = request.method();
        // The byte count is appended only when headers are not logged, because at HEADERS and BODY
        // the length appears in the headers line instead. Example: a POST with a 42-byte body
        // gives "POST <url> (42-byte body)" at BASIC but just "POST <url>" at HEADERS; a body of
        // unknown length reports -1.
        return !logHeaders && hasRequestBody
                ? method + " " + url + " (" + requestBody.contentLength() + "-byte body)" : method + " " + url;
    }

    /**
     * Get the request Headers Message.
     * @param request
     * @param hasRequestBody
     * @param requestBody
     * @return
     * @throws IOException
     */
    private String getRequestHeaders(Request request,boolean hasRequestBody,RequestBody requestBody) throws IOException{
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [");
        // Content-Type and Content-Length come from the body object, because they may be absent
        // from request.headers(); a length of -1 means unknown and is left out.
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                stringHeaders.append("Content-Type: ").append(requestBody.contentType());
            }
            if (requestBody.contentLength() != -1L) {
                stringHeaders.append("Content-Length: ").append(requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name)) {
                stringHeaders.append("\r\n").append(name).append(":").append(headers.value(i));
            }
        }
        stringHeaders.append("] ");
        return stringHeaders.toString();
    }

    /**
     * Get body of the request Message.
     * @param request
     * @param requestBody
     * @return
     * @throws IOException
     */
    private String getRequestBody(Request request,RequestBody requestBody) throws IOException{
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        Buffer buffer = new Buffer();
        // writeTo serialises the whole body into an in-memory buffer, so a large body is held
        // fully in memory while it is logged.
        requestBody.writeTo(buffer);

        Charset charset = UTF;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            // charset(UTF) returns the declared charset, or UTF-8 when the content type declares
            // none.
            charset = contentType.charset(UTF);
        }
        if (isPlaintext(buffer)){
            stringBody.append(buffer.readString(charset));
        }
        stringBody.append("] ");
        return stringBody.toString();
    }

    /**
     * Get response Headers Message
     * @param response
     * @return
     */
    private String getResponseHeaders(Response response) {
        StringBuilder stringHeaders = new StringBuilder();
        stringHeaders.append(" [");
        Headers headers = response.headers();
        if (headers != null && headers.size() > 0) {
            for (int j = 0, count = headers.size(); j < count; j++) {
                stringHeaders.append(headers.name(j)).append(": ").append(headers.value(j));
            }
        }
        stringHeaders.append("]");
        return stringHeaders.toString();
    }

    /**
     * Get response Body Message
     * @param response
     * @param responseBody
     * @return
     */
    private String getResponseBody(Response response,ResponseBody responseBody) {
        StringBuilder stringBody = new StringBuilder();
        stringBody.append(" [");
        BufferedSource source = responseBody.source();
        try {
            // Requesting Long.MAX_VALUE bytes makes the source pull the whole body into its
            // buffer; an IOException is printed and whatever was buffered so far is still logged.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = UTF;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF);
        }
        // A declared length of 0 skips decoding, while -1 (unknown) still decodes.
        if (isPlaintext(buffer) && responseBody.contentLength() != 0) {
            // Reading from a clone leaves the source's buffer untouched, so the caller can still
            // consume the response body after logging.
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
            // At most the first 64 bytes are copied, e.g. a 10-byte body copies 10 and a 1000-byte
            // body copies 64, so only a short sample is decoded.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Up to 16 code points are checked; any control character other than whitespace, such
            // as a NUL byte, marks the body as binary, while tab, CR and LF pass.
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
