/*
 * Base model for fetching and deleting a single post, where subclasses supply the host and the two
 * endpoint paths. Both requests send the input's feed id and rss id as parameters through
 * PhenixRxWrapper: a GET for the detail and a JSON POST for the delete. Each response payload is
 * converted to text, parsed as JSON into ContentDetailOutput and paired with the response meta.
 * The pair is then handed to ForumModelUtil.toObservable, which produces the stream the caller
 * receives.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.lib.content.detail.IContentDetailInput;
import com.syvero.forum.content.lib.content.detail.IContentDetailModel;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public abstract class AContentDetailModel implements IContentDetailModel {
    public static final String LOG_TAG = "AContentDetailModel";
    /**
     * These are the parameter names sent to the server. This class uses only KEY_FEED_ID and
     * KEY_RSS_ID, and the protected visibility leaves the rest for subclasses building their own
     * requests.
     */
    protected static final String KEY_FEED_ID = "feedId";
    protected static final String KEY_RSS_ID = "rssId";
    protected static final String KEY_COMMENT_ID = "commentId";
    protected static final String KEY_TRENDS_ID = "trendsId";
    protected static final String KEY_START_ID = "startId";
    protected static final String KEY_END_ID = "endId";
    protected static final String KEY_LINE = "line";

    /**
     * 获取详情主域名
     */
    protected abstract String getDomain();

    /**
     * 获取详情Path
     *
     * @return
     */
    protected abstract String getDetailPath();

    /**
     * 获取删除文章的Path
     * @return
     */
    protected abstract String getDetailDeletePath();

    @Override
    public <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_RSS_ID, input.getRssId());
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> data) {
                        // The payload's string form is parsed as JSON, while the meta from the
                        // first element is kept alongside the result so the next stage can use
                        // both.
                        ContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                        return new Pair<PhenixMeta, ContentDetailOutput>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        // Turning the meta and result pair into the emitted stream is delegated
                        // entirely to ForumModelUtil.toObservable, so this class adds no handling
                        // of its own.
                        return ForumModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    @Override
    public Observable<? extends AuthorBean> requestFeed(@NonNull String feedId) {
        return null;
    }

    @Override
    public Observable requestShare() {
        return null;
    }

    @Override
    public Observable requestCollect() {
        return null;
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_RSS_ID, input.getRssId());
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDetailDeletePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> data) {
                        Pair<PhenixMeta, ContentDetailOutput> pair = null;
                        // A null response or a null payload skips parsing and leaves the pair
                        // null, so toObservable below is called with null in that case.
                        if (data != null && data.second != null) {
                            ContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                            pair = new Pair<PhenixMeta, ContentDetailOutput>(data.first, result);
                        }
                        return pair;
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        return ForumModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }
}
