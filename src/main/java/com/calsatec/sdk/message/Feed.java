/*
 * Plain data holder for a feed entry, with four string properties that are all null until set.
 */
package com.calsatec.sdk.message;

public class Feed {
    /**
     * The class defines no equals or hashCode, so two Feeds with the same feedId are still
     * different objects.
     */
    private String feedId;
    private String userId;
    private String title;
    private String avatarId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
}
