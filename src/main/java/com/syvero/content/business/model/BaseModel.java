/*
 * Base for models that turns a PhenixMeta and result pair into an Observable: a non-null meta
 * means failure and becomes an RxError created with -1, -1, while a null meta emits the result as
 * the single value.
 */
package com.syvero.content.business.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.tnetwork.exception.RxError;

import rx.Observable;

/**
 * [Model基类]
 */
public class BaseModel {

    public <T> Observable<T> toObservable(Pair<PhenixMeta, T> pair) {
        if (pair.first != null)
            return Observable.error(RxError.create(-1, -1));
        return Observable.just(pair.second);

    }


}
