/*
 * Sends like and unlike requests for one content item and reports each outcome to the listener
 * passed at construction. Both requests use the observable the base class builds from a path. They
 * differ only in the path they pass and the listener callbacks they call. A false result is turned
 * into an error, so rejected and failed requests both reach the listener through the same
 * ToplineErrorUtil conversion. The overrides supply a domain looked up through HttpDns, the two
 * request paths and a fixed like type.
 */
package com.syvero.content.topline.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.business.like.IContentLikeModel;
import com.syvero.content.business.like.impl.DefaultContentLikeModel;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;

import rx.Subscriber;

public class TopLineLikeModel extends DefaultContentLikeModel {

    public TopLineLikeModel(@NonNull String contentId, @Nullable IContentLikeModel.OnContentLikeListener likeListener) {
        super(contentId, likeListener);
    }

    @Override
    public synchronized void requestLike() {
        // The lock is held only while the request is built and subscribed; the callbacks below
        // carry the outcome to likeListener.
        getDoLikeOrDisLikeObservable(getLikePath()).subscribe(new Subscriber<Boolean>() {
            // Completion reports nothing; the listener hears only from onNext or onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both transport failures and the rejection raised in onNext are mapped to a
                // NetWorkErrorResult here before reaching the listener.
                ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                likeListener.onLikeError(errorResult);
            }

            @Override
            public void onNext(Boolean success) {
                // A false result counts as a failure, so it goes through onError and the listener
                // gets onLikeError instead of onLikeSuccess.
                if (!success) {
                    onError(new RuntimeException("like request was not accepted"));
                    return;
                }
                likeListener.onLikeSuccess();
            }
        });
    }

    @Override
    public synchronized void requestDisLike() {
        // Mirrors requestLike, with the dislike path and the dislike callbacks.
        getDoLikeOrDisLikeObservable(getDisLikePath()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                likeListener.onDisLikeError(errorResult);
            }

            @Override
            public void onNext(Boolean success) {
                if (!success) {
                    onError(new RuntimeException("dislike request was not accepted"));
                    return;
                }
                likeListener.onDisLikeSuccess();
            }
        });
    }

    /**
     * Calls HttpDns.firstIp each time it is asked rather than keeping a stored value.
     */
    @Override
    public String getDomain() {
        return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getLikePath() {
        return "/user/doCommentLike";
    }

    @Override
    public String getDisLikePath() {
        return "/user/deleteLikeByObjId";
    }

    @Override
    protected String getLikeType() {
        return "1";
    }
}
