/*
 * Writes OkHttp request and response details to logcat under the "netlog" tag. logSucceed prints
 * at debug level and returns the response body as a string. logError prints at error level,
 * showing the server's body when there is a response and the local message and Throwable when
 * there is none. Both methods hold the class-wide lock, so the lines from concurrent requests do
 * not interleave, and both end with an end-marker line. The helpers build URL, header and body
 * strings, a filtered call chain, and a kilobyte size string.
 */
package com.syvero.tdns.net;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkLog {

    private static final String TAG = "netlog";

    /**
     * 10进制格式化
     */
    private DecimalFormat format = new DecimalFormat("0.000");

    /**
     * Package-private, so only classes in this package create instances.
     */
    NetworkLog() {
    }

    /**
     * 请求成功打印.
     *
     * @param request  请求.
     * @param response 响应.
     * @return 响应内容.
     */
    public String logSucceed(Request request, Response response) {
        // The lock is on the class object, not the instance, so every NetworkLog instance shares
        // it.
        synchronized (NetworkLog.class) {
            String result = "";
            try {
                printDebug("(⇢)Request URL: [SUCCESS] " + getRequestUrl(request));
                printDebug("(⇢)Request Headers:\n" + getRequestHeaders(request));
                printDebug("(⇢)" + "Request Body: " + getRequestBody(request));
                printDebug("[⇠]" + "Response Headers:\n" + response.headers().toString());
                ResponseBody body = response.body();
                if (body != null) {
                    // OkHttp lets a body be read only once, so the returned string is the only
                    // copy of the content left for the caller.
                    result = body.string();
                    printDebug("[⇠]Response Result: " + result);
                } else {
                    printDebug("[⇠]Response Body: media stream");
                }
            } catch (Exception e) {
                // A failure while printing is logged, and the result is still returned, either ""
                // or whatever body was already read.
                Log.e(TAG, "from postResponse : network print fail.", e);
            }
            // This is outside the try, so the end marker is printed even after a failure.
            printDebug("**********[REQUEST END]**********");
            return result;
        }
    }

    /**
     * 请求错误打印.
     *
     * @param request  请求.
     * @param response 响应.
     */
    public void logError(Request request, Response response, int errorCode, String errorMsg, Throwable t) {
        synchronized (NetworkLog.class) {
            try {
                printError("(⇢)Request URL: [FAIL] " + getRequestUrl(request));
                printError("(⇢)Request Headers: " + getRequestHeaders(request));
                printError("(⇢)Request Body: " + getRequestBody(request));
                printError("[⇠]Response code: " + errorCode);
                // With no response, the request failed before any reply arrived, so the local
                // message and Throwable are printed instead.
                if (response != null) {
                    ResponseBody responseBody = response.body();
                    String result = "";
                    if (responseBody != null) {
                        // This reads, and so consumes, the body as well.
                        result = responseBody.string();
                    }
                    printError("[⇠]Response Headers: " + response.headers().toString());
                    // Matches only a Content-Type value that is exactly "text/html".
                    if (response.headers("Content-Type").contains("text/html")) {
                        // The tag-stripped text is split on "-->", and only the piece after the
                        // first one is kept. For example, "a-->b" prints "b". With fewer than two
                        // pieces, or an empty second piece, nothing follows the heading.
                        String[] htmls = Html.fromHtml(result).toString().split("-->");
                        String html = "";
                        if (htmls.length >= 2 && !TextUtils.isEmpty(htmls[1])) {
                            html = htmls[1];
                        }
                        printError("[⇠]Response error from network: [text/html]\n" + html);
                    } else {
                        printError("[⇠]Response error from network: " + result);
                    }
                } else {
                    printErrorWithThrowable("[⇠]Response error from local: " + errorMsg, t);
                }
            } catch (Exception e) {
                Log.e(TAG, "from postError : network print fail.", e);
                e.printStackTrace();
            }
            printError("**********[REQUEST END]**********");
        }
    }

    /**
     * 获取请求的URL.
     *
     * @param request 请求体.
     * @return 请求url.
     */
    private String getRequestUrl(Request request) {
        //type: GET/POST.
        String url = request.url().toString();
        String type = request.method();
        return type + " " + url;
    }

    /**
     * 获取请求的消息头部信息.
     *
     * @param request 请求体.
     * @return 请求头.
     */
    private String getRequestHeaders(Request request) {
        return request.headers().toString();
    }

    /**
     * 获取请求的消息内容.
     *
     * @param request 请求体.
     * @return 请求消息内容.
     */
    private String getRequestBody(Request request) {
        // Uses the body object's toString; the body's bytes are never written out.
        return request.body() == null ? "" : request.body().toString();
    }

    /**
     * 根据调用栈生成调用链信息.
     *
     * @param invok 调用栈.
     * @return 调用链.
     */
    private String requestInvok(StackTraceElement[] invok) {
        StringBuilder callLinkBuilder = new StringBuilder();
        if (invok != null) {
            for (int i = invok.length - 1; i > 0; i--) {
                StackTraceElement trace = invok[i];
                String callPath = trace.getClassName();
                String callMtd = trace.getFileName();
                String mtdName = trace.getMethodName();
                int callLn = trace.getLineNumber();
                // && binds tighter than ||, so the underscore filter applies only to "com.toon"
                // classes, never to "com.syvero" ones.
                if (callPath.startsWith("com.syvero") || callPath.startsWith("com.toon") && !mtdName.contains("_")) {
                    callLinkBuilder.append("\t\n⇢")
                            .append(invok[i].getFileName().replace(".java", "."))
                            .append(mtdName).append("(")
                            .append(callMtd).append(":")
                            .append(callLn).append(")");
                }
            }
            // Cuts from the last "⇢" to the end, which drops the innermost kept frame entirely.
            // For two kept frames A and B, only A's entry and the separator before B remain.
            int lastIndex = callLinkBuilder.lastIndexOf("⇢");
            if (lastIndex != -1) {
                callLinkBuilder.replace(lastIndex, callLinkBuilder.length(), "");
            }
        } else {
            // A null array gives a fixed message instead of a chain.
            callLinkBuilder.append("unsupported stack trace.");
        }
        return callLinkBuilder.toString();
    }

    /**
     * 系统日志打印.
     *
     * @param msg 需要打印的内容.
     */
    private void printError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 系统日志打印.
     *
     * @param msg 需要打印的内容.
     */
    private void printErrorWithThrowable(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /**
     * 系统日志打印.
     *
     * @param msg 需要打印的内容.
     */
    private void printDebug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 字节数转换为KB单位.
     *
     * @param num 数据.
     * @return 转换后的数据.
     */
    private String format(long num) {
        // Divides by 1024; for example, 1536 bytes gives "1.500KB".
        float fPrice = (float) num / 1024;
        return format.format(fPrice) + "KB";
    }
}
