/*
 * Read-only view of one like entry, exposing its ids, creation time, feed title and AuthorBean
 * author.
 */
package com.syvero.forum.content.lib.content.like;

import com.syvero.content.business.bean.AuthorBean;

public interface IContentLikeBean {

    String getLikeId();

    Long getCreateTime();

    String getFeedId();

    String getFeedTitle();

    String getRssId();

    AuthorBean getAuthor();
}
