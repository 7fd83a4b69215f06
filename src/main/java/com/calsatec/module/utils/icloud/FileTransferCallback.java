package com.calsatec.module.utils.icloud;

/**
 * 文件传输的回调接口
 *
 */
public abstract class FileTransferCallback {
    /**
     * 开始
     *
     * @param referenceId
     */
    public void onStart(int referenceId) {
    }

    /**
     * 进度
     *
     * @param referenceId
     * @param current    当前进度
     * @param total      总进度
     */
    public void onProgress(int referenceId, long current, long total) {
    }

    /**
     * 完成
     *
     * @param referenceId
     * @param data
     */
    public void onFinish(int referenceId, String data) {
    }

    /**
     * 被取消
     *
     * @param referenceId
     */
    public void onCancel(int referenceId) {
    }

    /**
     * 失败
     *
     * @param referenceId
     * @param errCode
     * @param errMsg
     */
    public void onFail(int referenceId, int errCode,
                       String errMsg) {
    }

    /**
     * 详细错误
     *
     * @param referenceId
     * @param errCode
     * @param errMsg
     */
    public void onDetailFail(int referenceId, int errCode,
                             String errMsg) {
        // By default a detailed failure is reported through onFail, so a subclass that only
        // overrides onFail still hears about it; override this to handle both separately.
        onFail(referenceId, errCode, errMsg);
    }

    /**
     * Like the other hooks this does nothing unless overridden, so callers may invoke any callback
     * without checking for a listener.
     */
    public void onPause(int referenceId) {
    }
}
