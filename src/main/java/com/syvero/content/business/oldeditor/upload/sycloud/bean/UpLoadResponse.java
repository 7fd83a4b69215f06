/*
 * Holds the outcome of one upload as four strings. The three-argument constructor fills code,
 * message and filePath and leaves pubUrl null, and only filePath can be changed afterwards through
 * a setter.
 */
package com.syvero.content.business.oldeditor.upload.sycloud.bean;

/**
 * The cloud store's answer to an upload: an empty code means the file is stored at pubUrl;
 * otherwise code and message say what went wrong. filePath is the local file it was for.
 */
public class UpLoadResponse {

    private String code;
    private String message;
    private String pubUrl;
    private String filePath;

    /**
     * The no-argument constructor leaves all four fields null.
     */
    public UpLoadResponse() {
    }

    public UpLoadResponse(String code, String message, String filePath) {
        this.code = code;
        this.message = message;
        this.filePath = filePath;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
