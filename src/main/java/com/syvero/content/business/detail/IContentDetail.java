/*
 * Read-only contract for one detail record, implemented by ContentDetailBean. Counts and like
 * status come back as strings, status and type as ints, and getMediaElements yields the record's
 * typed media parts.
 */
package com.syvero.content.business.detail;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.LocationBean;
import com.syvero.content.business.bean.meida.AMediaElement;

import java.util.List;

public interface IContentDetail {

    AuthorBean getAuthor();

    String getRssId();

    String getTitle();

    long getCreateTime();

    String getCommentCount();

    String getLikeCount();

    String getLikeStatus();

    int getStatus();

    int getType();

    @SuppressWarnings("unused")
    LocationBean getLocation();

    List<AMediaElement> getMediaElements();

    String getFrom();

    String getContentId();

}
