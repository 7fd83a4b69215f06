/*
 * Reports download success, progress against a total, failure with a code, or cancellation.
 */
package com.syvero.tskin.utils;

import java.io.File;

public interface DownloadCallback {
    void postSuccess(File file);

    void postDownloadProgress(long progress, long total);

    void postFail(File file, int loadResult);

    void postCancel(File file);
}
