/*
 * Implements every DownloadCallback method as a no-op, so a subclass overrides only the events it
 * handles.
 */
package com.calsatec.common.base.callback;

import java.io.File;

/**
 * DownloadCallback with empty bodies, so callers override only what they need.
 */
public class SimpleDownloadCallback implements DownloadCallback {

    /**
     * Receives the downloaded amount so far and the total.
     */
    @Override
    public void postDownloadProgress(long process, long total) {
    }

    @Override
    public void postCancel(File file) {
    }

    @Override
    public void postSuccess(File file) {
    }

    @Override
    public void postFail(File file, int code) {
    }
}
