/*
 * Parcelable outcome of the detail screen; each boxed getter may return null.
 */
package com.syvero.content.business.detail;

import android.os.Parcelable;

public interface IContentDetailResult extends Parcelable {

    Boolean getDeleteStatus();

    Boolean getLikeStatus();

    Integer getLikeCount();

    Integer getCommentCount();
}
