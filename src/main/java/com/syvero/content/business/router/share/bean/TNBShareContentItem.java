/*
 * Carries what is needed to share one item of content: a generic title, text, image and link, plus
 * per-channel titles, texts, image URLs, link URLs and protocol URLs. Callers fill it through the
 * setters and read back the values for the channel they share to. Only getAppId and getDefaultIcon
 * do more than return a field: the first may rewrite appId from the JSON in attachData, and the
 * second loads an image from the app's resources. Two pairs of accessors share the feed id field.
 */
package com.syvero.content.business.router.share.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBShareContentItem {
    private String shareTitle;
    private String shareContent;
    private String appId;
    /**
     * Optional JSON text; when it parses and holds an appId key, that value replaces appId on the
     * next getAppId call.
     */
    private String attachData;
    /**
     * Starts as an empty string rather than null, so reading it before any set gives "".
     */
    private String shareChannel = "";
    /**
     * Read and written through both getmMyFeedId/setmMyFeedId and getMyFeedId/setMyFeedId, so
     * either pair sees changes made through the other.
     */
    private String mMyFeedId;
    private String shareImageUrl;
    private String shareUrl;
    private String shareQQUrl;
    private String shareToonImageUrl;//TOON的分享
    private String shareToonCircleImageUrl;//TOON空间的分享
    private String shareWeChatImageUrl;//微信的分享
    private String shareWeChatCircleImageUrl;//微信朋友圈的分享
    private String shareQQImageUrl;//QQ的分享
    private String shareQQSpaceImageUrl;//QQ空间的分享
    private String shareWeiBoImageUrl;//微博的分享
    private String contentId;
    //标题
    private String shareToonTitle = "";//  TOON的分享标题
    /**
     * Like the text fields below, per-channel titles default to an empty string, so an unset
     * channel reads as "" while the image and link fields read as null.
     */
    private String shareToonCircleTitle = "";//  TOON空间的分享标题
    private String shareWeChatTitle = "";//  微信的分享标题
    private String shareWeChatCircleTitle = "";//  微信朋友圈的分享标题
    private String shareQQTitle = "";//  QQ的分享标题
    private String shareQQSpaceTitle = "";//  QQ空间的分享标题
    //文案
    private String shareToonCircleText = "";//TOON空间的分享文案
    private String shareToonText = "";//TOON的分享文案
    private String shareWeChatText = "";//  微信的分享文案
    private String shareWeiBoText = "";//  新浪微博的分享文案
    private String shareQQText = "";//  QQ的分享文案
    private String shareQQSpaceText = "";//  QQ空间的分享文案
    private String shareMessageText = "";//短信分享的内容
    //跳转地址
    private String shareToonProtocolUrl;  //toon圈子跳转的协议地址
    private  String shareToonCircleProtocolUrl;   //分享TOON空间跳转的协议地址

    /**
     * Per-channel link URLs start as null, as do shareUrl and shareQQUrl, so a channel whose URL
     * was never set yields null and not an empty string.
     */
    private String shareToonUrl;
    private String shareToonCircleUrl;
    private String shareWeChatUrl;
    private String shareWeChatCircleUrl;
    private String shareQQSpaceUrl;
    private String rssId;
    private String objId;
    /**
     * serialVersionUID
     */

    private static final long serialVersionUID = 1L;

    /**
     * Leaves every field at its declared default; no setter has to be called before any other.
     */
    public TNBShareContentItem() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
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
     * Each call re-parses attachData when it is non-empty and, if the JSON has an appId key,
     * stores that value in appId before returning it, overriding any setAppId value. Example:
     * after setAppId("x") and setAttachData("{\"appId\":\"y\"}") this returns "y", and it keeps
     * returning "y" after attachData is cleared, because the field itself was overwritten.
     */
    public String getAppId() {
        // TextUtils.isEmpty treats null and "" alike, so either one skips parsing and returns the
        // stored appId.
        if(!TextUtils.isEmpty(attachData)){
            try {
                JSONObject attachJson = new JSONObject(attachData);
                // The has check skips JSON without the key, leaving appId untouched rather than
                // throwing.
                if(attachJson.has("appId")){
                    appId = attachJson.getString("appId");
                }
            } catch (JSONException e) {
                // Invalid JSON is only logged; the method then returns whatever appId already
                // holds, which may be null.
                e.printStackTrace();
            }
        }
        return appId;
    }

    public String getShareToonCircleText() {
        return shareToonCircleText;
    }

    public void setShareToonCircleText(String shareToonCircleText) {
        this.shareToonCircleText = shareToonCircleText;
    }


    /**
     * The value set here is only what getAppId returns when attachData is empty, cannot be parsed
     * or lacks an appId key.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    /**
     * Stored as given; it is parsed only later inside getAppId, so a malformed value fails there,
     * quietly, rather than here.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    /**
     * Returns "" until set, unless setShareChannel was given null.
     */
    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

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

    public static long getSerialVersionUID() {
        return serialVersionUID;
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
     * Decodes the drawable resource with the given id through the application context on every
     * call, so each call returns a new Bitmap; BitmapFactory returns null when the resource cannot
     * be decoded as an image.
     */
    public Bitmap getDefaultIcon(int id) {
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), id);
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * Returns the same field as getmMyFeedId.
     */
    public String getMyFeedId() {
        return mMyFeedId;
    }

    /**
     * Writes the same field as setmMyFeedId, so whichever of the two is called last wins.
     */
    public void setMyFeedId(String myFeedId) {
        mMyFeedId = myFeedId;
    }
}
