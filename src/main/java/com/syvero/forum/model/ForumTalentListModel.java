/*
 * Fetches a forum's continuous sign-in status as an Rx stream. The forum id is formatted into the
 * sign-in path and a GET goes through PhenixRxWrapper to the group API host. The raw body is
 * parsed with Gson into ForumSignInListResponse, and ForumModelUtil.toObservable turns the
 * meta/result pair into what subscribers receive.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;

import rx.Observable;
import rx.functions.Func1;

/**
 * 达人排行名单model
 */
public class ForumTalentListModel implements ForumListTalentContract.Model {

    private String dr_url = "/user/cardContribution/getContributionList";
    /**
     * The %1$s placeholder takes the forum id, so for forumId 42 the path ends in groupFeedId=42.
     */
    private String signin_url = "/user/getContinuousSignInStatus?groupFeedId=%1$s";
    private String forummanager_url="/user/getListGroupCard";

    @Override
    public Observable<ForumSignInListResponse> getSignInList(String forumId) {
        // Unwraps the pair built by getSignInLists, so callers get only the parsed body.
        return getSignInLists(forumId).flatMap(new Func1<Pair<PhenixMeta, ForumSignInListResponse>, Observable<ForumSignInListResponse>>() {
            @Override
            public Observable<ForumSignInListResponse> call(Pair<PhenixMeta, ForumSignInListResponse> metaBeanStringPair) {
                return ForumModelUtil.toObservable(metaBeanStringPair);
            }
        });
    }

    private Observable<Pair<PhenixMeta, ForumSignInListResponse>> getSignInLists(String forumId) {
        String url = String.format(signin_url, forumId);
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumSignInListResponse>>() {
                    @Override
                    public Pair<PhenixMeta, ForumSignInListResponse> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        // The body arrives typed as Object, so it is turned back into a JSON
                        // string before Gson maps it; the meta is kept unchanged in the pair.
                        String str = metaBeanObjectPair.second.toString();
                        ForumSignInListResponse result = new Gson().fromJson(str
                                , new TypeToken<ForumSignInListResponse>() {}.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    private String getGroupDomin() {
        // The host name goes through HttpDns.firstIp, and whatever that returns is used as the
        // request domain.
        return HttpDns.firstIp("api.group.example");
    }
}
