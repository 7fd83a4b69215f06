/*
 * Extends the content detail bean with optional shared content, null when absent, and appends that
 * content's string, or "null", to the parent's toString output under the label shareCount.
 */
package com.syvero.content.business.detail.bean;

import com.syvero.content.business.bean.ShareModeBean;

public class ContentDetailShareBean extends ContentDetailBean {

    //转发的内容，不存在则为空
    private ShareModeBean shareContent;

    public ShareModeBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareModeBean shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public String toString() {

        String shareContentString = "null";
        if (getShareContent() != null) {
            shareContentString = getShareContent().toString();
        }

        return super.toString() + "[shareCount = " + shareContentString + "]";
    }
}
