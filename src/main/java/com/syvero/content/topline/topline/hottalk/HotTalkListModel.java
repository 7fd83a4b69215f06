/*
 * Fetches pages of hot-talk items and reports page views over HTTP. A fetch sends a GET to
 * /user/getNewContentList on a host resolved through HttpDns and parses the body into a
 * TrendsContentListBean. Each entry's embedded JSON is then turned into a HotTalkListItemBean that
 * carries the entry's show type and content id. The meta and list pair is passed to the base
 * model's toObservable. addHotTalkAddTalkNumber posts a page-view record with user info,
 * subscribes to it itself, and only logs errors.
 */
package com.syvero.content.topline.topline.hottalk;

import android.support.v4.util.Pair;

import com.syvero.content.business.list.base.AContentListModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.topline.topline.bean.HotTalkMoreListInput;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HotTalkListModel extends AContentListModel implements HotTalkListContract.Model{

    @Override
    public Observable<List<HotTalkListItemBean>> fetchToplineHotTalkMoreList(HotTalkMoreListInput inputBean) {
        // No schedulers are applied here. The presenter subscribes on the io scheduler and
        // observes on the main thread.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), "/user/getNewContentList", inputBean)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<HotTalkListItemBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<HotTalkListItemBean>> call(Pair<PhenixMeta, Object> data) {
                        // The raw response body is taken as a string and parsed as JSON into the
                        // list wrapper.
                        TrendsContentListBean contentBoo
                                = JsonConversionUtil.fromJson(data.second.toString(), TrendsContentListBean.class);

                        return new Pair<>(data.first, coverData(contentBoo));
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, List<HotTalkListItemBean>>, Observable<List<HotTalkListItemBean>>>() {
                    @Override
                    public Observable<List<HotTalkListItemBean>> call(Pair<PhenixMeta, List<HotTalkListItemBean>> phenixMetaBooleanPair) {
                        // toObservable from AContentListModel turns the meta and list pair into
                        // the emitted list. How it treats an error meta is decided there.
                        return toObservable(phenixMetaBooleanPair);
                    }
                });
    }

    /**
     * Never returns null, and an empty or missing content list gives an empty list. Null entries
     * and entries whose content parses to null are skipped. For example, three entries with one
     * null and one unparsable give a list of one.
     */
    private List<HotTalkListItemBean> coverData(TrendsContentListBean contentBoo) {
        List<HotTalkListItemBean> list = new ArrayList<>();
        if (contentBoo != null){
            List<ToonTrends> newsList = contentBoo.getContentList();
            if (newsList !=null && !newsList.isEmpty()){
                for (ToonTrends toonNews : newsList) {
                    if (toonNews != null) {
                        HotTalkListItemBean news = JsonConversionUtil.fromJson(toonNews.getRssContent(), HotTalkListItemBean.class);
                        if (news == null) {
                            continue;
                        }
                        // These values from the outer entry overwrite any parsed from the embedded
                        // JSON. The content id is later used for the detail link and as the paging
                        // end id.
                        news.setShowType(toonNews.getShowType());
                        news.setContentId(toonNews.getContentId());
                        list.add(news);
                    }
                }
            }
        }
        return list;
    }

    private String getDomain() {
        // The host is resolved on every request, not cached in a field.
        String host = HttpDns.firstIp("api.headline.example");
        return host;
    }

    public void addHotTalkAddTalkNumber(HotTalkAddTalkNumberInput input){
        // The subscription is not stored, so the request runs to completion independently of any
        // screen's lifetime.
        PhenixRxWrapper.addPostJsonRequestWithUserInfo(getDomain(),"/pageView/add",input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<PhenixMeta, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page-view report is only logged and never reaches the user.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, Object> phenixMetaObjectPair) {

                    }
                });
    }
}
