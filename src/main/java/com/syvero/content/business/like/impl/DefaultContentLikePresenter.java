/*
 * Connects a like view to a lazily created DefaultContentLikeModel for hostId, and acts itself as
 * the model's listener. Taps go down through getLikeModel, and answers come back through the
 * listener methods and are passed on to the view while one is attached. onDestroy drops both view
 * and model, so answers that arrive afterwards are discarded by the null checks.
 */
package com.syvero.content.business.like.impl;

import com.syvero.content.business.like.IContentLikeModel;
import com.syvero.content.business.like.IContentLikePresenter;
import com.syvero.content.business.like.IContentLikeView;
import com.syvero.content.business.util.ErrorUtil;

/**
 * Passes a view's like taps to the model of hostId and the model's answers back to the view.
 */
public class DefaultContentLikePresenter implements IContentLikePresenter, IContentLikeModel.OnContentLikeListener {

    protected String hostId;
    protected IContentLikeView likeView;
    protected volatile IContentLikeModel likeModel;

    public DefaultContentLikePresenter(String hostId, IContentLikeView likeView) {
        this.hostId = hostId;
        this.likeView = likeView;
    }

    @Override
    public IContentLikeModel getLikeModel() {
        // Created on first use with this presenter as listener; after onDestroy, the next request
        // builds a fresh model.
        if (likeModel == null) {
            likeModel = new DefaultContentLikeModel(hostId, this);
        }
        return likeModel;
    }

    @Override
    public void requestDoLike() {
        getLikeModel().requestLike();
    }

    @Override
    public void requestDisLike() {
        getLikeModel().requestDisLike();
    }

    @Override
    public void onLikeSuccess() {
        // likeView is null after onDestroy, so an answer still in flight then goes nowhere; the
        // other three callbacks follow the same rule.
        if (likeView != null) {
            likeView.onDoLikeResponseSuccess();
        }
    }

    @Override
    public void onLikeError(ErrorUtil.NetWorkErrorResult errorResult) {
        if (likeView != null) {
            likeView.onDoLikeResponseError(errorResult);
        }
    }

    @Override
    public void onDisLikeSuccess() {
        if (likeView != null) {
            likeView.onDisLikeResponseSuccess();
        }
    }

    @Override
    public void onDisLikeError(ErrorUtil.NetWorkErrorResult errorResult) {
        if (likeView != null) {
            likeView.onDisLikeResponseError(errorResult);
        }
    }

    @Override
    public void onDestroy() {
        likeView = null;
        likeModel = null;
    }
}
