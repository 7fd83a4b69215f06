/*
 * Holds the data a share action needs for one content item: a generic content, title, image and
 * link, per-target variants of link, image URL, title and text, and two protocol URLs. Almost
 * every member is a plain getter and setter pair with no cross-checks, so callers fill in the
 * fields their target needs and read them back. Title and text variants start as empty strings,
 * while links and image URLs start as null, so readers must handle both. getAppId is the one
 * derived value: it re-reads an app id from the JSON in attachData on each call. getDefaultIcon
 * loads a fallback bitmap from app resources.
 */
package com.syvero.forum.content.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShareContentItem
 * 内容分享
 */
public class ShareContentItem{

    /**
     * Both protocol URL fields are stored exactly as given, with no format check, and stay null
     * until set.
     */
    private String shareToonProtocolUrl;

    private String shareToonCircleProtocolUrl;

    public String getShareToonProtocolUrl() {
        return shareToonProtocolUrl;
    }

    public void setShareToonProtocolUrl(String shareToonProtocolUrl) {
        this.shareToonProtocolUrl = shareToonProtocolUrl;
    }

    public String getShareToonCircleProtocolUrl() {
        return shareToonCircleProtocolUrl;
    }

    public void setShareToonCircleProtocolUrl(String shareToonCircleProtocolUrl) {
        this.shareToonCircleProtocolUrl = shareToonCircleProtocolUrl;
    }

    /**
     * Raw JSON text. When it is non-empty and holds an appId key, that value wins over anything
     * passed to setAppId.
     */
    private String attachData;

    /**
     * Fallback app id, returned when attachData is empty, unparseable or lacks appId. getAppId
     * also overwrites it with any parsed value.
     */
    private String appId;

