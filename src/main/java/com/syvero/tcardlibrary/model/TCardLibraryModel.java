/*
 * A helper turns a metadata/payload pair into an Observable: a null pair emits null, a missing
 * meta fails with RxError(-1, -1), code 0 emits the payload, and any other code fails with that
 * code and message.
 */
package com.syvero.tcardlibrary.model;

import android.support.v4.util.Pair;

import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import rx.Observable;

public class TCardLibraryModel {

    /**
     * for rx java adaptive
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> response) {
        if (response == null) {
            return Observable.just(null);
        }
        if (response.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (response.first.getCode() == 0) {
            return Observable.just(response.second);
        } else {
            return Observable.error(RxError.create(1, response.first.getCode(), response.first.getMessage()));
        }
    }
}
