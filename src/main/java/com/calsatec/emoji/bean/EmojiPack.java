/*
 * Mutable data holder for one emoji pack: its id, tag-pack id, name, type, sort position and an
 * icon given either as a URL or as an int resource id, with plain getters and setters and no
 * validation.
 */
package com.calsatec.emoji.bean;

import com.solbeto.router.interfaces.IRouter;

/**
 * Unlike EmojiItem this class is not Serializable, so instances cannot go through Java
 * serialization as they stand.
 */
public class EmojiPack implements IRouter{

    private String emojiType;
    private String packId;
    /**
     * An int, so packs compare numerically; an unset pack has sort 0 and iconRes 0.
     */
    private int sort;
    private String packIconUrl;
    private int iconRes;
    private String packName;
    private  String   tagPackId;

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
