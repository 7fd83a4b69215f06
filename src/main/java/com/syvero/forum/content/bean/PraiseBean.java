/*
 * Serializable praise result for one content id: like status and count, a comment count, and a
 * last update time kept as a string; code has a setter only.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class PraiseBean implements Serializable {
    private int code;
    private int likeStatus;
    private String contentId;
    private int likeCount;
    /**
     * Integer, so it can be null; unboxing it into an int throws NullPointerException.
     */
    private Integer commentCount;
    private String lastUpdateTime;

    public void setCode(int code) {
        this.code = code;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getContentId() {
        return contentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
}
