/*
 * Extends TNPFeed with serializable group-feed fields: a deletion marker, feed and card feed IDs,
 * an operate time, a type, a background ID, an unread count, a show status and a dissolution
 * reason. The inherited TNPFeed state and these added fields are read and written independently.
 */
package com.syvero.forum.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import java.io.Serializable;

public class GroupFeed extends TNPFeed implements Serializable {
    /**
     * isDel is a string rather than a boolean, so callers must compare its text.
     */
    private String isDel;
    private String feedId;
    private String cardFeedId;
    private String operateTime;
    private String type;
    private String backgroundId;
    /**
     * unReadNum and showStatus are shorts that have only setters; a short holds -32768 to 32767,
     * so casting an int such as 40000 to short stores -25536.
     */
    private short unReadNum;
    private short showStatus;
    /**
     * dissolutionReason has only a getter; nothing in this class assigns it.
     */
    private String dissolutionReason;

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }
}
