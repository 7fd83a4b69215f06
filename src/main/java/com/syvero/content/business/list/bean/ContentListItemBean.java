/*
 * Plain serializable holder for one listed content, read and written only through its getters and
 * setters, with no checks.
 */
package com.syvero.content.business.list.bean;

import com.syvero.content.business.router.share.bean.ShareContentBean;
import java.util.List;

/**
 * One content of a content list: how it shows, its media and, for a shared one (show type 7), what it shares.
 */
public class ContentListItemBean implements java.io.Serializable {

    /**
     * A boxed Integer, so it is null when never set, and unboxing it then throws.
     */
    private Integer showType;
    /**
     * Nothing here creates the list, so it is null until a setter runs.
     */
    private List<ContentMediaBean> mediaList;
    private ShareContentBean shareContent;

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public List<ContentMediaBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<ContentMediaBean> mediaList) {
        this.mediaList = mediaList;
    }

    public ShareContentBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContentBean shareContent) {
        this.shareContent = shareContent;
    }
}
