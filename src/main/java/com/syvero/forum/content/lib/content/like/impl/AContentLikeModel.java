/*
 * An abstract model that sends like, unlike and like-list requests for a post. Subclasses supply
 * the domain and the three request paths. Each method builds a string parameter map from its input
 * and sends it through PhenixRxWrapper. It then parses the response body into the output type and
 * passes the meta and the parsed result to ForumModelUtil.toObservable to get the Observable it
 * returns. Like and unlike are JSON POST requests with the same parameters and differ only in
 * path. The list is a GET string request that adds paging keys. The class holds no state of its
 * own.
 */
package com.syvero.forum.content.lib.content.like.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.lib.content.like.IContentLikeInput;
import com.syvero.forum.content.lib.content.like.IContentLikeListInput;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 文章点赞Model
 */
public abstract class AContentLikeModel implements IContentLikeModel {
    /**
     * 业务请求的域名
     */
    @NonNull
    protected abstract String getDomain();

    /**
     * 文章点赞请求地址
     */
    @NonNull
    protected abstract String getDoLikePath();

    /**
     * 文章取消赞请求地址
     */
    @NonNull
    protected abstract String getUndoLikePath();

    /**
     * 文章赞列表请求地址
     */
    @NonNull
    protected abstract String getLikeListPath();

    /**
     * Request parameter names. Both rssId and contentId are filled from the same post id, and the
     * list request also uses the three paging keys.
     */
    protected static final String KEY_RSS_ID = "rssId";
    protected static final String KEY_CONTENT_ID = "contentId";
    protected static final String KEY_FEED_ID = "feedId";
    protected static final String KEY_START_ID = "startId";
    protected static final String KEY_END_ID = "endId";
    protected static final String KEY_LINE = "line";
    protected static final String KEY_AUTHOR = "author";

    @Override
    public Observable<? extends IContentLikeOutput> requestDoLike(@NonNull IContentLikeInput contentLikeInput) {
        // Like and unlike send three keys: rssId, contentId and feedId.
        Map<String, String> params = new HashMap<>(2);
        // getPostId supplies both rssId and contentId, so the server gets the same value under two
        // names.
        params.put(KEY_RSS_ID, contentLikeInput.getPostId());
        params.put(KEY_CONTENT_ID, contentLikeInput.getPostId());
        params.put(KEY_FEED_ID, contentLikeInput.getFeedId());
        // Like and unlike differ only in the path passed here; the parameters and response
        // handling match line for line.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDoLikePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> data) {
                        // The raw body is turned into text with toString before parsing, so
                        // whatever type the wrapper returns, it must print as the JSON of the
                        // output.
                        IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), IContentLikeOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> data) {
                        // The meta stays paired with the parsed result, so
                        // ForumModelUtil.toObservable sees both when it builds the Observable the
                        // caller gets.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull IContentLikeInput contentLikeInput) {
        Map<String, String> params = new HashMap<>(2);
        params.put(KEY_RSS_ID, contentLikeInput.getPostId());
        params.put(KEY_CONTENT_ID, contentLikeInput.getPostId());
        params.put(KEY_FEED_ID, contentLikeInput.getFeedId());
        // Same body as requestDoLike apart from the unlike path.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getUndoLikePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> data) {
                        IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), IContentLikeOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput iContentLikeListInput) {
        // The list request sends five keys: the post id twice, then the start id, end id and page
        // size taken from the input as they are.
        Map<String, String> params = new HashMap<>(4);
        params.put(KEY_RSS_ID, iContentLikeListInput.getPostId());
        params.put(KEY_CONTENT_ID, iContentLikeListInput.getPostId());
        params.put(KEY_START_ID, iContentLikeListInput.getStartId());
        params.put(KEY_END_ID, iContentLikeListInput.getEndId());
        params.put(KEY_LINE, iContentLikeListInput.getLine());
        // Uses a GET string request rather than a JSON POST, unlike the other two calls.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getLikeListPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentLikeListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentLikeListOutput> call(Pair<PhenixMeta, Object> data) {
                        // Parses into ContentLikeListOutput rather than the single-like output
                        // type.
                        ContentLikeListOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeListOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
                    @Override
                    public Observable<ContentLikeListOutput> call(Pair<PhenixMeta, ContentLikeListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }
}
