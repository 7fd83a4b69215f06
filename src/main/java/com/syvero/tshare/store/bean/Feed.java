/*
 * A plain bean carrying only a feed id, with its getter and setter.
 */
package com.syvero.tshare.store.bean;

/**
 * A card (feed) of the user, as the basic provider hands it over; the share panel reads its id.
 */
public class Feed {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
