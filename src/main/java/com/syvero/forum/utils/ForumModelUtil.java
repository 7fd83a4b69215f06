/*
 * Wraps the payload half of a response pair in an Observable that emits it once, dropping the
 * PhenixMeta.
 */
package com.syvero.forum.utils;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;

import rx.Observable;

public class ForumModelUtil {

    public static <T> Observable<T> toObservable(Pair<PhenixMeta, T> data) {
        return Observable.just(data.second);
    }
}
