/*
 * Serializable base of the upload requests: plain string fields with getters and setters and no
 * checks or defaults, extended by AudioRequestBean for voice. Every field stays null until its
 * setter runs.
 */
package com.syvero.content.business.oldeditor.upload.sycloud.bean;

/**
 * A file upload to the cloud store: the file, its suffix, whether it is public, where it comes from, its digest and the user's upload token.
 */
public class BaseRequestUpload implements java.io.Serializable {

    private String filePath;
    private String suffix;
    /**
     * Whether the file is public is kept as a string rather than a boolean and is passed on
     * exactly as set.
     */
    private String pub;
    private String clientIp;
    private String location;
    /**
     * Thumbnail settings travel as JSON text; this class neither builds nor parses that text.
     */
    private String thumbnailsJSONString;
    private String sha256;
    /**
     * The token is stored on each request and is serialized along with the other fields.
     */
    private String token;
    private String traceReserveMark;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getThumbnailsJSONString() {
        return thumbnailsJSONString;
    }

    public void setThumbnailsJSONString(String thumbnailsJSONString) {
        this.thumbnailsJSONString = thumbnailsJSONString;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceReserveMark() {
        return traceReserveMark;
    }

    public void setTraceReserveMark(String traceReserveMark) {
        this.traceReserveMark = traceReserveMark;
    }
}
