/*
 * Sends a like or an un-like to the domain and path given by the getters, with the outcome
 * reported through the listener.
 */
package com.syvero.content.business.like;

import com.syvero.content.business.util.ErrorUtil;

/**
 * Likes and un-likes a content or comment at the server.
 */
public interface IContentLikeModel {

    String getDomain();

    String getLikePath();

    String getDisLikePath();

    void requestLike();

    void requestDisLike();

    /**
     * Each request has its own success and error callbacks, and errors come with an ErrorUtil
     * network result.
     */
    interface OnContentLikeListener {
        void onLikeSuccess();

        void onLikeError(ErrorUtil.NetWorkErrorResult errorResult);

        void onDisLikeSuccess();

        void onDisLikeError(ErrorUtil.NetWorkErrorResult errorResult);
    }
}
