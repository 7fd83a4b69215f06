/*
 * Mutable holder for the values around one upload: a download domain, a public URL, generated
 * thumbnail URLs, the upload target, a local URL, an image URL, and strings for a chunk id,
 * chunk-upload metadata and block info. It has only unchecked getters and setters, so each field
 * is null until set and nothing ties the fields to one another.
 */
package com.syvero.toongine.common.utils.camera;

import java.util.List;

public class TNPRtnUploadReq {

    // 下载域名，借口返回,下载地址
    private String domainUrl;

    // 公开地址的文件url
    private String pubUrl;

    // 生成的图片的url集合
    private List<String> thumbnailUrls;

    // 上传地址
    private String uploadUrl;

  
    /**
     * Stored as given; nothing in this class derives it from or checks it against the remote URLs.
     */
    private String localUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Declared after its own accessors; field order has no effect in Java, so the pairs can be
     * moved freely.
     */
    private String imageUrl;

    public String getStoid() {
        return stoid;
    }

    public void setStoid(String stoid) {
        this.stoid = stoid;
    }

    private String stoid; //分片id

    public String getUploadMeta() {
        return uploadMeta;
    }

    public void setUploadMeta(String uploadMeta) {
        this.uploadMeta = uploadMeta;
    }

    //分片上传时的返回
    private String uploadMeta;

    public String getBlockInfos() {
        return blockInfos;
    }

    public void setBlockInfos(String blockInfos) {
        this.blockInfos = blockInfos;
    }

    /**
     * Block info is held as a single String rather than a list, so any per-block structure has to
     * be encoded and parsed by the caller.
     */
    private String blockInfos;

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    /**
     * Returns the same list instance passed to setThumbnailUrls, so later changes through either
     * reference are seen by both.
     */
    public List<String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    public void setThumbnailUrls(List<String> thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
