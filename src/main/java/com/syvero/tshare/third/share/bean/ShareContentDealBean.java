/*
 * Extends the share content fields with four integer codes that say how the title, content, URL
 * and image URL collections are to be handled when the result goes back to other modules. The
 * codes are not interpreted here; each one is 0 until it is set.
 */
package com.syvero.tshare.third.share.bean;

import com.syvero.tshare.store.bean.ShareContentBean;
import com.solbeto.router.interfaces.IRouter;

/**
 * 分享之后返回给其他模块的数组集合
 */
public class ShareContentDealBean extends ShareContentBean implements IRouter {
    /**
     * 分享title的集合处理类型
     */
    private int ShareTitleDealType;
    /**
     * 分享content的集合处理类型
     */
    private int ShareContentDealType;
    /**
     * 分享url的集合处理类型
     */
    private int ShareUrlDealType;
    /**
     * 分享imageUrl的集合处理类型
     */
    private int ShareImageUrlDealType;

    /**
     * Returns 0 when the title handling type was never set.
     */
    public int getShareTitleDealType() {
        return ShareTitleDealType;
    }

    /**
     * The field names start with a capital letter, so the setters assign them without "this." and
     * nothing is shadowed.
     */
    public void setShareTitleDealType(int shareTitleDealType) {
        ShareTitleDealType = shareTitleDealType;
    }

    public int getShareContentDealType() {
        return ShareContentDealType;
    }

    public void setShareContentDealType(int shareContentDealType) {
        ShareContentDealType = shareContentDealType;
    }

    /**
     * Returns 0 when the URL handling type was never set.
     */
    public int getShareUrlDealType() {
        return ShareUrlDealType;
    }

    public void setShareUrlDealType(int shareUrlDealType) {
        ShareUrlDealType = shareUrlDealType;
    }

    /**
     * Returns 0 when the image URL handling type was never set.
     */
    public int getShareImageUrlDealType() {
        return ShareImageUrlDealType;
    }

    public void setShareImageUrlDealType(int shareImageUrlDealType) {
        ShareImageUrlDealType = shareImageUrlDealType;
    }
}
