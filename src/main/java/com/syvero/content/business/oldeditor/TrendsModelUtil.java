/*
 * Turns a server reply pair into an RxJava Observable: the data is emitted when the metadata code
 * is 0, and otherwise an RxError is raised.
 */
package com.syvero.content.business.oldeditor;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.tnetwork.exception.RxError;

import rx.Observable;

public class TrendsModelUtil {


    /**
     * first 是 PhenixMeta，second 是 data
     * */
    public static <T> Observable<T> toObservable(Pair<PhenixMeta, T> data) {
        // Missing metadata gives RxError.create(-1, -1); a nonzero code keeps the server's own
        // code and message.
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (data.first.getCode() == 0) {
                return Observable.just(data.second);
            } else {
                return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
            }
        }
    }
}
