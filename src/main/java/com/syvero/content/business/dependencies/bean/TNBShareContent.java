/*
 * Collects what one share action needs: common fields for channel, id, content, title, image and
 * link, plus per-channel variants of image url, link, title and text. getAppId is the one derived
 * value, reading an appId out of the attachData JSON string when present and otherwise returning
 * the field set by setAppId. Title and text variants and shareChannel start as empty strings while
 * url fields start null, so callers testing a value must handle both. getDefaultIcon decodes a
 * bitmap resource through the application context on each call.
 */
package com.syvero.content.business.dependencies.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBShareContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "" rather than null, so reading it before setShareChannel never yields null.
	 */
	private String shareChannel = "";
	private String rssId;
	private String shareContent;
	private String shareTitle;
	private String shareImageUrl;
	private String shareUrl;
	private String shareQQUrl;

	/**
	 * Expected to hold a JSON object string; getAppId parses it again on each call.
	 */
	private String attachData;
	/**
	 * When attachData is non-empty and parses as a JSON object with an appId key, that value
	 * overwrites the field and is returned. For example, after setAppId("b") and setAttachData
	 * with {"appId":"a1"}, this returns "a1" and the field now holds "a1", so the earlier setter
	 * value is lost. Without that key, or with empty attachData, the stored field is returned
	 * unchanged.
	 */
	public String getAppId() {
		if (!TextUtils.isEmpty(this.attachData)) {
			try {
				JSONObject json = new JSONObject(this.attachData);
				if (json.has("appId")) {
					// Storing into the field makes the parsed value stick: a later call after
					// attachData is emptied still returns it.
					this.appId = json.getString("appId");
				}
			} catch (JSONException e) {
				// Malformed JSON is only printed to the error stream; the method then returns
				// whatever appId already holds, possibly null.
				e.printStackTrace();
			}
		}
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Set directly by setAppId, but getAppId replaces it whenever attachData carries an appId key.
	 */
	private String appId;

	public String getAttachData() {
		return attachData;
	}

	public void setAttachData(String attachData) {
		this.attachData = attachData;
	}

	/**
	 * @return the shareChannel
	 */
	public String getShareChannel() {
		return shareChannel;
	}

	/**
	 * @param shareChannel
	 *            the shareChannel to set
	 */
	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}

	/**
	 * @return the rssId
	 */
	public String getRssId() {
		return rssId;
	}

	/**
	 * @param rssId
	 *            the rssId to set
	 */
	public void setRssId(String rssId) {
		this.rssId = rssId;
	}

	/**
	 * @return the mMyFeedId
	 */
	public String getmMyFeedId() {
		return mMyFeedId;
	}

	/**
	 * @param mMyFeedId
	 *            the mMyFeedId to set
	 */
	public void setmMyFeedId(String mMyFeedId) {
		this.mMyFeedId = mMyFeedId;
	}

	private String mMyFeedId;

	/**
	 * @return the shareContent
	 */
	public String getShareContent() {
		return shareContent;
	}

	/**
	 * @param shareContent
	 *            the shareContent to set
	 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * @return the shareTitle
	 */
	public String getShareTitle() {
		return shareTitle;
	}

	/**
	 * @param shareTitle
	 *            the shareTitle to set
	 */
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * @return the shareImageUrl
	 */
	public String getShareImageUrl() {
		return shareImageUrl;
	}

	/**
	 * @param shareImageUrl
	 *            the shareImageUrl to set
	 */
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * @param shareUrl
	 *            the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * @return the shareQQUrl
	 */
	public String getShareQQUrl() {
		return shareQQUrl;
	}

	/**
	 * @param shareQQUrl
	 *            the shareQQUrl to set
	 */
	public void setShareQQUrl(String shareQQUrl) {
		this.shareQQUrl = shareQQUrl;
	}

	/**
	 * Returns the fixed serial version 1L; being static, it describes the class, not an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Per-channel image url overrides; unlike the title and text fields they start null.
	 */
	private String shareToonImageUrl;
	private String shareToonCircleImageUrl;
	private String shareWeChatImageUrl;
	private String shareWeChatCircleImageUrl;
	private String shareQQImageUrl;
	private String shareQQSpaceImageUrl;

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

	/**
	 * Per-channel link overrides, null until set; the QQ link for this group is the shareQQUrl
	 * field declared earlier.
	 */
	private String shareToonUrl;
	private String shareToonCircleUrl;
	private String shareWeChatUrl;
	private String shareWeChatCircleUrl;
	private String shareQQSpaceUrl;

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

	/**
	 * Per-channel titles start as "", so an unset title reads empty rather than null.
	 */
	private String shareToonTitle = "";
	private String shareToonCircleTitle = "";
	private String shareWeChatTitle = "";
	private String shareWeChatCircleTitle = "";
	private String shareQQTitle = "";
	private String shareQQSpaceTitle = "";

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

	/**
	 * Per-channel body texts, also "" until set; this group also covers WeiBo and a message text,
	 * which the title group does not.
	 */
	private String shareToonText = "";
	private String shareWeChatText = "";
	private String shareWeiBoText = "";
	private String shareQQText = "";
	private String shareQQSpaceText = "";
	private String shareMessageText = "";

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
	 * Decodes the drawable resource with the given id using the resources of the context from
	 * AppContextUtils, creating a new Bitmap on every call with no caching.
	 * BitmapFactory.decodeResource returns null when the resource cannot be decoded as an image,
	 * so callers must check the result.
	 */
	public Bitmap getDefaultIcon(int id) {
		Bitmap icon = BitmapFactory
				.decodeResource(AppContextUtils.getAppContext().getResources(), id);
		return icon;
	}

	/**
	 * The WeiBo image url is declared apart from the other image overrides but behaves the same
	 * way, null until set.
	 */
	private String shareWeiBoImageUrl;

	public String getShareWeiBoImageUrl() {
		return shareWeiBoImageUrl;
	}

	public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
		this.shareWeiBoImageUrl = shareWeiBoImageUrl;
	}
}
