/*
 * Sends a like or an un-like for one content id and reports the result to a listener. requestLike
 * and requestDisLike build the same POST through getDoLikeOrDisLikeObservable, differing only in
 * path, and subscribe to it. The request runs on the io scheduler and the listener is called on
 * the Android main thread. A reply whose meta code is not 0 is turned into an error, so the
 * listener hears either success or an error result, never a false value.
 */
package com.syvero.content.business.like.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.syvero.content.business.like.IContentLikeModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.util.ErrorUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Likes (or un-likes) the content of contentId: a POST of its id and the like type to the like
 * (or dislike) path; the listener hears the outcome.
 */
public class DefaultContentLikeModel implements IContentLikeModel {

    protected final String contentId;
    protected final OnContentLikeListener likeListener;

    public DefaultContentLikeModel(@NonNull String contentId, @Nullable OnContentLikeListener likeListener) {
        this.contentId = contentId;
        this.likeListener = likeListener;
    }

    @Override
    public String getDomain() {
        return "apirouter.example";
    }

    @Override
    public String getLikePath() {
        return "/like/add";
    }

    @Override
    public String getDisLikePath() {
        return "/like/delete";
    }

    /**
     * Sent as the type field of both requests; being protected, a subclass can override it and
     * reuse the whole flow for another kind of object.
     */
    protected String getLikeType() {
        return "0";
    }

    @Override
    public synchronized void requestLike() {
        // synchronized covers only building and subscribing; the request itself runs later on an
        // io thread, so two quick calls still send two requests.
        getDoLikeOrDisLikeObservable(getLikePath()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                likeListener.onLikeError(ErrorUtil.getErrorResult(e));
            }

            @Override
            public void onNext(Boolean success) {
                // A rejected reply is routed through onError, so it reaches onLikeError through
                // ErrorUtil the same way a network failure does.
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
        getDoLikeOrDisLikeObservable(getDisLikePath()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                likeListener.onDisLikeError(ErrorUtil.getErrorResult(e));
            }

            @Override
            public void onNext(Boolean success) {
                // Same handling as for a like: a false value becomes an error and goes to
                // onDisLikeError.
                if (!success) {
                    onError(new RuntimeException("dislike request was not accepted"));
                    return;
                }
                likeListener.onDisLikeSuccess();
            }
        });
    }

    /** The like request to the given path; it emits once the server took it. */
    protected Observable<Boolean> getDoLikeOrDisLikeObservable(String path) {
        // Both paths send the same two body fields: objId is the content id and type comes from
        // getLikeType.
        Map<String, String> params = new HashMap<>();
        params.put("objId", contentId);
        params.put("type", getLikeType());
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getDomain(), path, params)
                .map(new Func1<Pair<PhenixMeta, Object>, Boolean>() {
                    @Override
                    public Boolean call(Pair<PhenixMeta, Object> pair) {
                        // Only the meta code decides and the data part of the reply is ignored:
                        // code 0 maps to true, any other code, e.g. 1, to false.
                        return pair.first.getCode() == 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
