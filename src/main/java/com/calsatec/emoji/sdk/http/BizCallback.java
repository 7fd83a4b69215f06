package com.calsatec.emoji.sdk.http;

import com.syvero.tutils.ThreadPool;

/**
 * 业务回调抽象类
 */
public abstract class BizCallback {

    /**
     * 请求成功
     *
     * @param result 返回结果
     */
    public final void onSuccess(final String result) {
        // Every callback is posted to the main handler, so onCallSuccess and onCallFailed run on
        // the UI thread whatever thread reports the result.
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallSuccess(result);
            }
        });
    }

    /**
     * 业务失败
     *
     * @param errorCode   错误码
     * @param description 描述
     */
    public final void onFailed(final int errorCode, final String description) {
        // final so subclasses cannot skip the thread hop; they implement onCallFailed instead.
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallFailed(errorCode, description);
            }
        });
    }

    /**
     * 进度
     *
     * @param progress 下载进度
     */
    public void onProgress(final int progress) {
        // Not final and onCallProgress has an empty default, so subclasses may ignore progress.
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallProgress(progress);
            }
        });
    }

    /**
     * 进度回调
     *
     * @param progress 下载进度
     */
    public void onCallProgress(int progress) {
    }

    /**
     * 业务成功回调
     *
     * @param result 返回结果
     */
    public abstract void onCallSuccess(String result);

    /**
     * 请求错误
     *
     * @param errorCode   错误码
     * @param description 描述
     */
    public abstract void onCallFailed(int errorCode, String description);
}
