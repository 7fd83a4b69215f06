/*
 * Serializable description of one emoji pack, with its id, display name, remote and local icon,
 * ordering, type and tag pack id, exposed through plain getters and setters with no other logic.
 */
package com.syvero.panel.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class EmojiPack implements Serializable,IRouter {

    private String packId;
    private String packName;//表情名字
    private String packIconUrl;//表情图片icon的url
    private int iconRes;//表情图本地的icon资源

    /**
     * Held as an int here, while EmojiItem keeps its sort value as a String, so the two can't be
     * compared directly.
     */
    private int sort;//排序
    private String emojiType;
    private String tagPackId;//string

    public String getPackIconUrl() {
        return packIconUrl;
    }

    public void setPackIconUrl(String packIconUrl) {
        this.packIconUrl = packIconUrl;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(String emojiType) {
        this.emojiType = emojiType;
    }

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

}
