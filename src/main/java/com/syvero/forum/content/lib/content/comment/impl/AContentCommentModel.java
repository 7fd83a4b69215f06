/*
 * Base comment model that turns each comment request into a network call and returns an Observable
 * of the parsed reply. Subclasses supply the domain and the list, add and delete paths. Each of
 * the three request methods builds a parameter map from its input and sends it through
 * PhenixRxWrapper. The list uses addGetStringRequest with a string map, and add and delete use
 * addPostJsonRequest. The reply's body is then parsed into a typed output while its meta is kept,
 * and the pair is passed to ForumModelUtil.toObservable for the final stream.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentListInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentModel;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 评论model
 *
 */

public abstract class AContentCommentModel implements IContentCommentModel {

    /**
     * Host for every request. It is combined with the path returned by the matching path getter.
     */
    protected abstract String getDomain();

    protected abstract String getCommentListPath();

    protected abstract String getCommentAddPath();

    protected abstract String getCommentDelPath();

    /**
     * Parameter keys for the list request; requestCommentList uses all five.
     */
    protected static final String KEY_START_ID = "startId";
    protected static final String KEY_END_ID = "endId";
    protected static final String KEY_LINE = "line";
    protected static final String KEY_RSS_ID = "rssId";
    protected static final String KEY_CONTENT_ID = "contentId";

    /**
     * Keys for the add request, which also reuses KEY_RSS_ID and KEY_CONTENT_ID.
     */
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_FEED_ID = "feedId";
    protected static final String KEY_PICTURE_LIST = "pictureList";
    protected static final String KEY_TO_COMMENT_ID = "toCommentId";
    protected static final String KEY_TO_FEED_ID = "toFeedId";

    protected static final String KEY_AUTHOR = "author";
    protected static final String KEY_TO_AUTHOR = "toAuthor";

    /**
     * The delete request sends this key together with feedId and contentId.
     */
    protected static final String KEY_COMMENT_ID = "commentId";


    @Override
    public <I extends IContentCommentListInput> Observable<ContentCommentListOutput> requestCommentList(
            @NonNull I input) {

        // All five values are put as given, so a missing id becomes a null value in the map, which
        // HashMap allows.
        Map<String, String> params = new HashMap<>(1);
        params.put(KEY_START_ID, input.getStartId());
        params.put(KEY_END_ID, input.getEndId());
        params.put(KEY_LINE, input.getLine());
        params.put(KEY_RSS_ID, input.getRssId());
        params.put(KEY_CONTENT_ID, input.getContentId());

        // The request is sent with the subclass domain and list path, then the reply goes through
        // two stages: a parse that keeps the meta, and a conversion into the returned stream.
        return PhenixRxWrapper
                .addGetStringRequest(getDomain(), getCommentListPath(), params)
                .map(
                        new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentListOutput>>() {

                            @Override
                            public Pair<PhenixMeta, ContentCommentListOutput> call(
                                    Pair<PhenixMeta, Object> data) {

                                // data.first is the response meta and data.second is the raw body.
                                // The body's toString() is parsed into ContentCommentListOutput.
                                // If the body is null, toString() throws, and RxJava's map emits
                                // that exception as an onError.
                                ContentCommentListOutput result = JsonConversionUtil.fromJson(
                                        data.second.toString(), ContentCommentListOutput.class);
                                // The meta is passed along with the parsed result so the next
                                // stage can look at both.
                                return new Pair<PhenixMeta, ContentCommentListOutput>(data.first, result);
                            }
                        })
                .flatMap(
                        new Func1<Pair<PhenixMeta, ContentCommentListOutput>, Observable<ContentCommentListOutput>>() {

                            @Override
                            public Observable<ContentCommentListOutput> call(
                                    Pair<PhenixMeta, ContentCommentListOutput> data) {

                                // ForumModelUtil.toObservable decides which value or error the
                                // caller's stream emits for this meta and output.
                                return ForumModelUtil.toObservable(data);
                            }
                        });
    }

    @Override
    public <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(
            @NonNull I input) {

        // Values are typed Object because the author and the picture list go into the JSON body as
        // objects. The feedId key carries the whole author object and toFeedId carries the
        // toAuthor object. getToFeedId and getExtraInputParams are not sent.
        Map<String, Object> params = new ArrayMap<>(6);
        params.put(KEY_CONTENT, input.getContent());
        params.put(KEY_FEED_ID, input.getAuthor());
        params.put(KEY_PICTURE_LIST, input.getPictureList());
        params.put(KEY_RSS_ID, input.getRssId());
        params.put(KEY_CONTENT_ID, input.getContentId());
        params.put(KEY_TO_COMMENT_ID, input.getToCommentId());
        params.put(KEY_TO_FEED_ID, input.getToAuthor());

        // Posted as JSON and parsed the same way as the list reply, but into ContentCommentOutput.
        return PhenixRxWrapper
                .addPostJsonRequest(getDomain(), getCommentAddPath(), params)
                .map(
                        new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentOutput>>() {

                            @Override
                            public Pair<PhenixMeta, ContentCommentOutput> call(
                                    Pair<PhenixMeta, Object> data) {

                                // A null body fails here the same way as in the list request and
                                // reaches the subscriber as an error.
                                ContentCommentOutput result = JsonConversionUtil.fromJson(
                                        data.second.toString(), ContentCommentOutput.class);
                                return new Pair<PhenixMeta, ContentCommentOutput>(data.first, result);
                            }
                        })
                .flatMap(
                        new Func1<Pair<PhenixMeta, ContentCommentOutput>, Observable<ContentCommentOutput>>() {

                            @Override
                            public Observable<ContentCommentOutput> call(
                                    Pair<PhenixMeta, ContentCommentOutput> data) {

                                // Same final step as the list request: ForumModelUtil.toObservable
                                // decides which value or error this stream emits.
                                return ForumModelUtil.toObservable(data);
                            }
                        });
    }

    @Override
    public <I extends IContentCommentInput> Observable<ContentCommentOutput> requestDelComment(@NonNull I input) {

        // Three string values from the input: feed, content and comment id.
        Map<String, String> params = new ArrayMap<>(2);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_CONTENT_ID, input.getContentId());
        params.put(KEY_COMMENT_ID, input.getCommentId());

        // Delete uses the same POST, parse and conversion steps as add; only the path and the
        // parameters differ.
        return PhenixRxWrapper
                .addPostJsonRequest(getDomain(), getCommentDelPath(), params)
                .map(
                        new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentOutput>>() {

                            @Override
                            public Pair<PhenixMeta, ContentCommentOutput> call(
                                    Pair<PhenixMeta, Object> data) {

                                // The body is parsed into the same ContentCommentOutput type that
                                // add returns, so callers read its status the same way.
                                ContentCommentOutput result = JsonConversionUtil.fromJson(
                                        data.second.toString(), ContentCommentOutput.class);
                                return new Pair<PhenixMeta, ContentCommentOutput>(data.first, result);
                            }
                        })
                .flatMap(
                        new Func1<Pair<PhenixMeta, ContentCommentOutput>, Observable<ContentCommentOutput>>() {

                            @Override
                            public Observable<ContentCommentOutput> call(
                                    Pair<PhenixMeta, ContentCommentOutput> data) {

                                // ForumModelUtil.toObservable decides which output or error this
                                // delete stream emits.
                                return ForumModelUtil.toObservable(data);
                            }
                        });
    }
}
