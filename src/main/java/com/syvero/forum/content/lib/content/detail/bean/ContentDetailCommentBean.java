/*
 * Wraps a ContentCommentBean as a detail list row with type code 101.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 评论实体
 */
public class ContentDetailCommentBean extends ContentCommentBean implements IContentDetailItemBean{

    public ContentDetailCommentBean(){

    }

    /**
     * Copies eleven fields one by one through setters; any other ContentCommentBean field keeps
     * its default. A null bean throws NullPointerException on the first getter.
     */
    public ContentDetailCommentBean(ContentCommentBean bean) {
        this.setAuthor(bean.getAuthor());
        this.setCommentId(bean.getCommentId());
        this.setContent(bean.getContent());
        this.setCreateTime(bean.getCreateTime());
        this.setFeedId(bean.getFeedId());
        this.setPictureList(bean.getPictureList());
        this.setRssId(bean.getRssId());
        this.setToCommentId(bean.getToCommentId());
        this.setToAuthor(bean.getToAuthor());
        this.setRemarkName(bean.getRemarkName());
        this.setToRemarkName(bean.getToRemarkName());
    }

    @Override
    public int getType() {
        return 101;
    }
}
