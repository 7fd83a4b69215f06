package com.calsatec.sdk.http;

import com.syvero.tnetwork.utils.ThreadPool;

/**
 * Same main-thread relay as BizCallback, but the entry points are package-private, so only code in
 * this package can trigger them, and all three hooks must be implemented.
 */
public abstract class HttpCallback{

    /**
     * 请求成功回调
     *
     * @param content
     */
    protected abstract void onCallSuccess(String content);

    /**
     * Package-private and final: callers outside com.calsatec.sdk.http cannot deliver results, and
     * subclasses cannot bypass the main-thread post.
     */
    final void onSuccess(final String content){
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
    protected abstract void onCallError(int errorCode, String description);

    final void onError(final int errorCode, final String description){
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallError(errorCode, description);
            }
        });
    }

    /**
     * 进度回调
     *
     * @param percent 百分比
     */
    protected abstract void onCallProgress(int percent);

    /**
     * Each progress value is a separate post, so rapid updates queue up on the main thread in
     * order.
     */
    final void onProgress(final int percent){
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallProgress(percent);
            }
        });
    }
}
