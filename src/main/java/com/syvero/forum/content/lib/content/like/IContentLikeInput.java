/*
 * Parameters for a like or unlike request: post, feed and rss ids, plus an extra map.
 */
package com.syvero.forum.content.lib.content.like;

import java.util.Map;

public interface IContentLikeInput {

    String getPostId();

    String getFeedId();

    Map<String, Object> getExtraInputParams();

    String getRssId();
}
