package com.calsatec.emoji.sdk.http;

import com.syvero.tnetwork.utils.ThreadPool;

/**
 * Http请求回调抽象类
 */
public abstract class HttpCallback {

    /**
     * 请求成功
     *
     * @param result 返回结果
     */
    public final void onSuccess(final String result) {
        // Same thread rule as BizCallback, but posted through the tnetwork ThreadPool's main
        // handler.
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallSuccess(result);
            }
        });
    }

    /**
     * 请求错误
     *
     * @param errorCode   错误码
     * @param description 错误描述
     */
    public final void onError(final int errorCode, final String description) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallError(errorCode, description);
            }
        });
    }

    /**
     * 请求的下载进度
     *
     * @param progress 下载进度
     */
    public final void onProgress(final int progress) {
        // Unlike BizCallback, progress is final here and onCallProgress is abstract, so every
        // subclass must implement it.
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallProgress(progress);
            }
        });
    }

    /**
     * 请求成功结果
     *
     * @param result 返回结果
     */
    protected abstract void onCallSuccess(String result);

    /**
     * 请求错误回调
     *
     * @param errorCode   errorCode
     * @param description 描述
     */
    protected abstract void onCallError(int errorCode, String description);

    /**
     * 下载进度
     *
     * @param progress 下载进度
     */
    protected abstract void onCallProgress(int progress);
}
