/*
 * Returns like and comment state through getters only, in the four fields Trends can set.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class GetLikeCommentNumOutPut implements Serializable {
    private Integer likeCount;
    /**
     * likeStatus is a primitive int, 0 when absent; the counts are Integers and may be null.
     */
    private int likeStatus;
    private Integer commentCount;
    private String lastUpdateTime;

    public Integer getLikeCount() {
        return likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
}
