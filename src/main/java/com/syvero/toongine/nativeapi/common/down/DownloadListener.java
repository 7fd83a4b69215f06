/*
 * onPause and onCancel receive the page callback passed to pause or cancel, so the listener can
 * answer that call.
 */
package com.syvero.toongine.nativeapi.common.down;

import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

/**
 * 下载任务的进度与结果
 */
public interface DownloadListener {

    void onFinished();

    /** 0-1 */
    void onProgress(float progress);

    void onPause(ICallBackFunction function);

    void onCancel(ICallBackFunction function);

    void onFaile(String errorMessage);
}
