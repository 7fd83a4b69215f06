/*
 * Contract between a like view and its model: requests go down, getLikeModel exposes the model,
 * and onDestroy ends the pairing.
 */
package com.syvero.content.business.like;

/**
 * Takes the like and un-like taps of a view to its model.
 */
public interface IContentLikePresenter {

    void requestDoLike();

    void requestDisLike();

    IContentLikeModel getLikeModel();

    void onDestroy();
}
