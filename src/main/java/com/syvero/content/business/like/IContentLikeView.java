/*
 * Callback contract a presenter drives. Loading the list of likes, liking and un-liking each
 * report either success or an error result of a NetWorkErrorResult subtype. A failure to reach the
 * network has its own hook. The view also hands out its presenter and can be torn down.
 */
package com.syvero.content.business.like;

import android.support.annotation.NonNull;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.util.ErrorUtil;

import java.util.List;

/**
 * What shows the likes of a content or comment and hears how a like went.
 */
public interface IContentLikeView {

    void onNetworkError();

    void onLikeListResponseSuccess(@NonNull List<? extends BaseBinder> likeBinderList, boolean hasMore);

    <I extends ErrorUtil.NetWorkErrorResult> void onLikeListResponseError(@NonNull I errorResult);

    void onDoLikeResponseSuccess();

    <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I errorResult);

    void onDisLikeResponseSuccess();

    <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I errorResult);

    IContentLikePresenter getLikePresenter();

    void onDestroy();
}
