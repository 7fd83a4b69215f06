/*
 * Serializable request bean for a cloud file upload. It carries file path, suffix, visibility,
 * client IP, location, SHA256 digest, user token and a thumbnail list, which is held as a JSON
 * string.
 */
package com.syvero.forum.content.lib.content.sycloud.bean;

import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;
import java.util.List;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.Thumbnail;

public class BaseRequestUpload implements Serializable {
    /**
     * The fixed serialVersionUID keeps already serialized instances readable while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -4144297513537788269L;
    private String filePath;//文件路径
    private String suffix;	//文件后缀名
    private String pub;	//是否公开
    private String clientIp;	//客户端IP
    private String location;	//所在位置
    private String thumbnailsJSONString;	//缩略图
    private String sha256;	//SHA256摘要
    private String token;	//用户TOKEN
    private String traceReserveMark;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTraceReserveMark() {
        return null;
    }

    public void setTraceReserveMark(String traceReserveMark) {
        this.traceReserveMark = traceReserveMark;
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

    /**
     * The thumbnail list is converted to JSON at once and only the string is kept. This call and
     * setThumbnailsJSONString write the same field, so whichever runs last wins.
     */
    public void addThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnailsJSONString = JsonConversionUtil.toJson(thumbnails);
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
}
