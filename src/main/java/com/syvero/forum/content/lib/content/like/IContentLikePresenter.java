/*
 * Presenter contract that takes raw ids and an optional extra-parameter map and runs like, unlike
 * and like-list requests for a given AContentLikeView. It also exposes its model, typed to the
 * base IContentLikeInput.
 */
package com.syvero.forum.content.lib.content.like;

import android.support.annotation.Nullable;

import com.syvero.forum.content.lib.content.like.impl.AContentLikeView;

import java.util.Map;

public interface IContentLikePresenter {

    void requestDoLike(AContentLikeView likeView, final String postId, final String feedId, @Nullable final Map<String, Object> extraInputParams);

    void requestUndoLike(AContentLikeView likeView, final String postId, final String feedId, @Nullable final Map<String, Object> extraInputParams);

    /**
     * Takes only a post id; the feed id and extra parameters used by the like calls are not part
     * of this request.
     */
    void requestLikeList(AContentLikeView likeView, final String postId);

    IContentLikeModel<IContentLikeInput> getLikeModel();
}
