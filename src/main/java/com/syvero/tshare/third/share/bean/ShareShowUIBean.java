/*
 * Describes one share option as shown in the UI: a type key, a title, a drawable resource id and a
 * position type. The adapter reads the title and the image id.
 */
package com.syvero.tshare.third.share.bean;

import java.io.Serializable;

/**
 * Serializable, and all fields are Strings or ints, so instances can be put into Intent or Bundle
 * extras.
 */
public class ShareShowUIBean implements Serializable {

    /**
     * 分享UI类型标识
     */
    private String shareType;

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享图片id
     */
    private int shareImageId;
    /**
     * 位置类型
     */
    private int uiPositionType;


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Used by the adapter as a background resource; it is 0 when never set.
     */
    public int getShareImageId() {
        return shareImageId;
    }

    public void setShareImageId(int shareImageId) {
        this.shareImageId = shareImageId;
    }

    /**
     * Type key that tells share options apart; it is null until set.
     */
    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getUiPositionType() {
        return uiPositionType;
    }

    public void setUiPositionType(int uiPositionType) {
        this.uiPositionType = uiPositionType;
    }
}
