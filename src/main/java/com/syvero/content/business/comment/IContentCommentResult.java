package com.syvero.content.business.comment;

import java.io.Serializable;

/**
 * content comment 信息
 */
public interface IContentCommentResult extends Serializable{

    /** 评论id */
    String getCommentId();
    /** 赞信息 */
    Boolean getLikeStatus();
    /** 总的赞个数 */
    Integer getLikeCount();
    /** 评论个数 */
    Integer getCommentCount();
}
