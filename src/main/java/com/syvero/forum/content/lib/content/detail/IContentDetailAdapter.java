/*
 * Adapter side of the detail list: replaces the detail items, or appends comment or like binders
 * to the current content.
 */
package com.syvero.forum.content.lib.content.detail;

import android.support.annotation.NonNull;

import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

import java.util.List;

public interface IContentDetailAdapter {

    <O extends AContentDetailBinder> void setDetail(@NonNull List<O> detailList);
    <O extends AContentDetailBinder> void appendCommentList(@NonNull List<O> commentList);
    <O extends AContentDetailBinder> void appendLikeList(@NonNull List<O> likeList);
}
