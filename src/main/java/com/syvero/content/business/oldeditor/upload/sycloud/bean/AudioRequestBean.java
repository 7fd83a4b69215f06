/*
 * Adds one field, the target audio format, to the fields every upload request inherits from
 * BaseRequestUpload.
 */
package com.syvero.content.business.oldeditor.upload.sycloud.bean;

/**
 * A voice upload to the cloud store, with the format to turn it into.
 */
public class AudioRequestBean extends BaseRequestUpload {

    private String audioFormat;

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }
}
