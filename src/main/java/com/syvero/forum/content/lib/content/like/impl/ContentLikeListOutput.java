/*
 * The answer to a like-list request: the total like count, the list of likes and a status. All
 * three are objects, so each can be null when the answer leaves it out.
 */
package com.syvero.forum.content.lib.content.like.impl;

import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;
import java.io.Serializable;
import java.util.List;

public class ContentLikeListOutput implements Serializable, IContentLikeListOutput {
    private Integer likeCount;
    private List<ContentLikeBean> likeList;
    private Integer status;

    public Integer getLikeCount() {
        return likeCount;
    }

    public List<ContentLikeBean> getLikeList() {
        return likeList;
    }

    public Integer getStatus() {
        return status;
    }
}
