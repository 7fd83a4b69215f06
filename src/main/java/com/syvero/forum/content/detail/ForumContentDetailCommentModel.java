/*
 * Comment model for forum content detail that supplies fixed comment paths and a domain resolved
 * through HttpDns. requestAddComment builds a params map from the input bean, sets the author from
 * the current login, and merges in any extra params. It posts the map as JSON with
 * PhenixRxWrapper, parses the response body into ContentCommentOutput, and lets
 * ForumModelUtil.toObservable turn the meta/output pair into the final Observable.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentModel;
import com.syvero.forum.content.lib.content.comment.impl.ContentCommentOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentDetailCommentModel extends AContentCommentModel {

    /**
     * Relative paths returned by the getCommentXPath overrides below. requestAddComment sends the
     * add path together with getDomain().
     */
    protected static final String forumDetailCommentAddPath = "/user/addComment";
    protected static final String forumDetailCommentDeletePath = "/user/deleteComment";
    protected static final String forumDetailCommentListPath = "/user/getCommentList";
    public static final String GROUP_FEEDID = "groupFeedId";

    @Override
    public <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(@NonNull I addInput) {
        // The capacity of 6 is only a sizing hint; ArrayMap grows as further keys, including the
        // extras, are added.
        Map<String, Object> params = new ArrayMap<>(6);
        params.put("content", addInput.getContent());
        // feedId is put only when an author exists. Without an author the key is absent rather
        // than mapped to null.
        if (addInput.getAuthor() != null) {
            params.put("feedId", addInput.getAuthor().getIdentityId());
        }

        // These four entries are put even when the values are null, since ArrayMap accepts null
        // values.
        params.put("pictureList", addInput.getPictureList());
        params.put("rssId", addInput.getRssId());
        params.put("contentId", addInput.getContentId());
        params.put("toCommentId", addInput.getToCommentId());
        if (addInput.getToAuthor() != null) {
            params.put("toAuthor", addInput.getToAuthor());
        }
        // The author entry always comes from the current login. addInput.getAuthor() only supplies
        // the feedId set above.
        String feedId = LoginUtils.getInstance().getId();
        String title = LoginUtils.getInstance().getTitle();
        String cardId = LoginUtils.getInstance().getTarget();
        String avatarId = LoginUtils.getInstance().getAvatar();
        AuthorBean authorBean = new AuthorBean(feedId, title, cardId, avatarId);
        params.put("author", authorBean);
        // Extras are put last, so they replace earlier entries. For example, an extra keyed
        // content overwrites the content value set above.
        if (addInput.getExtraInputParams() != null) {
            for (String key : addInput.getExtraInputParams().keySet()) {
                params.put(key, addInput.getExtraInputParams().get(key));
            }
        }
        // getDomain() runs on each request, so every request uses whatever first IP HttpDns
        // returns at that moment.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getCommentAddPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentCommentOutput> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        // The raw second value is turned back into text with toString() and parsed
                        // as JSON. Precondition: that text is JSON for ContentCommentOutput, and a
                        // null second throws NullPointerException here.
                        ContentCommentOutput commentOutput = JsonConversionUtil.fromJson(phenixMetaObjectPair.second.toString(), ContentCommentOutput.class);
                        return new Pair<>(phenixMetaObjectPair.first, commentOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
                    @Override
                    public Observable<ContentCommentOutput> call(Pair<PhenixMeta, ContentCommentOutput> pair) {
                        // The meta and parsed output are passed together, so
                        // ForumModelUtil.toObservable decides from both what the returned
                        // Observable emits.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    @Override
    protected String getDomain() {
        String domain = "api.forum.example";
        // The value returned by HttpDns.firstIp is used as the domain, not the host name itself.
        String ipDomain = HttpDns.firstIp(domain);
        return ipDomain;
    }

    @Override
    protected String getCommentListPath() {
        return forumDetailCommentListPath;
    }

    @Override
    protected String getCommentAddPath() {
        return forumDetailCommentAddPath;
    }

    @Override
    protected String getCommentDelPath() {
        return forumDetailCommentDeletePath;
    }

}
