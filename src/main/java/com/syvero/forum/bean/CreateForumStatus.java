/*
 * A serializable result with a status code and a feed id, which can be set but not read here.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class CreateForumStatus implements Serializable {
    private String statusCode;
    private String feedId;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
