/*
 * Row object for the toon_card table, pairing a feed with a usage status.
 */
package com.syvero.content.business.db.entity;

/**
 * toon_card 表：我的名片 feed 及使用状态
 */
public class ToonCard {

    private String feedId;
    /**
     * The status is text, and nothing here limits its values.
     */
    private String useStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
