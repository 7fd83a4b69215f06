/*
 * Holds a shared link shown as one item of a topic's detail: its icon, link url, title and
 * subtitle. getType returns ForumContentDetailOutput.TYPE_FORUM_SHARE_LINK, the code by which
 * IContentDetailItemBean items are told apart. Being Serializable lets it be stored or passed
 * whole.
 */
package com.syvero.forum.content.detail.bean;

import com.syvero.forum.content.detail.ForumContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ForumContentDetailShareLinkBean implements Serializable, IContentDetailItemBean {
    private String icon;
    private String linkUrl;
    private String title;
    private String subtitle;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getType() {
        return ForumContentDetailOutput.TYPE_FORUM_SHARE_LINK;
    }
}
