/*
 * Carries a feedId and a list of id strings; the list reference is stored as given.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class GetLikeCommentNumInput implements Serializable {
    private String feedId;
    private List<String> idList;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
