/*
 * Result callback for network requests. Callers invoke onSuccess, onFailed or onProgress. Each
 * posts a Runnable to ThreadPool.getMainHandler(), and that Runnable calls the matching onCall*
 * hook, so the hook runs on that handler's thread rather than the caller's.
 */
package com.calsatec.sdk.http;

import com.syvero.tutils.ThreadPool;

/**
 * 网络请求结果回调
 */
public abstract class BizCallback {

    /**
     * 请求成功回调
     *
     * @param content
     */
    public abstract void onCallSuccess(String content);

    /**
     * Returns at once; onCallSuccess runs only when the handler processes the posted Runnable.
     */
    public final void onSuccess(final String content) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallSuccess(content);
            }
        });
    }

    /**
     * 请求失败回调
     *
     * @param errorCode   错误码
     * @param description 错误描述
     */
    public abstract void onCallFailed(int errorCode, String description);

    public final void onFailed(final int errorCode, final String description) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallFailed(errorCode, description);
            }
        });
    }

    /**
     * 进度回调
     *
     * @param percent 百分比
     */
    public void onCallProgress(int percent) {
    }

    /**
     * This method is not final, unlike onSuccess and onFailed, so an override can skip the post.
     * onCallProgress does nothing by default, so progress handling is optional.
     */
    public void onProgress(final int percent) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallProgress(percent);
            }
        });
    }
}
