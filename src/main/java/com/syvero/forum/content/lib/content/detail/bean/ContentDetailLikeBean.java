/*
 * Wraps a ContentLikeBean as a detail list row with type code 102.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;

/**
 * 点赞实体
 */
public class ContentDetailLikeBean extends ContentLikeBean implements IContentDetailItemBean{

    public ContentDetailLikeBean(){

    }

    /**
     * Copies eight fields through setters; any other ContentLikeBean field keeps its default. A
     * null bean throws NullPointerException.
     */
    public ContentDetailLikeBean(ContentLikeBean bean) {
        this.setCreateTime(bean.getCreateTime());
        this.setFeedId(bean.getFeedId());
        this.setFeedTitle(bean.getFeedTitle());
        this.setLikeId(bean.getLikeId());
        this.setRssId(bean.getRssId());
        this.setAuthor(bean.getAuthor());
        this.setRemarkName(bean.getRemarkName());
        this.setLikeScene(bean.getLikeScene());
    }

    @Override
    public int getType() {
        return 102;
    }
}
