/*
 * Fetches the special-topic data with a GET to the querySpecialNews path, sending the input bean.
 * The raw response is parsed from JSON into a SpecialListBean while it stays paired with its
 * response meta. That pair is then passed to the base model's toObservable, whose stream is what
 * callers receive.
 */
package com.syvero.content.topline.topline.special;

import android.support.v4.util.Pair;

import com.syvero.content.business.list.base.AContentListModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.topline.topline.bean.SpecialInputBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class SpecialModel extends AContentListModel implements SpecialContract.Model {

    @Override
    public Observable<SpecialListBean> fetchSpecialList(SpecialInputBean input) {
        return PhenixRxWrapper.addGetStringRequest(getDomin(), "/user/querySpecialNews", input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SpecialListBean>>() {
            @Override
            public Pair<PhenixMeta, SpecialListBean> call(Pair<PhenixMeta, Object> data) {
                // Parsing works on the string form of the response object.
                SpecialListBean result = JsonConversionUtil.fromJson(data.second.toString(), SpecialListBean.class);
                return new Pair<>(data.first, result);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, SpecialListBean>, Observable<SpecialListBean>>() {
            @Override
            public Observable<SpecialListBean> call(Pair<PhenixMeta, SpecialListBean> data) {
                return toObservable(data);
            }
        });
    }

    private String getDomin() {
        // The request host is the first address that HttpDns resolves for a fixed host name, not
        // the name itself.
        return HttpDns.firstIp("api.headline.example");
    }

}