    /**
     * Re-parses attachData on every call instead of caching the parse. Example: after
     * setAttachData with {"appId":"a1"} and setAppId("b2"), this returns "a1" and leaves the field
     * as "a1". With attachData empty it returns "b2".
     */
    public String getAppId() {
        if(!TextUtils.isEmpty(attachData)){
            try {
                JSONObject jsonObject = new JSONObject(attachData);
                // The has check stops a missing key from throwing. Without it, getString would
                // raise JSONException and the result would come from the catch path instead.
                if(jsonObject.has("appId"))
                    appId = jsonObject.getString("appId");
            } catch (JSONException e) {
                // The exception is only printed, so the caller gets whatever appId held before
                // this call.
                e.printStackTrace();
            }
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    /**
     * Starts as an empty string, so getShareChannel returns "" rather than null until set.
     * setShareChannel(null) still stores null.
     */
    private String shareChannel = "";//分享来源标识

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    /**
     * rssId and mMyFeedId are stored as given. The getmMyFeedId and setmMyFeedId accessors keep
     * the field's m prefix in their names.
     */
    private String rssId;

    private String mMyFeedId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    /**
     * The generic content, title, image and link are independent of the per-target fields further
     * down. No getter falls back from a per-target field to these.
     */
    private String shareContent; //分享的本Item的内容

    private String shareTitle;   //分享item内容的标题

    private String shareImageUrl;//分享的item内容的图片链接 url

    private String shareUrl;     //分享的item内容的链接url

    /**
     * shareQQUrl is the only QQ link field; the QQ space target has its own shareQQSpaceUrl.
     */
    private String shareQQUrl;   //QQ分享的链接

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public void setShareQQUrl(String shareQQUrl) {
        this.shareQQUrl = shareQQUrl;
    }

    /**
     * Static accessor for the constant declared at the end of the class, so it can be read without
     * an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    /**
     * 分享 toon 链接
     */
    private String shareToonUrl;

    /**
     * 分享 toon 圈链接
     */
    private String shareToonCircleUrl;

    /**
     * 分享 微信 链接
     */
    private String shareWeChatUrl;

    /**
     * 分享 微信圈 链接
     */
    private String shareWeChatCircleUrl;

    /**
     * 分享 QQ空间 链接
     */
    private String shareQQSpaceUrl;

    /**
     * 分享 Toon 图片链接
     */
    private String shareToonImageUrl;

    /**
     * 分享 Toon圈 图片链接
     */
    private String shareToonCircleImageUrl;

    /**
     * 分享 微信 图片链接
     */
    private String shareWeChatImageUrl;

    /**
     * 分享 微信圈 图片链接
     */
    private String shareWeChatCircleImageUrl;

    /**
     * 分享 QQ 图片链接
     */
    private String shareQQImageUrl;

    /**
     * 分享 QQ空间 图片链接
     */
    private String shareQQSpaceImageUrl;

    /**
     * 分享 微博 图片链接
     */
    private String shareWeiBoImageUrl;




    /**
     * Titles and texts start as empty strings, so their getters return "" until set. The link and
     * image URL fields start null instead.
     */
    private String shareToonTitle = "";
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";

    /**
     * The text set differs from the title set: the texts have no circle variants, and
     * shareWeiBoText and shareMessageText have no matching title field.
     */
    private String shareToonText = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";
    private String shareMessageText = "";

    /**
     * Each link getter returns null when unset and applies no fallback to shareUrl or any other
     * field.
     */
    public String getShareToonUrl() {
        return shareToonUrl;
    }

    public void setShareToonUrl(String shareToonUrl) {
        this.shareToonUrl = shareToonUrl;
    }

    public String getShareToonCircleUrl() {
        return shareToonCircleUrl;
    }

    public void setShareToonCircleUrl(String shareToonCircleUrl) {
        this.shareToonCircleUrl = shareToonCircleUrl;
    }

    public String getShareWeChatUrl() {
        return shareWeChatUrl;
    }

    public void setShareWeChatUrl(String shareWeChatUrl) {
        this.shareWeChatUrl = shareWeChatUrl;
    }

    public String getShareWeChatCircleUrl() {
        return shareWeChatCircleUrl;
    }

    public void setShareWeChatCircleUrl(String shareWeChatCircleUrl) {
        this.shareWeChatCircleUrl = shareWeChatCircleUrl;
    }

    public String getShareQQSpaceUrl() {
        return shareQQSpaceUrl;
    }

    public void setShareQQSpaceUrl(String shareQQSpaceUrl) {
        this.shareQQSpaceUrl = shareQQSpaceUrl;
    }

    public String getShareToonImageUrl() {
        return shareToonImageUrl;
    }

    public void setShareToonImageUrl(String shareToonImageUrl) {
        this.shareToonImageUrl = shareToonImageUrl;
    }

    public String getShareToonCircleImageUrl() {
        return shareToonCircleImageUrl;
    }

    public void setShareToonCircleImageUrl(String shareToonCircleImageUrl) {
        this.shareToonCircleImageUrl = shareToonCircleImageUrl;
    }

    public String getShareWeChatImageUrl() {
        return shareWeChatImageUrl;
    }

    public void setShareWeChatImageUrl(String shareWeChatImageUrl) {
        this.shareWeChatImageUrl = shareWeChatImageUrl;
    }

    public String getShareWeChatCircleImageUrl() {
        return shareWeChatCircleImageUrl;
    }

    public void setShareWeChatCircleImageUrl(String shareWeChatCircleImageUrl) {
        this.shareWeChatCircleImageUrl = shareWeChatCircleImageUrl;
    }

    public String getShareQQImageUrl() {
        return shareQQImageUrl;
    }

    public void setShareQQImageUrl(String shareQQImageUrl) {
        this.shareQQImageUrl = shareQQImageUrl;
    }

    public String getShareQQSpaceImageUrl() {
        return shareQQSpaceImageUrl;
    }

    public void setShareQQSpaceImageUrl(String shareQQSpaceImageUrl) {
        this.shareQQSpaceImageUrl = shareQQSpaceImageUrl;
    }

    public String getShareToonTitle() {
        return shareToonTitle;
    }

    public void setShareToonTitle(String shareToonTitle) {
        this.shareToonTitle = shareToonTitle;
    }

    public String getShareToonCircleTitle() {
        return shareToonCircleTitle;
    }

    public void setShareToonCircleTitle(String shareToonCircleTitle) {
        this.shareToonCircleTitle = shareToonCircleTitle;
    }

    public String getShareWeChatTitle() {
        return shareWeChatTitle;
    }

    public void setShareWeChatTitle(String shareWeChatTitle) {
        this.shareWeChatTitle = shareWeChatTitle;
    }

    public String getShareWeChatCircleTitle() {
        return shareWeChatCircleTitle;
    }

    public void setShareWeChatCircleTitle(String shareWeChatCircleTitle) {
        this.shareWeChatCircleTitle = shareWeChatCircleTitle;
    }

    public String getShareQQTitle() {
        return shareQQTitle;
    }

    public void setShareQQTitle(String shareQQTitle) {
        this.shareQQTitle = shareQQTitle;
    }

    public String getShareQQSpaceTitle() {
        return shareQQSpaceTitle;
    }

    public void setShareQQSpaceTitle(String shareQQSpaceTitle) {
        this.shareQQSpaceTitle = shareQQSpaceTitle;
    }

    public String getShareToonText() {
        return shareToonText;
    }

    public void setShareToonText(String shareToonText) {
        this.shareToonText = shareToonText;
    }

    public String getShareWeChatText() {
        return shareWeChatText;
    }

    public void setShareWeChatText(String shareWeChatText) {
        this.shareWeChatText = shareWeChatText;
    }

    public String getShareWeiBoText() {
        return shareWeiBoText;
    }

    public void setShareWeiBoText(String shareWeiBoText) {
        this.shareWeiBoText = shareWeiBoText;
    }

    public String getShareQQText() {
        return shareQQText;
    }

    public void setShareQQText(String shareQQText) {
        this.shareQQText = shareQQText;
    }

    public String getShareQQSpaceText() {
        return shareQQSpaceText;
    }

    public void setShareQQSpaceText(String shareQQSpaceText) {
        this.shareQQSpaceText = shareQQSpaceText;
    }

    public String getShareMessageText() {
        return shareMessageText;
    }

    public void setShareMessageText(String shareMessageText) {
        this.shareMessageText = shareMessageText;
    }

    /**
     * Decodes a new Bitmap from the application context's resources on each call, on the calling
     * thread, with no caching. It reads no field, so instance state does not affect the result.
     * BitmapFactory returns null when the resource cannot be decoded.
     */
    public Bitmap getDefaultIcon(int resId) {
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), resId);
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }

    private static final long serialVersionUID = 1L;
}
