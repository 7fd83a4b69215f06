/*
 * Topline view side of the like feature. It creates its presenter lazily, passing itself so that
 * results come back here, and turns error callbacks into toasts. List and dislike errors show the
 * generic network toast only for network errors, while like errors always show the result's own
 * message. The success callbacks and onNetworkError do nothing. onDestroy tears down the presenter
 * and forgets hostId.
 */
package com.syvero.content.topline.like;

import android.support.annotation.NonNull;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.like.IContentLikePresenter;
import com.syvero.content.business.like.IContentLikeView;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.R;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class TopLineLikeView implements IContentLikeView {

    protected String hostId;
    protected IContentLikePresenter likePresenter;

    public TopLineLikeView(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onLikeListResponseSuccess(@NonNull List<? extends BaseBinder> likeBinderList, boolean hasMore) {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onLikeListResponseError(@NonNull I errorResult) {
        // Errors of any other kind are dropped without a prompt.
        if(errorResult != null && errorResult.isNetworkError()){
            ToastUtil.showTextViewPrompt(R.string.content_net_error_toast);
        }
    }

    @Override
    public void onDoLikeResponseSuccess() {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I errorResult) {
        // Unlike the list and dislike handlers, this shows every error kind, using its message
        // text.
        ToastUtil.showTextViewPrompt(errorResult != null ? errorResult.getErrorMsg() : null);
    }

    @Override
    public void onDisLikeResponseSuccess() {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I errorResult) {
        if(errorResult != null && errorResult.isNetworkError()){
            ToastUtil.showTextViewPrompt(R.string.content_net_error_toast);
        }
    }

    @Override
    public IContentLikePresenter getLikePresenter() {
        // Created on first use with the hostId held at that moment.
        if(likePresenter == null){
            likePresenter = new TopLineLikePresenter(hostId,this);
        }
        return likePresenter;
    }

    @Override
    public void onDestroy() {
        // The null check covers a view destroyed twice, or destroyed before any presenter was
        // requested.
        if(likePresenter != null){
            likePresenter.onDestroy();
            likePresenter = null;
        }
        hostId = null;
    }
}
