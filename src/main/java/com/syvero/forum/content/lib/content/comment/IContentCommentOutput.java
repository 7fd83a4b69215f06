/*
 * The response status contract: 1 means business success and 0 means failure.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论接口返回对象
 *
 */

public interface IContentCommentOutput {
    Integer BUSINESS_CODE_SUCCESS = 1;
    Integer BUSINESS_CODE_FAILURE = 0;

    Integer getStatus();

}
