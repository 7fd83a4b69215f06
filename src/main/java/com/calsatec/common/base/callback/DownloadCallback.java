/*
 * Download listener: progress as a count against a total, plus cancel, success and failure
 * outcomes with the file and an error code.
 */
package com.calsatec.common.base.callback;

import java.io.File;

public interface DownloadCallback {
    void postDownloadProgress(long process, long total);

    void postCancel(File file);

    void postSuccess(File file);

    void postFail(File file, int code);
}
