/*
 * Carries the media parts of a home page social post: a thumbnail, a single MediaBean and a list
 * of MediaBeans, held as plain fields with no link between them.
 */
package com.syvero.forum.content.bean;

import com.syvero.content.business.dependencies.widgets.text.MediaBean;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageSocialContent implements Serializable {

    /**
     * 内容缩略图
     */
    private TrendsThumbnailBean thumbnail;
    private MediaBean mediaContent;

    /**
     * Stored as the same list reference the caller passed. It starts as null, not empty, so check
     * for null before iterating.
     */
    private List<MediaBean> list;

    public TrendsThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(TrendsThumbnailBean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public MediaBean getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaBean mediaContent) {
        this.mediaContent = mediaContent;
    }

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }

}
