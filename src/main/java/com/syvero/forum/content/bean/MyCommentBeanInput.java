/*
 * Serializable request carrying a feed id and an end id, both set only through the constructor.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class MyCommentBeanInput implements Serializable {
    private String feedId;
    private String endId;

    public MyCommentBeanInput(String feedId, String endId) {
        this.feedId = feedId;
        this.endId = endId;
    }
}
