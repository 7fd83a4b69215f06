/*
 * Fetches group forum details for a batch of feed ids in one JSON POST, and asks the router to
 * draw a feed's avatar. getForumMainInfo wraps each id in its own request entry and sends them all
 * in one list. It parses the response body into GroupForumInfo and leaves the meta check to
 * ForumModelUtil.toObservable. showAvatar does no drawing itself: it packs its arguments into a
 * map and routes them elsewhere. Neither method keeps state, and each request's host comes from
 * getGroupDomin on every call.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.bean.GetListGroupInputEx;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GroupForumModel {

    /**
     * Scheme, host and the path given in showAvatar together pick the router target that is
     * opened.
     */
    private static final String scheme = "toon";
    private static final String host = "feedProvider";
    private static final String getListGroup = "/user/getListGroup";

    public Observable<GroupForumInfo> getForumMainInfo(List<String> feedId_s) {
        GetListGroupInputEx inputEx = new GetListGroupInputEx();
        List<GetListGroupInputEx.GetGroupInput> list = new ArrayList<>();
        // One entry per id, in input order, with duplicates sent as they are; an empty list yields
        // a request carrying an empty list.
        for (String feedId_ : feedId_s) {
            GetListGroupInputEx.GetGroupInput input = new GetListGroupInputEx.GetGroupInput();
            input.setFeedId(feedId_);
            list.add(input);
        }
        inputEx.setList(list);
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), getListGroup, inputEx)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupForumInfo>>() {
                    @Override
                    public Pair<PhenixMeta, GroupForumInfo> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // The raw body is turned back into text and parsed, while the meta rides
                        // along in the pair for the flatMap step.
                        GroupForumInfo groupforumInfo_ud = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), GroupForumInfo.class);
                        return new Pair<PhenixMeta, GroupForumInfo>(metaObjectPair.first, groupforumInfo_ud);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, GroupForumInfo>, Observable<GroupForumInfo>>() {
                    @Override
                    public Observable<GroupForumInfo> call(Pair<PhenixMeta, GroupForumInfo> f_data) {
                        return ForumModelUtil.toObservable(f_data);
                    }
                });
    }

    public void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options) {
        HashMap<String, Object> object = new HashMap<>(8);
        object.put("feedId", feedId);
        object.put("uri", uri);
        object.put("showView", showView);
        object.put("options", options);
        AndroidRouter.open(scheme,
                host,
                "/showAvatar",
                object).call(new Reject() {
            // Failures reported by the router reach this empty handler and go no further.
            @Override
            public void call(Exception e) {

            }
        });
    }

    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
