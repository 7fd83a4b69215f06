/*
 * Base like response exposing a status, which is compared against the boxed success (1) and
 * failure (0) codes.
 */
package com.syvero.forum.content.lib.content.like;

public interface IContentLikeOutput {

    Integer BUSINESS_CODE_SUCCESS = 1;
    Integer BUSINESS_CODE_FAILURE = 0;

    Integer getStatus();
}
