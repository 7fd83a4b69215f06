/*
 * Receives the outcome of a RequestCall: either onFailure or onResponse, plus upload progress
 * while a request body is being written.
 */
package com.syvero.toongine.nativeapi.common.net.request.callback;

import okhttp3.Response;

/**
 * 请求结果（在请求线程回调）：失败给出 HTTP 状态码（网络错误为 -1），上传时回报进度（0-1）
 */
public interface MyCallBack {

    void onFailure(int code);

    void onResponse(Response response);

    void inProgress(float progress, long total);
}
