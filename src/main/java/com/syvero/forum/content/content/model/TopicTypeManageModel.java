/*
 * Lists, reorders and deletes topic categories through three JSON POST calls, as the model side of
 * the manage contract. Each call has the same shape: send the input, parse the body into the
 * call's output type inside map while keeping the meta, then flatMap through the local
 * toObservable. The subscriber therefore sees either the data or an RxError built from the meta.
 * The three calls share no state and need no order among themselves, and each looks up its host
 * anew through getGroupDomin.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.content.content.bean.DelTypeItemInput;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.content.bean.UpdateTypeListInput;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 *
 * 主要功能:话题分类管理
 */

public class TopicTypeManageModel implements TopicTypeManageContract.Model {
    @Override
    public Observable<ObtainTypeListOutput> requestObtainTypeList(ObtainTypeListInput obtainTypeListInput) {
        // Fetches the current category list; the parsed ObtainTypeListOutput is emitted once when
        // the meta code is 0.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), "/user/getClassifyList", obtainTypeListInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ObtainTypeListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ObtainTypeListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ObtainTypeListOutput data = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), ObtainTypeListOutput.class);
                        return new Pair<PhenixMeta, ObtainTypeListOutput>(metaObjectPair.first, data);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ObtainTypeListOutput>, Observable<ObtainTypeListOutput>>() {
                    @Override
                    public Observable<ObtainTypeListOutput> call(Pair<PhenixMeta, ObtainTypeListOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable updateTypeList(UpdateTypeListInput updateTypeListInput) {
        // Sends the new category order; the body is parsed into a plain Object, so subscribers get
        // untyped data or an RxError.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), "/user/updateClassifyOrder", updateTypeListInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        Object data = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), Object.class);
                        return new Pair<PhenixMeta, Object>(metaObjectPair.first, data);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<DelTypeItemOutput> requestDelTypeItem(DelTypeItemInput delTypeItemInput) {
        // Deletes the category described by the input and emits the parsed DelTypeItemOutput on
        // code 0.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), "/user/deleteClassify", delTypeItemInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, DelTypeItemOutput>>() {
                    @Override
                    public Pair<PhenixMeta, DelTypeItemOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        DelTypeItemOutput data = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), DelTypeItemOutput.class);
                        return new Pair<PhenixMeta, DelTypeItemOutput>(metaObjectPair.first, data);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, DelTypeItemOutput>, Observable<DelTypeItemOutput>>() {
                    @Override
                    public Observable<DelTypeItemOutput> call(Pair<PhenixMeta, DelTypeItemOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Same check as in the add model: a missing meta fails with RxError.create(-1, -1), and a
     * nonzero code such as 3 fails with RxError.create(1, 3, message). Only code 0 emits
     * pair.second.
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
     * Looked up on every call, not cached.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
