package com.syvero.forum.content.lib.content.like;

import android.support.annotation.NonNull;

/**
 * Callback contract for like operations: each request kind has its own success and error method,
 * and onResponseComplete is a separate signal. Do-like and undo-like successes also receive a
 * currentIndex, and do-like success additionally passes the like bean.
 */
public interface IContentLikeView {

    <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull final T likeList);

    void onLikeListResponseError(final Throwable throwable);

    <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull final T output, @NonNull O input, int currentIndex);

    void onDoLikeResponseError(final Throwable throwable);

    <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull final T output, int currentIndex);

    void onUndoLikeResponseError(final Throwable throwable);

    void onResponseComplete();
}
