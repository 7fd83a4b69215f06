/*
 * A row of a headline's detail list. The constructor tags it with ITopLineDetailItem.TYPE_NEWS
 * through AContentDetailItem, and the fields hold the related headline's id, title, icon and file
 * URL.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.content.business.detail.bean.item.AContentDetailItem;
import com.syvero.content.topline.detail.ITopLineDetailItem;

/**
 * A related headline under a headline's detail; groupIndex is the position of its group's last row.
 */
public class TopLineNewsBean extends AContentDetailItem implements java.io.Serializable {

    public TopLineNewsBean() {
        // The type is fixed here, so every instance is a news row whatever its fields hold.
        super(ITopLineDetailItem.TYPE_NEWS);
    }

    private String newsId;
    private String title;
    private String icon;
    private String fileUrl;

    /**
     * Transient, so serialization drops it and a deserialized bean has 0; whoever builds the list
     * must set it again.
     */
    public transient int groupIndex;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
