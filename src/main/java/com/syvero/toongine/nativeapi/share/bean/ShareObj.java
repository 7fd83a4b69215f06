/*
 * Holds the share content a page sets for one channel. ShareThirdParty reads title, describe,
 * iconUrl and targetUrl into the channel map. The other fields carry extra data for return
 * handling, protocol links and the sharing feed or app.
 */
package com.syvero.toongine.nativeapi.share.bean;

/**
 * 页面为某个分享渠道设置的分享内容
 */
public class ShareObj {

    /**
     * Every field starts null. dealMap stores a null field as a null value rather than leaving the
     * key out.
     */
    private String title;
    private String describe;
    private String targetUrl;
    private String iconUrl;
    private String returnTag;
    private String attachData;
    /**
     * The getter and setter are kept separate from targetUrl, so the two links can differ.
     */
    private String toonProtocolUrl;
    private String feedId;
    private String appId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setReturnTag(String returnTag) {
        this.returnTag = returnTag;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getAppId() {
        return appId;
    }
}
