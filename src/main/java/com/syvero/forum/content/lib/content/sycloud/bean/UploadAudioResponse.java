/*
 * Response bean for an audio upload, extending UpLoadResponse with a message, ids and URLs for
 * input and output, transcoding parameters and a file size. Every field is a plain getter/setter
 * pair with no checks.
 */
package com.syvero.forum.content.lib.content.sycloud.bean;

import com.syvero.content.business.oldeditor.upload.sycloud.bean.UpLoadResponse;

public class UploadAudioResponse extends UpLoadResponse {
    private String message;
    private String inputStoid;
    private String inputUrl;
    private String outputStoid;
    private String outputUrl;
    private String paramString;	//转码参数
    /**
     * fileSize is a primitive long, so it reads 0 when never set, while the String fields read
     * null.
     */
    private long fileSize;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInputStoid() {
        return inputStoid;
    }

    public void setInputStoid(String inputStoid) {
        this.inputStoid = inputStoid;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public String getOutputStoid() {
        return outputStoid;
    }

    public void setOutputStoid(String outputStoid) {
        this.outputStoid = outputStoid;
    }

    public String getOutputUrl() {
        return outputUrl;
    }

    public void setOutputUrl(String outputUrl) {
        this.outputUrl = outputUrl;
    }

    public String getParamString() {
        return paramString;
    }

    public void setParamString(String paramString) {
        this.paramString = paramString;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
