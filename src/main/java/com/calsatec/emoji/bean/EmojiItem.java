/*
 * Mutable data holder for a single emoji: its ids, pack and tag-pack ids, description, local file
 * name and resource id, icon and GIF ids and URLs, zip id and URL, last-use time and sort key.
 * Every member is a plain getter or setter with no checks or defaulting, so a field reads null (or
 * 0 for emojiResId) until some caller sets it.
 */
package com.calsatec.emoji.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Because the class is Serializable, any field added here must itself be serializable or marked
 * transient, or serializing an instance will throw NotSerializableException.
 */
public class EmojiItem implements IRouter,Serializable {

    private String emojiId;
    private String emojiFileName;
    /**
     * Kept as a String, the same type as EmojiPack.packId and the pack id constants in
     * EmojiConstants such as "0" and "-2", so comparisons need equals rather than ==.
     */
    private String emojiPackId;
    private String emojiDesc;
    private String  emojiGif;
    /**
     * The only primitive field: an unset item reports 0, so 0 cannot be told apart from a resource
     * id deliberately set to 0.
     */
    private int emojiResId;
    private String emojiIconUrl;
    private String emojiGifUrl;
    private String emojiGifId;
    private String emojiIconId;
    private String lastUseTime;
    private String emojiIcon;
    /**
     * Stored as text, so ordering by it directly is lexical: "10" sorts before "9" unless a caller
     * parses it to a number first; EmojiPack keeps its sort as an int.
     */
    private String sort;

    private String tagPackId;
    private String zipId;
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
