package com.syvero.customhomepage.commonlib.net.progress;

/**
 * progress counts toward total in the same unit. Percent is progress * 100 / total, e.g. 250 of
 * 1000 is 25%. Guard against a total of 0.
 */
public interface ProgressListener {
    /**
     * 进度%
     * @param progress 进度
     * @param total 总数
     */
    void onProgress(long progress, long total);
    /**
     * Reports a failure in the tracked transfer instead of a progress update.
     */
    void onError(Throwable e);
}
