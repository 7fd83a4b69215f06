/*
 * A serializable read-only entry for a group's content: an app id, a URL, an icon, a name and a
 * member value.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumMainGroupContentItem implements Serializable {
    private long appId;
    private String url;
    private String icon;
    private String name;
    /**
     * mems is a string, not a number, and it is null until filled.
     */
    private String mems;

    public long getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getMems() {
        return mems;
    }
}
