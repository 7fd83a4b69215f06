/*
 * Fetches a cloud upload token from the forum server as an RxJava stream. getSCloudToken issues a
 * GET, parses the response body into an SCloudTokenOutput, and hands the result to
 * ForumModelUtil.toObservable, whose observable the caller receives.
 */
package com.syvero.forum.content.lib.content.sycloud;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.lib.content.sycloud.bean.SCloudTokenOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetStoken {

    public Observable<SCloudTokenOutput> getSCloudToken() {
        // The GET goes to "/user/getSCloudToken" under TrendsConfig.DOMAIN with no parameters, and
        // emits the response meta paired with the raw body.
        return PhenixRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN, "/user/getSCloudToken", null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SCloudTokenOutput>>() {
                    @Override
                    public Pair<PhenixMeta, SCloudTokenOutput> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        // The body's toString() is parsed as JSON, and the meta in first is
                        // carried along unchanged so the next step still sees it.
                        SCloudTokenOutput result = JsonConversionUtil.fromJson(phenixMetaObjectPair.second.toString(), SCloudTokenOutput.class);
                        return new Pair<PhenixMeta, SCloudTokenOutput>(phenixMetaObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
                    @Override
                    public Observable<SCloudTokenOutput> call(Pair<PhenixMeta, SCloudTokenOutput> phenixMetaSCloudTokenOutputPair) {
                        // Whatever observable toObservable returns for this meta/result pair is
                        // what subscribers of getSCloudToken receive.
                        return ForumModelUtil.toObservable(phenixMetaSCloudTokenOutputPair);
                    }
                });
    }
}
