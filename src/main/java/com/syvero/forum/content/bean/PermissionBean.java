/*
 * Serializable holder of a permission string, the feed id it applies to and a TNPFeed. The feed
 * can be set but has no getter in this class, while permission and feedId are both read and
 * written.
 */
package com.syvero.forum.content.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import java.io.Serializable;

public class PermissionBean implements Serializable {
    private String permission;
    private String feedId;
    private TNPFeed feed;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
