/*
 * Turns a response pair into an Observable that emits only its second value once and then
 * completes, dropping the PhenixMeta.
 */
package com.syvero.content.business.list.base;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;

import rx.Observable;

public class AContentListModel implements IContentList.Model {

    public <T> Observable<T> toObservable(Pair<PhenixMeta, T> pair) {

        Observable<T> ob = Observable.just(pair.second);
        return ob;
    }

}
