/*
 * Mostly read-only serializable entry holding a feed ID, name, user ID, URL, a contribution value
 * and sign-in days as strings, plus self and friend flags.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumTalentListBean implements Serializable {
    private String feedId;
    private String name;
    private String userid;
    private String url;
    private String contributionValue;
    /**
     * Both counts are strings, so they must be parsed before any numeric comparison.
     */
    private String signInDays;
    private boolean mySelf;
    private boolean friend;

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }

    public String getUserid() {
        return userid;
    }

    public String getUrl() {
        return url;
    }

    public String getContributionValue() {
        return contributionValue;
    }

    public String getSignInDays() {
        return signInDays;
    }

    public boolean isMySelf() {
        return mySelf;
    }

    public boolean isFriend() {
        return friend;
    }

    /**
     * friend is the only field with a setter, so it alone can change after the object is filled.
     */
    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
