/*
 * Mutable data holder implementing IContentLikeBean with plain getters and setters and no
 * validation. Beyond the interface, it adds an exchanged flag, a remark name and a like scene,
 * which are reachable only through the concrete type.
 */
package com.syvero.forum.content.lib.content.like.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.like.IContentLikeBean;

public class ContentLikeBean implements IContentLikeBean {
    /**
     * Every reference field stays null until its setter runs; nothing here checks or defaults
     * them.
     */
    private String likeId;
    private String feedId;
    private String feedTitle;
    private String rssId;
    private AuthorBean author;
    /**
     * createTime is a boxed Long, so getCreateTime may return null; unboxing that result to long
     * would throw NullPointerException.
     */
    private Long createTime;
    /**
     * A primitive boolean, so it reads false until setExchanged is called.
     */
    private boolean exchanged;
    /**
     * FeedTitleChangeUtil's remark lookup takes only feed ids and does not read this field.
     */
    private String remarkName;
    private String likeScene;

    public String getLikeScene() {
        return likeScene;
    }

    public void setLikeScene(String likeScene) {
        this.likeScene = likeScene;
    }

    @Override
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    @Override
    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public void setExchanged(boolean exchanged) {
        this.exchanged = exchanged;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
