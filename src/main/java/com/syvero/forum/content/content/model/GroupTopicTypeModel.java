/*
 * Loads a group's content list for the topic-type screen, as the model side of its contract. The
 * input is logged and sent as a GET request. The body is then parsed into GroupContentListOutput,
 * and the meta check is left to ForumModelUtil.toObservable. The request host is looked up through
 * getGroupDomin on each call.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class GroupTopicTypeModel implements GroupTopicTypeContentContract.Model {

    @Override
    public Observable<GroupContentListOutput> getGroupContentList(GroupContentTypeListInput typeListInput) {
        // Logs the input's toString at debug level before the request goes out.
        TLog.logD("GroupTopicTypeModel", typeListInput.toString());
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getGroupContentList", typeListInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupContentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, GroupContentListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // Parsing happens inside map, so an exception thrown here ends the stream
                        // as an error.
                        GroupContentListOutput contentListOutput = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), GroupContentListOutput.class);
                        return new Pair<PhenixMeta, GroupContentListOutput>(metaObjectPair.first, contentListOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, GroupContentListOutput>, Observable<GroupContentListOutput>>() {
                    @Override
                    public Observable<GroupContentListOutput> call(Pair<PhenixMeta, GroupContentListOutput> pair) {
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * Looked up on every request rather than cached.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }

}
