/*
 * Adds to the inherited upload result one outputUrl string, which stays null until setOutputUrl is
 * called.
 */
package com.syvero.content.business.oldeditor.upload.sycloud.bean;

/**
 * The cloud store's answer to a voice upload: where the converted recording is.
 */
public class UploadAudioResponse extends UpLoadResponse {

    private String outputUrl;

    public String getOutputUrl() {
        return outputUrl;
    }

    public void setOutputUrl(String outputUrl) {
        this.outputUrl = outputUrl;
    }
}
