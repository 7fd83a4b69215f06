/*
 * Serializable record for one group link: a long ID, a title, an icon, a URL and a group ID.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class GroupLinkBean implements Serializable {
    /**
     * id is a primitive long, so an unset ID reads as 0, not null.
     */
    private long id;
    private String title;
    private String icon;
    private String url;
    /**
     * groupId has a setter but no getter, so it cannot be read back through this class.
     */
    private String groupId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
