/*
 * Fetches three kinds of forum discovery data as RxJava Observables: the category list, the groups
 * in one category, and the banner list. Each public method calls a private helper that issues a
 * GET through PhenixRxWrapper, turns the raw response object into a string, and parses it with
 * Gson into the target type, keeping the PhenixMeta beside the result in a Pair. The public method
 * then flatMaps that pair through ForumModelUtil.toObservable, and the Observable it returns
 * becomes the method's result. The two category requests go to the first IP resolved for a fixed
 * group host; the banner request goes to the first IP for ForumConfigs.DOMIN_DISCOVERY_API.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ForumDiscoveryModel implements ForumDiscoveryContract.Model {

    /**
     * Paths appended to the resolved host; the first two are used with getGroupDomin, the banner
     * path with the discovery API host.
     */
    private String getclassify_url = "/user/getBbsCategory";
    private String getclassifyofdata_url = "/user/getGroupByCategory";
    private String banner_url = "/user/v2/getListGroupFoundBanner";

    @Override
    public Observable<ForumDiscoveryClassifyResponse> getClassifyData() {
        // Two stages: the helper yields the meta together with the parsed body, and toObservable
        // decides from that pair what this method emits.
        return getClassifyDatas()
                .flatMap(new Func1<Pair<PhenixMeta, ForumDiscoveryClassifyResponse>, Observable<ForumDiscoveryClassifyResponse>>() {
                    @Override
                    public Observable<ForumDiscoveryClassifyResponse> call(Pair<PhenixMeta, ForumDiscoveryClassifyResponse> metaBeanStringPair) {
                        return ForumModelUtil.toObservable(metaBeanStringPair);
                    }
                });
    }

    private Observable<Pair<PhenixMeta, ForumDiscoveryClassifyResponse>> getClassifyDatas() {
        // No request parameters are passed for the category list, unlike getClassifyOfDatas, which
        // sends its ClassifyOfDataRequest.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), getclassify_url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumDiscoveryClassifyResponse>>() {
                    @Override
                    public Pair<PhenixMeta, ForumDiscoveryClassifyResponse> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        // If the response body is null, toString throws inside map; RxJava routes
                        // that exception to the subscriber's onError rather than emitting a pair.
                        String map = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();

                        // A new Gson is built on every response; the anonymous TypeToken carries
                        // the full target type to Gson.
                        ForumDiscoveryClassifyResponse result = gson.fromJson(
                                map, new TypeToken<ForumDiscoveryClassifyResponse>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<ForumDiscoveryClassifyDetailsResponse> getClassifyOfData(ClassifyOfDataRequest bean) {
        // Same two-stage shape as getClassifyData, with the request bean forwarded unchanged to
        // the helper.
        return getClassifyOfDatas(bean)
                .flatMap(new Func1<Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse>, Observable<ForumDiscoveryClassifyDetailsResponse>>() {
                    @Override
                    public Observable<ForumDiscoveryClassifyDetailsResponse> call(Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse> metaBeanStringPair) {
                        return ForumModelUtil.toObservable(metaBeanStringPair);
                    }
                });
    }

    /**
     * Identical to getClassifyDatas, except that bean is sent with the request and the JSON is
     * parsed into the details response.
     */
    private Observable<Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse>> getClassifyOfDatas(ClassifyOfDataRequest bean) {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), getclassifyofdata_url, bean)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse>>() {
                    @Override
                    public Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        String map = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();

                        ForumDiscoveryClassifyDetailsResponse result = gson.fromJson(
                                map, new TypeToken<ForumDiscoveryClassifyDetailsResponse>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<List<BannerBean>> getBannerList() {
        return getBannerLists()
                .flatMap(new Func1<Pair<PhenixMeta, List<BannerBean>>, Observable<List<BannerBean>>>() {
                    @Override
                    public Observable<List<BannerBean>> call(Pair<PhenixMeta, List<BannerBean>> metaBeanStringPair) {
                        return ForumModelUtil.toObservable(metaBeanStringPair);
                    }
                });
    }

    private Observable<Pair<PhenixMeta, List<BannerBean>>> getBannerLists() {
        // Unlike the category endpoints, this request resolves ForumConfigs.DOMIN_DISCOVERY_API
        // rather than the fixed group host, so the banner list can come from a different server.
        return PhenixRxWrapper.addGetStringRequest(HttpDns.firstIp(ForumConfigs.DOMIN_DISCOVERY_API), banner_url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<BannerBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<BannerBean>> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        String map = metaBeanObjectPair.second.toString();
                        Gson gson = new Gson();

                        // The TypeToken is needed for the generic list: with plain List.class,
                        // Gson would fill the list with generic maps instead of BannerBean
                        // objects.
                        List<BannerBean> result = gson.fromJson(
                                map, new TypeToken<List<BannerBean>>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取论坛服务域名对应的ip
     */
    private String getGroupDomin() {
        // Resolved again on every request, so each call uses whatever first IP HttpDns returns at
        // that moment.
        return HttpDns.firstIp("api.group.example");
    }
}
