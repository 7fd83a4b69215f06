/*
 * Models a share card on the detail page. It is an AuthorBean for the person who shared, extended
 * with the share comment text and with the feed id and author info of the person being shared.
 * Equality and hash cover both the inherited author fields and these three extras.
 */
package com.syvero.forum.content.detail.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 新的分享展示布局
 */

public class ForumContentDetailShareCardBean extends AuthorBean implements IContentDetailItemBean {
    private String commentContent;
    private String shareFeedId;//被分享人的Feedid
    private AuthorBean shareFeed;//被分享人的信息

    public ForumContentDetailShareCardBean(String id, String name, String imgSmall, String imgLarge) {
        super(id, name, imgSmall, imgLarge);
    }

    public ForumContentDetailShareCardBean(AuthorBean author) {
        // Copies the author's identity id, title, target and avatar positionally into the
        // four-argument super constructor.
        super(author.getIdentityId(), author.getTitle(), author.getTarget(), author.getAvatar());
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String shareCardShow) {
        this.commentContent = shareCardShow;
    }

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public AuthorBean getShareFeed() {
        return shareFeed;
    }

    public void setShareFeed(AuthorBean shareFeed) {
        this.shareFeed = shareFeed;
    }

    @Override
    public int getType() {
        return 998;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited AuthorBean fields are compared first. The three extra fields are then compared
        // null-safely, with two nulls counting as equal.
        if (!super.equals(o)) return false;

        ForumContentDetailShareCardBean that = (ForumContentDetailShareCardBean) o;

        if (commentContent != null ? !commentContent.equals(that.commentContent) : that.commentContent != null)
            return false;
        if (shareFeedId != null ? !shareFeedId.equals(that.shareFeedId) : that.shareFeedId != null)
            return false;
        return shareFeed != null ? shareFeed.equals(that.shareFeed) : that.shareFeed == null;

    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash and folds in each extra field with the usual 31
        // multiplier, using 0 for null, so it agrees with equals.
        int result = super.hashCode();
        result = 31 * result + (commentContent != null ? commentContent.hashCode() : 0);
        result = 31 * result + (shareFeedId != null ? shareFeedId.hashCode() : 0);
        result = 31 * result + (shareFeed != null ? shareFeed.hashCode() : 0);
        return result;
    }
}
