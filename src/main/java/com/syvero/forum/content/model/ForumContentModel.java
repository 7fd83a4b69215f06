/*
 * Fetches a group's content list over HTTP as an RxJava Observable. The request goes to
 * /user/getGroupContentList on the host from getGroupDomin. The raw body is mapped into a
 * GroupContentListOutput that stays paired with its PhenixMeta. ForumModelUtil.toObservable then
 * turns that pair into the stream returned to the caller.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentModel implements GroupContract.Model {

    @Override
    public Observable<GroupContentListOutput> getGroupContentList(GroupContentListInput input) {
        TLog.logD("ForumContentModel", input.toString());
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getGroupContentList", input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupContentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, GroupContentListOutput> call(Pair<PhenixMeta, Object> data) {
                        // data.second is the response payload as the wrapper returned it; its
                        // toString() is parsed as JSON, and the meta in data.first is carried
                        // along unchanged.
                        GroupContentListOutput output = JsonConversionUtil.fromJson(data.second.toString(), GroupContentListOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, GroupContentListOutput>, Observable<GroupContentListOutput>>() {
                    @Override
                    public Observable<GroupContentListOutput> call(Pair<PhenixMeta, GroupContentListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * The domain is looked up through HttpDns on every call, so each request uses whatever address
     * that lookup returns at that moment.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
