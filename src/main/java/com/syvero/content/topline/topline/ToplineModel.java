/*
 * Fetches one page of the topline news list over HTTP and turns it into a ToplineMainListBean
 * stream. It builds query parameters from a BaseListInputBean and sends a GET through
 * PhenixRxWrapper to a host name resolved by HttpDns. It parses the response body as JSON and
 * passes the meta/bean pair to the inherited toObservable, which decides what subscribers receive.
 */
package com.syvero.content.topline.topline;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.list.base.AContentListModel;
import com.syvero.content.business.list.bean.BaseListInputBean;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ToplineModel extends AContentListModel implements ToplineContract.Model {

    @Override
    public Observable<ToplineMainListBean> fetchToplineList(BaseListInputBean input) {
        Map<String, String> inputParams = new HashMap<>();
        String endId = input.getEndId();
        // An endId of "0" means no paging cursor, so the parameter is left out and the first page
        // is asked for; any other value, such as "105", is sent as the point after which to
        // continue.
        if (!TextUtils.equals(endId, "0")) {
            inputParams.put("endId", input.getEndId());
        }
        String startId = input.getStartId();
        // Unlike endId, startId is always sent: "0" for the first page, any other startId as
        // given.
        if (startId != null) {
            inputParams.put("startId", input.getStartId());
        }
        inputParams.put("webpType", input.getWebpType());
        inputParams.put("line", input.getLine());
        // The map step parses the raw response via toString() into a bean; an exception there,
        // such as a null body, ends the stream through onError instead of reaching flatMap.
        Observable<ToplineMainListBean> data = PhenixRxWrapper.addGetStringRequest(getDomin(), "/user/getNewsList", inputParams)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ToplineMainListBean>>() {
                    @Override
                    public Pair<PhenixMeta, ToplineMainListBean> call(Pair<PhenixMeta, Object> data) {
                        ToplineMainListBean toplineMainListBean = JsonConversionUtil.fromJson(data.second.toString(), ToplineMainListBean.class);
                        Pair<PhenixMeta, ToplineMainListBean> result = new Pair<>(data.first, toplineMainListBean);
                        return result;
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ToplineMainListBean>, Observable<ToplineMainListBean>>() {
                    @Override
                    public Observable<ToplineMainListBean> call(Pair<PhenixMeta, ToplineMainListBean> data) {
                        return toObservable(data);
                    }
                });
        return data;
    }
    /**
     * Resolves the API host on each call through HttpDns.firstIp and passes whatever it returns
     * straight on as the request domain.
     */
    private String getDomin() {
        String domain = null;
        String apiUrl = "api.news.example";
        domain = HttpDns.firstIp(apiUrl);
        return domain;
    }
}
