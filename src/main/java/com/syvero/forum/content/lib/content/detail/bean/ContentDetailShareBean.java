/*
 * A shared item inside a topic's detail: icon, title, the sharer's comment and the sharer's feed
 * id. It is read-only, and getType answers the fixed code 6.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDetailShareBean implements Serializable, IContentDetailItemBean {
    private String icon;
    private String title;
    private String commentContent;
    private String sharerFeedId;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    @Override
    public int getType() {
        return 6;
    }
}
