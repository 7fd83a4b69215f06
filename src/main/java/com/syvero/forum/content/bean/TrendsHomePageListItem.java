/*
 * Wraps one ToonTrends for a home page list row together with a feed level. Author access is
 * delegated to the wrapped trends, so getAuthor returns null and setAuthor does nothing until
 * setTrends supplies one.
 */
package com.syvero.forum.content.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;

import java.io.Serializable;

public class TrendsHomePageListItem implements Serializable {

    private ToonTrends trends;

    public TrendsHomePageListItem() {
    }

    private String feedLevel;

    public AuthorBean getAuthor() {
        return trends != null ? trends.getAuthorBean() : null;
    }

    public void setAuthor(AuthorBean author) {
        if(trends != null) {
            trends.setAuthorBean(author);
        }
    }

    /**
     * Returns a new empty TNPFeed on every call, and setFeed discards its argument, so feed data
     * never round-trips through this item.
     */
    @Deprecated
    public TNPFeed getFeed() {
        // 返回空对象
        return new TNPFeed();
    }

    @Deprecated
    public void setFeed(TNPFeed feed) {

    }

    public String getFeedLevel() {
        return feedLevel;
    }

    public void setFeedLevel(String feedLevel) {
        this.feedLevel = feedLevel;
    }

    public ToonTrends getTrends() {
        return trends;
    }

    public void setTrends(ToonTrends trends) {
        this.trends = trends;
    }
}
