/*
 * Creates a new topic category by sending the input through the wrapper's user-info variant of the
 * JSON POST, and yields the parsed AddTypeItemOutput. The response first passes through map, which
 * parses the body and keeps the meta. It then goes through the local toObservable, which lets the
 * data through only when the meta exists and reports code 0.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.contract.TopicTypeAddContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 *
 * 主要功能:创建新的话题分类
 */

public class TopicTypeAddModel implements TopicTypeAddContract.Model {

    public TopicTypeAddModel() {
    }

    @Override
    public Observable<AddTypeItemOutput> requestAddTypeItem(AddTypeItemInput addTypeItemInput) {
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), "/user/addClassify", addTypeItemInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, AddTypeItemOutput>>() {
                    @Override
                    public Pair<PhenixMeta, AddTypeItemOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        AddTypeItemOutput data = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), AddTypeItemOutput.class);
                        return new Pair<PhenixMeta, AddTypeItemOutput>(metaObjectPair.first, data);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, AddTypeItemOutput>, Observable<AddTypeItemOutput>>() {
                    @Override
                    public Observable<AddTypeItemOutput> call(Pair<PhenixMeta, AddTypeItemOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Maps a meta/data pair to a one-item Observable or an error. For example, meta code 0 emits
     * the data, code 5 gives RxError.create(1, 5, message), and no meta at all gives
     * RxError.create(-1, -1).
     */
    private <T> Observable<T> toObservable(Pair<PhenixMeta, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        PhenixMeta meta = pair.first;
        if (meta.getCode() != 0) {
            return Observable.error(RxError.create(1, meta.getCode(), meta.getMessage()));
        }
        return Observable.just(pair.second);
    }

    /**
     * Host looked up anew on each request.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
