package com.syvero.forum.content.lib.content.like;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * Each request returns an Observable, so nothing is sent until it is subscribed to.
 */
public interface IContentLikeModel<I extends IContentLikeInput> {

    Observable<? extends IContentLikeOutput> requestDoLike(@NonNull I input);

    Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull I input);

    <E extends IContentLikeListInput> Observable<? extends IContentLikeListOutput> requestLikeList(@NonNull E input);
}
