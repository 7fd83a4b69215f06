/*
 * Plain data holder for one emoji: its ids, resource id, file names, description, pack ids, use
 * time, sort key and zip fields. Each field is read and written through a bare getter and setter,
 * with no checks or defaults. It is Serializable and an IRouter, so lists of it can be handed out
 * through the router, as ContentEmojiProvider does. ContentEmojiUtils fills only the id, resource
 * id, description, gif, pack id and tag pack id, and every other field stays null.
 */
package com.syvero.content.business.emoji;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Emoji
 */
public class ContentEmojiItem implements IRouter, Serializable{

    /**
     * Unique key of the emoji; in the default list it comes from ContentEmoji.TOON_EMOJI_ID at the
     * same index as the resource id.
     */
    private String emojiId;//emoji表情唯一标识

    /**
     * 表情原ID
     */
    private int emojiResId;

    /**
     * Not set when the default list is built, so it stays null for those items.
     */
    private String emojiFileName;

    /**
     * 动态图文件名
     */
    private String emojiGifUrl;

    /**
     * 普通emoji文件名
     */
    private String emojiIconUrl;

    /**
     * 图文混排中以此字段为关键字匹配
     */
    private String emojiDesc;

    /**
     * PackId
     */
    private String emojiPackId;

    /**
     * gif
     */
    private String emojiGif;

    /**
     * emojiGifId
     */
    private String emojiGifId;

    /**
     * iconId
     */
    private String emojiIconId;

    /**
     * emojiIcon
     */
    private String emojiIcon;

    /**
     * LastUseTime
     */
    private String lastUseTime;

    /**
     * sort
     */
    private String sort;

    /**
     * TagPackId
     */
    private String tagPackId;

    /**
     * zipId
     */
    private String zipId;

    /**
     * zipURl
     */
    private String zipUrl;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public String getEmojiGifUrl() {
        return emojiGifUrl;
    }

    public void setEmojiGifUrl(String emojiGifUrl) {
        this.emojiGifUrl = emojiGifUrl;
    }

    public String getEmojiIconUrl() {
        return emojiIconUrl;
    }

    public void setEmojiIconUrl(String emojiIconUrl) {
        this.emojiIconUrl = emojiIconUrl;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public void setEmojiDesc(String emojiDesc) {
        this.emojiDesc = emojiDesc;
    }

    public String getEmojiPackId() {
        return emojiPackId;
    }

    public void setEmojiPackId(String emojiPackId) {
        this.emojiPackId = emojiPackId;
    }

    /**
     * In the default list this is null for any item at index 64 or higher.
     */
    public String getEmojiGif() {
        return emojiGif;
    }

    public void setEmojiGif(String emojiGif) {
        this.emojiGif = emojiGif;
    }

    public String getEmojiGifId() {
        return emojiGifId;
    }

    public void setEmojiGifId(String emojiGifId) {
        this.emojiGifId = emojiGifId;
    }

    public String getEmojiIconId() {
        return emojiIconId;
    }

    public void setEmojiIconId(String emojiIconId) {
        this.emojiIconId = emojiIconId;
    }

    public String getEmojiIcon() {
        return emojiIcon;
    }

    public void setEmojiIcon(String emojiIcon) {
        this.emojiIcon = emojiIcon;
    }

    /**
     * Kept as a String; nothing in this class parses or checks its format.
     */
    public String getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * The default list sets this to the same pack id, "0", as emojiPackId.
     */
    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
