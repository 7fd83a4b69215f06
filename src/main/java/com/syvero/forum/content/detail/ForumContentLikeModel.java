/*
 * Sends like, unlike and like-list requests for forum content to a host resolved through HttpDns,
 * and turns each JSON reply into a typed output. The like and unlike methods build the same POST
 * body: the content id, a one-item feed id list, an author built from the logged-in user, then any
 * extra input params. They differ only in path. The list method issues a GET with paging ids.
 * Every request is mapped into a pair of response meta and parsed bean, then handed to
 * ForumModelUtil.toObservable, whose observable is what callers subscribe to.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.lib.content.like.IContentLikeInput;
import com.syvero.forum.content.lib.content.like.IContentLikeListInput;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.content.lib.content.like.impl.AContentLikeModel;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentLikeModel extends AContentLikeModel {
    /**
     * Relative paths that the request methods pass together with getDomain() to PhenixRxWrapper.
     * They go through the getter overrides, so a subclass can swap a path.
     */
    protected static final String forumDetailDoLikePath = "/user/doLike";
    protected static final String forumDetailUndoLikePath = "/user/cancelDoLike";
    protected static final String forumDetailLikeListPath = "/user/getLikeList";
    public static final String GROUP_FEEDID = "groupFeedId";

    @Override
    protected String getDomain() {
        // Resolved on every call, so each request asks HttpDns afresh instead of keeping an
        // address in this object.
        return HttpDns.firstIp("api.group.example");
    }

    @Override
    protected String getDoLikePath() {
        return forumDetailDoLikePath;
    }

    @Override
    protected String getUndoLikePath() {
        return forumDetailUndoLikePath;
    }

    @Override
    protected String getLikeListPath() {
        return forumDetailLikeListPath;
    }

    @Override
    public Observable<? extends IContentLikeOutput> requestDoLike(@NonNull IContentLikeInput contentLikeInput) {
        // Capacity 2 is only a sizing hint; the map holds at least three entries plus extras and
        // grows as needed.
        Map<String, Object> params = new HashMap<>(2);
        params.put("contentId", contentLikeInput.getPostId());
        // The server gets the feed id wrapped in a single-element list, not as a bare string.
        params.put("feedId", Collections.singletonList(contentLikeInput.getFeedId()));
        // The author fields come from the LoginUtils singleton at request time, so the like is
        // attributed to whoever is logged in when this runs.
        String id = LoginUtils.getInstance().getId();
        String name = LoginUtils.getInstance().getTitle();
        String feedId = LoginUtils.getInstance().getTarget();
        String src = LoginUtils.getInstance().getAvatar();
        AuthorBean authorBean = new AuthorBean(id, name, feedId, src);
        params.put("author", authorBean);
        // Extras are copied last, so an extra key named contentId, feedId or author replaces the
        // value set above; a null extras map adds nothing.
        if (contentLikeInput.getExtraInputParams() != null) {
            for (String key : contentLikeInput.getExtraInputParams().keySet()) {
                params.put(key, contentLikeInput.getExtraInputParams().get(key));
            }
        }
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDoLikePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> data) {
                        // The raw reply is read through toString and parsed as ContentLikeOutput,
                        // and the meta in first is carried along unchanged. A null payload makes
                        // toString throw, which RxJava's map turns into an onError.
                        IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeOutput.class);
                        return new Pair<PhenixMeta, IContentLikeOutput>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> data) {
                        // flatMap lets ForumModelUtil.toObservable decide what the subscriber
                        // finally receives for this meta and result pair.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull IContentLikeInput contentLikeInput) {
        // Same body as requestDoLike, including the logged-in author and the extras override; only
        // the path sent to the server differs.
        Map<String, Object> params = new HashMap<>(2);
        params.put("contentId", contentLikeInput.getPostId());
        params.put("feedId", Collections.singletonList(contentLikeInput.getFeedId()));
        String id = LoginUtils.getInstance().getId();
        String name = LoginUtils.getInstance().getTitle();
        String feedId = LoginUtils.getInstance().getTarget();
        String src = LoginUtils.getInstance().getAvatar();
        AuthorBean authorBean = new AuthorBean(id, name, feedId, src);
        params.put("author", authorBean);
        if (contentLikeInput.getExtraInputParams() != null) {
            for (String key : contentLikeInput.getExtraInputParams().keySet()) {
                params.put(key, contentLikeInput.getExtraInputParams().get(key));
            }
        }
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getUndoLikePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> data) {
                        IContentLikeOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeOutput.class);
                        return new Pair<PhenixMeta, IContentLikeOutput>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput iContentLikeListInput) {
        // Both rssId and contentId carry the post id. startId, endId and line are passed through
        // as strings for paging, with no defaults filled in here.
        Map<String, String> params = new HashMap<>(5);
        params.put("rssId", iContentLikeListInput.getPostId());
        params.put("contentId", iContentLikeListInput.getPostId());
        params.put("startId", iContentLikeListInput.getStartId());
        params.put("endId", iContentLikeListInput.getEndId());
        params.put("line", iContentLikeListInput.getLine());
        // Unlike the like calls, this is a GET with string query params, and the reply is parsed
        // as ContentLikeListOutput.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getLikeListPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentLikeListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentLikeListOutput> call(Pair<PhenixMeta, Object> data) {
                        ContentLikeListOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentLikeListOutput.class);
                        return new Pair<PhenixMeta, ContentLikeListOutput>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
                    @Override
                    public Observable<ContentLikeListOutput> call(Pair<PhenixMeta, ContentLikeListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }
}
