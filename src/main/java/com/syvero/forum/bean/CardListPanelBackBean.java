/*
 * Holds values handed back from a card list panel: whether the feed value changed, the chosen
 * TNPFeed, and the last scroll position and offset. All fields start at language defaults: false,
 * 0, 0 and null.
 */
package com.syvero.forum.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;

public class CardListPanelBackBean {
    private boolean isChangedFeedValue;
    /**
     * Same position and offset pair as in CardListPanelParamBean.
     */
    private int lastPosition;
    private int lastOffSet;
    private TNPFeed tnpFeed;
    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }
    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }
    public int getLastPosition() {
        return lastPosition;
    }
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
    public int getLastOffSet() {
        return lastOffSet;
    }
    public void setLastOffSet(int lastOffSet) {
        this.lastOffSet = lastOffSet;
    }
    public boolean isChangedFeedValue() {
        return isChangedFeedValue;
    }
    public void setChangedFeedValue(boolean isChangedFeedValue) {
        this.isChangedFeedValue = isChangedFeedValue;
    }
}
