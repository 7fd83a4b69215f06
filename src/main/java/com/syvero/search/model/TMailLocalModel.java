/*
 * Searches locally stored tmail entries by keyword and emits the matches as one list of TMailVo.
 * doSearchTMailLocal wraps the router query in an Observable subscribed on the io scheduler. The
 * router's success callback rebuilds typed entries through JSON, drops those without a tmail,
 * stamps the search key and type on each, and caps the count. It then calls the listener, whose
 * onSuccess emits the list through onNext.
 */
package com.syvero.search.model;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.thirdparty.T;
import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TMailVo;
import com.syvero.search.router.TMailRouter;
import com.syvero.search.util.TSearchJsonUtil;
import com.syvero.search.util.listener.OnFinishedListener;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TMailLocalModel extends BaseModel {
    public TMailLocalModel(Context context) {
        super(context);
    }
    /*
       搜索本地tmail
   */
    Observable<ArrayList<TMailVo>> doSearchTMailLocal(final String searchKey,
                                                      final int maxResultCount, final SearchTypeVo searchTypeVo) {
        // Only onNext is called. A null item means the router rejected the query, and an empty key
        // produces no item at all.
        return Observable.create(new Observable.OnSubscribe<ArrayList<TMailVo>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<TMailVo>> subscriber) {
                doGetTMailLocal(searchKey, maxResultCount, searchTypeVo,
                        new OnFinishedListener<ArrayList<TMailVo>>() {
                            @Override
                            public void onSuccess(ArrayList<TMailVo> ret) {
                                subscriber.onNext(ret);
                            }

                            @Override
                            public void onError(String errorCode, String msg) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }
    private void doGetTMailLocal(final String searchKey, final int maxResultCount,
                                          final SearchTypeVo searchTypeVo,
                                          final OnFinishedListener<ArrayList<TMailVo>> listener) {
        // The router gets the trimmed key, while each entry keeps the key exactly as it was passed
        // in.
        if (!TextUtils.isEmpty(searchKey)) {
            TMailRouter.getTMail(searchKey.trim(),"1",
                new Resolve<List<T>>() {
                    @Override
                    public void call(List<T> ftsResult) {
                        ArrayList<TMailVo> tMailVoList = new ArrayList<>();
                        // A null or empty router result yields an empty, non-null list.
                        if (ftsResult != null && !ftsResult.isEmpty()) {
                            List<TMailVo> result = TSearchJsonUtil.fromJsonList(
                                    TSearchJsonUtil.toJson(ftsResult), TMailVo.class);

                            for (int i = 0; i < result.size(); i++) {
                                TMailVo tMailVo = result.get(i);
                                String tmail = tMailVo.getTmail();
                                // Entries with a null or empty tmail are skipped and don't count
                                // toward the limit.
                                if (!TextUtils.isEmpty(tmail)) {
                                    tMailVo.setSearchKey(searchKey);
                                    // With a null searchTypeVo, the type name and code stay unset.
                                    if (searchTypeVo != null) {
                                        tMailVo.setSearchTypeName(searchTypeVo.getName());
                                        tMailVo.setSearchTypeCode(searchTypeVo.getCode());
                                    }
                                    tMailVo.setSearchKey(searchKey);
                                    tMailVoList.add(tMailVo);
                                    // The check comes after the add, so up to maxResultCount + 1
                                    // entries are returned. With maxResultCount 10, the loop stops
                                    // at the eleventh.
                                    if (tMailVoList.size() > maxResultCount) {
                                        break;
                                    }
                                }
                            }
                        }
                        listener.onSuccess(tMailVoList);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        // The failure reaches the caller as a null list through onSuccess rather
                        // than onError.
                        listener.onSuccess(null);
                    }
                });
        }
    }

}
