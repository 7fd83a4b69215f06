/*
 * Loads the blacklist for a mailbox in three chained asynchronous steps and hands the result to
 * the view. getList fetches the relation list from DataProvider on a computation thread.
 * changeRelationsToDetails collects the distinct addresses on both sides of those relations and
 * asks TmailModel for their details. changeDetailToRelationDetails pairs each relation with its
 * matching details and formats the list for display. Each step registers its Subscription with the
 * inherited subscription list, and the failure paths cancel the loading indicator that the first
 * step opened.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.email.t.message.R;
import com.calsatec.chat.bean.DefaultTMailRelationDetail;
import com.calsatec.chat.contract.ChatContactContract;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.FormatToolUtils;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 作用：黑名单
 */
public class ChatBlackContactPresenter extends ChatContactPresenter {
    public ChatBlackContactPresenter(ChatContactContract.View view) {
        super(view);
    }

    @Override
    public void getList(String myTMail) {
        // Without a view there is nowhere to show the loading state or the result, so no work is
        // started.
        if (mView == null) {
            return;
        }
        mView.showLoading("");
        // A null or empty address is replaced by "" before the query. The lookup runs on a
        // computation thread and the result is delivered on the main thread, where the view may be
        // touched.
        Subscription subscription = Observable.just(TextUtils.isEmpty(myTMail) ? "" : myTMail).flatMap(new Func1<String, Observable<List<TmailRelation>>>() {
            @Override
            public Observable<List<TmailRelation>> call(String myFeedId) {
                return Observable.just(DataProvider.getTmailRelationList(myFeedId, 4));
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailRelation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelLoading();
                        }
                    }

                    @Override
                    public void onNext(List<TmailRelation> relationList) {
                        // A null list means there is nothing to resolve, so loading ends here with
                        // an empty list. Otherwise the loading indicator stays up and is only
                        // cancelled by the later steps.
                        if (relationList == null) {
                            if (mView != null) {
                                mView.cancelLoading();
                                mView.showList(null, mView.getContext().getString(R.string.blacklist_empty));
                            }
                        } else {
                            changeRelationsToDetails(relationList);
                        }
                    }
                });
        // Added to the inherited subscription list together with the subscriptions from the later
        // steps.
        this.getSubscriptions().add(subscription);
    }

    /**
     * 把关系列表转成调用SDK的用户缓存接口需要的List<String>类型数据
     */
    private void changeRelationsToDetails(final List<TmailRelation> relations) {
        Subscription subscription = Observable.just(relations).flatMap(new Func1<List<TmailRelation>, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(List<TmailRelation> tmailRelationList) {
                List<String> tmailList = new ArrayList<>(tmailRelationList.size());
                for (TmailRelation relation : tmailRelationList) {
                    // Null relations are skipped, and the contains checks keep each address only
                    // once, passive side first. For example, relations (passive B, active A) and
                    // (passive C, active A) give [B, A, C].
                    if (relation != null) {
                        if (!tmailList.contains(relation.getPassiveTmail())) {
                            tmailList.add(relation.getPassiveTmail());
                        }
                        if (!tmailList.contains(relation.getActiveTmail())) {
                            tmailList.add(relation.getActiveTmail());
                        }
                    }
                }
                return Observable.just(tmailList);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here ends with the same empty-list display as a null relation
                        // list.
                        if (mView != null) {
                            mView.cancelLoading();
                            mView.showList(null, mView.getContext().getString(R.string.blacklist_empty));
                        }
                    }

                    @Override
                    public void onNext(List<String> tmails) {
                        // The original relations are captured from the enclosing method, so the
                        // details can be matched back to them once TmailModel answers.
                        TmailModel.getInstance().queryTmailDetailList(tmails, new ModelListener<List<TmailDetail>>() {
                            @Override
                            public void onSuccess(List<TmailDetail> data) {
                                changeDetailToRelationDetails(data, relations);
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                if (mView != null) {
                                    mView.cancelLoading();
                                    mView.showList(null, mView.getContext().getString(R.string.blacklist_empty));
                                }
                            }
                        });
                    }
                });
        this.getSubscriptions().add(subscription);
    }

    @Override
    public void parseCustomViewData() {
        // The blacklist screen adds no custom view, so null is passed on.
        if (mView != null) {
            mView.addCustomView(null);
        }
    }

    /**
     * 处理从SDK缓存中获取到的人信息，放到关系类中
     */
    private void changeDetailToRelationDetails(final List<TmailDetail> details, final List<TmailRelation> relations) {
        // There is no subscribeOn or observeOn on this chain, so the mapping and the view update
        // run synchronously on whichever thread delivers onSuccess.
        Subscription subscription = Observable.just(relations).map(new Func1<List<TmailRelation>, List<ITmailRelationDetail>>() {
            @Override
            public List<ITmailRelationDetail> call(List<TmailRelation> tmailRelationList) {
                List<ITmailRelationDetail> relationDetails = new ArrayList<>(tmailRelationList.size());
                for (TmailRelation relation : tmailRelationList) {
                    // Each relation becomes one pair of details, looked up in details by its
                    // passive and active addresses.
                    DefaultTMailRelationDetail relationDetail = new DefaultTMailRelationDetail();
                    relationDetail.setPassiveTmail(getTmailDetailByMailAddress(details, relation.getPassiveTmail()));
                    relationDetail.setActiviteTmail(getTmailDetailByMailAddress(details, relation.getActiveTmail()));
                    // Relations whose passive side resolves to no detail are dropped. With 3
                    // relations and one unresolved passive address, 2 rows are shown.
                    if (relationDetail.getPassiveTmail() != null) {
                        relationDetails.add(relationDetail);
                    }
                }
                // The view receives whatever FormatToolUtils returns for the collected pairs, not
                // the raw list.
                return FormatToolUtils.formatRelationDetail(relationDetails);
            }
        }).subscribe(new Subscriber<List<ITmailRelationDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.cancelLoading();
                }
            }

            @Override
            public void onNext(List<ITmailRelationDetail> relationDetails) {
                if (mView != null) {
                    mView.cancelLoading();
                    // The blacklist-empty text is passed on every display path, whether or not the
                    // list has entries.
                    mView.showList(relationDetails, mView.getContext().getString(R.string.blacklist_empty));
                }
            }
        });
        this.getSubscriptions().add(subscription);
    }
}
