/*
 * The tab item of a topic's detail, which keeps a tab status next to comment and like counts and
 * answers the fixed type code 103.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailTabStatus;
import java.io.Serializable;

public class ContentDetailTabBean implements Serializable, IContentDetailItemBean {
    private ContentDetailTabStatus tabStatus;
    /**
     * Primitive ints, so counts that were never set read as 0.
     */
    private int commentCount;
    private int likeCount;

    public ContentDetailTabStatus getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(ContentDetailTabStatus tabStatus) {
        this.tabStatus = tabStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getType() {
        return 103;
    }
}
