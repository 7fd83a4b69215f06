/*
 * Bean whose six string fields are filled through setters only. Being Serializable, the whole bean
 * can be handed on as one serialized object, and the receiving side reads the fields after
 * deserializing it.
 */
package com.syvero.tshare.third.share.bean;

import java.io.Serializable;

/**
 * 分享到好友的数据，经路由交给消息模块的选择好友页面
 */
public class ShareToonFriendsBean implements Serializable {

    private String feedId;
    private String shareUrl;
    private String shareImageUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * Any field may stay null, because nothing here checks that a value was set before the bean is
     * passed on.
     */
    private String shareType;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
