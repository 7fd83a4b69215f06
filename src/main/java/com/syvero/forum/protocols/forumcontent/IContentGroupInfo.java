package com.syvero.forum.protocols.forumcontent;

/**
 * Description: group info interface
 */
public interface IContentGroupInfo {
    /**
     * @return group feedId
     */
    String getFeedId();

    /**
     * set group feedid
     * @param feedId feedId
     */
    void setFeedId(String feedId);

    /**
     *
     * @return join group userId
     */
    String getIdentity();

    /**
     * set userId
     * @param identity userId
     */
    void setIdentity(String identity);

    /**
     *
     * @return groupName
     */
    String getGroupName();

    /**
     * set groupName
     * @param groupName groupName
     */
    void setGroupName(String groupName);

    /**
     *
     * @return straight forumId
     */
    String getForumId();

    /**
     * Set straight forumId
     * @param forumId forumId
     */
    void setForumId(String forumId);
}
