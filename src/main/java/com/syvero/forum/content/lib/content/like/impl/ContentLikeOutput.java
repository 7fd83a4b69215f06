/*
 * The answer to a like request: the id of the new like and a status, both null when absent.
 */
package com.syvero.forum.content.lib.content.like.impl;

import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import java.io.Serializable;

public class ContentLikeOutput implements Serializable, IContentLikeOutput {
    private String likeId;
    private Integer status;

    public String getLikeId() {
        return likeId;
    }

    public Integer getStatus() {
        return status;
    }
}
