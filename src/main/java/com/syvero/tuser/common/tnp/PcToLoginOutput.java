/*
 * Holds the one downloadUrl string of the reply; it is null when none was set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Reply to a PC sign-in step; a download url means the app must be updated first.
 */
public class PcToLoginOutput implements Serializable {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
