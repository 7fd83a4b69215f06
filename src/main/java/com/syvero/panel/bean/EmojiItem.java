/*
 * Serializable record of one emoji with its identifiers, file names, remote URLs for its GIF and
 * still icon, pack ids, last-use time, sort key, zip fields and a local drawable id, all reached
 * through plain getters and setters. The grid adapter reads tagPackId to choose a cell layout and
 * emojiIcon or emojiGif with their URLs to load the image. It also passes emojiPackId to the
 * loaders and uses emojiDesc as a caption or lookup key.
 */
package com.syvero.panel.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class EmojiItem implements Serializable,IRouter {
    private String emojiId; // String
    private String emojiFileName; // string
    private String emojiGifUrl; // String
    private String emojiIconUrl; // String
    /**
     * Shown as the caption on picture cells and as the pack name on recommended cells, and used as
     * the lookup key for common emoji.
     */
    private String emojiDesc; // String
    private String emojiPackId; // String
    private String emojiGif; // String
    private String emojiGifId; // String
    private String emojiIconId; // String
    /**
     * When it is non-empty and contains ".png", the adapter loads this still icon instead of the
     * GIF.
     */
    private String emojiIcon; // String
    private String lastUseTime;//string
    private String sort;//String
    /**
     * Chooses the cell layout: "0", "-1" and "-2" match the EmojiConstants pack ids, and any other
     * value, including null, gives the captioned picture cell.
     */
    private String tagPackId;//string
    private String zipId;//String
    private String zipUrl;//String

    /**
     * Read by the adapter only for items tagged with the built-in pack id "0"; it stays 0 unless
     * set.
     */
    private int emojiResId;// 表情资源文件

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
