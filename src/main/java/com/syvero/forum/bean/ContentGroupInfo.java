/*
 * Plain implementation of IContentGroupInfo that stores forum id, feed id, identity and group name
 * and returns them unchanged. All four start as null.
 */
package com.syvero.forum.bean;

import com.syvero.forum.protocols.forumcontent.IContentGroupInfo;

public class ContentGroupInfo implements IContentGroupInfo {
    private String forumId;
    private String feedId;
    private String identity;
    private String groupName;



    @Override
    public String getForumId() {
        return forumId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    /**
     * The setters are part of the interface, so code holding only an IContentGroupInfo can still
     * fill the object.
     */
    @Override
    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    @Override
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
