/*
 * Holds one emoji's data as a mutable bean: identifiers, a drawable resource id, string fields for
 * gif and icon sources, a description, pack and tag-pack ids, last-use time, a sort value and zip
 * fields. Every field has a plain getter and setter with no validation or conversion. Every field
 * except the resource id is a String, including the time and sort values. Because the class is
 * Serializable, all of these fields take part in Java serialization, and renaming or retyping one
 * changes the serialized form.
 */
package com.syvero.content.business.widget.emoji.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class Emojicon implements IRouter,Serializable {

    private String emojiId;
    private String emojiFileName;
    /**
     * Android drawable resource id, and the only field the emoji grid adapter reads; the adapter
     * passes it straight to setImageResource.
     */
    private int emojiResId;
    private String emojiGif;
    private String emojiGifId;
    private String emojiGifUrl;
    private String emojiIconId;
    private String emojiIconUrl;
    private String emojiIcon;
    private String emojiDesc;
    private String emojiPackId;
    /**
     * lastUseTime and sort are strings, so comparing them directly orders them lexically: "10"
     * sorts before "9". Nothing here parses them into numbers.
     */
    private String lastUseTime;
    private String sort;
    private String tagPackId;

    private String zipId;
    private String zipUrl;

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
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
