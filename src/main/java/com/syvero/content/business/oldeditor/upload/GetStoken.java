/*
 * Fetches an upload token by sending a GET request to the user-domain path and turning the reply
 * into a stream of SCloudTokenOutput. The raw response is first parsed from JSON into the payload,
 * and its meta is kept next to it in a Pair. The pair is then resolved into either the payload or
 * an RxError. Subscribers therefore see a single value or a single error.
 */
package com.syvero.content.business.oldeditor.upload;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.oldeditor.TrendsConfig;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetStoken {

    public Observable<SCloudTokenOutput> getSCloudToken(){
        return PhenixRxWrapper.addGetStringRequest(TrendsConfig.UD_DOMAIN,"/user/getSCloudToken",null).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SCloudTokenOutput>>() {
            @Override
            public Pair<PhenixMeta, SCloudTokenOutput> call(Pair<PhenixMeta, Object> pair) {
                // The raw body is turned into a string before parsing. An exception thrown here,
                // such as one from a null body, reaches subscribers as an error from map.
                SCloudTokenOutput result = JsonConversionUtil.fromJson(pair.second.toString(), SCloudTokenOutput.class);
                return new Pair<PhenixMeta, SCloudTokenOutput>(pair.first, result);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
            @Override
            public Observable<SCloudTokenOutput> call(Pair<PhenixMeta, SCloudTokenOutput> data) {
                return toObservable(data);
            }
        });
    }



    // Maps the meta code to either the payload or an RxError
    private <T> Observable<T> toObservable(Pair<PhenixMeta, T> pair) {
        // A missing meta gives codes -1 and -1. A meta code of 0 emits the payload as is, even
        // when parsing produced null. Any other code is carried into the error together with the
        // meta's message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                return Observable.just(pair.second);
            } else {
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }
}
