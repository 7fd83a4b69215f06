/*
 * Loads the user's contact list off the main thread, resolves each address into detail objects and
 * pairs them into relation details that the view shows. The path runs getList, then
 * changeAddressToDetails, then a TmailModel query, then changeDetailToRelationDetails, and ends at
 * showList. Most failure points hide the loading indicator and show the empty-contact text. The
 * presenter also scrolls the list to a letter section, filters loaded contacts by a search key,
 * and loads extra custom views from a stored URL. Rx subscriptions go into one lazily built
 * CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.DefaultTMailRelationDetail;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.contract.ChatContactContract;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.ContactToolUtil;
import com.calsatec.module.utils.FormatToolUtils;
import com.calsatec.notification.utils.TmailSearchUtil;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取通讯录列表
 */
public class ChatContactPresenter implements ChatContactContract.Presenter {

    /**
     * Log tag used by the custom-view loading in parseCustomViewData.
     */
    private static final String TAG = ChatContactPresenter.class.getSimpleName();

    /**
     * Async callbacks re-check this for null before touching the view.
     */
    protected ChatContactContract.View mView;

    /**
     * Registers itself on the view so the view can call back into this presenter.
     */
    public ChatContactPresenter(ChatContactContract.View view) {
        mView = view;
        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void getList(String myTMail) {
        // Without a view nothing is loaded, so the loading indicator and list are never touched.
        if (mView != null) {
            mView.showLoading("");
            // A null or empty account is passed on as "", so the lookup below never receives null
            // from this path.
            Subscription subscription = Observable.just(TextUtils.isEmpty(myTMail) ? "" : myTMail)
                    .flatMap(new Func1<String, Observable<List<TmailAddress>>>() {
                        @Override
                        public Observable<List<TmailAddress>> call(String myTmail) {
                            // Because of subscribeOn, the address lookup runs on a computation
                            // thread, and the result arrives on the main thread.
                            return Observable.just(DataProvider.getAddressList(myTmail));
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TmailAddress>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.cancelLoading();
                                mView.showList(null, mView.getContext()
                                        .getString(R.string.chat_empty_contact));
                            }
                        }

                        @Override
                        public void onNext(List<TmailAddress> tmailAddresses) {
                            // Only a non-empty list goes on to the detail lookup. The loading
                            // indicator stays up until the later stages finish.
                            if (tmailAddresses != null
                                    && tmailAddresses.size() > 0) {
                                changeAddressToDetails(tmailAddresses);
                            } else if (mView != null){
                                mView.cancelLoading();
                                mView.showList(null, mView.getContext()
                                        .getString(R.string.chat_empty_contact));
                            }
                        }
                    });
            // Tracked so that onDestroyPresenter can cancel it if the screen closes mid-load.
            getSubscriptions().add(subscription);
        }
    }

    /**
     * Splits the addresses in two. An address that already has a nickname is kept as a ready
     * detail, since TmailAddress can be stored as a TmailDetail. Any other address has its contact
     * tmail queued for a server lookup. The owner's tmail of each non-null address is always
     * queued. For example, [{my=a, tmail=b, nickname=""}, {my=a, tmail=c, nickname="C"}] gives ids
     * [a, b] and keeps the second address as a ready detail.
     */
    private void changeAddressToDetails(final List<TmailAddress> addresses) {
        // Filled on the computation thread and read only later in the query callback, after this
        // stage has emitted.
        final List<TmailDetail> initialDetails = new ArrayList<>();
        Subscription subscription = Observable.just(addresses)
                .flatMap(new Func1<List<TmailAddress>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(List<TmailAddress> tmailAddresses) {
                        List<String> tMailIds = new ArrayList<>(tmailAddresses.size());
                        for (TmailAddress address : tmailAddresses) {
                            if (address != null) {
                                // The contains checks keep each id once, at the cost of a linear
                                // scan for every address.
                                if (!tMailIds.contains(address.getMyTmail())) {
                                    tMailIds.add(address.getMyTmail());
                                }
                                if (!TextUtils.isEmpty(address.getNickname())) {
                                    initialDetails.add(address);
                                } else {
                                    if (!tMailIds.contains(address.getTmail())) {
                                        tMailIds.add(address.getTmail());
                                    }
                                }
                            }
                        }
                        return Observable.just(tMailIds);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelLoading();
                            mView.showList(null, mView.getContext()
                                    .getString(R.string.chat_empty_contact));
                        }
                    }

                    @Override
                    public void onNext(List<String> tMailIds) {
                        // The ready details and the original addresses are carried through so the
                        // next stage can merge and pair them.
                        TmailModel.getInstance().queryTmailDetailList(tMailIds,
                                new ModelListener<List<TmailDetail>>() {
                                    @Override
                                    public void onSuccess(List<TmailDetail> tmailDetails) {
                                        changeDetailToRelationDetails(initialDetails, tmailDetails,
                                                addresses);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        if (mView != null) {
                                            mView.cancelLoading();
                                            mView.showList(null, mView.getContext()
                                                    .getString(R.string.chat_empty_contact));
                                        }
                                    }
                                });
                    }
                });
        getSubscriptions().add(subscription);
    }

    /**
     * Appends the ready details to the fetched list, which changes the caller's list in place. It
     * then builds one relation per address. No scheduler is set, so the map step runs on whatever
     * thread invokes this method.
     */
    private void changeDetailToRelationDetails(List<TmailDetail> initialDetails,
                                               final List<TmailDetail> details,
                                               final List<TmailAddress> addresses) {
        if (initialDetails != null && initialDetails.size() > 0) {
            // Fetched entries come first, so when a tmail appears in both lists the lookup below
            // picks the fetched one.
            details.addAll(initialDetails);
        }
        Subscription subscription = Observable.just(addresses)
                .map(new Func1<List<TmailAddress>, List<ITmailRelationDetail>>() {
                    @Override
                    public List<ITmailRelationDetail> call(List<TmailAddress> addresses) {
                        List<ITmailRelationDetail> relationDetails = new ArrayList<>(
                                addresses.size());
                        for (TmailAddress address : addresses) {
                            DefaultTMailRelationDetail relation =
                                    new DefaultTMailRelationDetail();
                            relation.setActiviteTmail(getTmailDetailByMailAddress(details,
                                    address.getMyTmail()));
                            relation.setPassiveTmail(getTmailDetailByMailAddress(details,
                                    address.getTmail()));
                            // A card id is attached only when both the owner and the contact
                            // detail were found.
                            if (relation.getPassiveTmail() != null && relation.getActiveTmail() != null) {
                                relation.setCardId(address.getCardId());
                            }
                            // Tags a contact with "show" when its tmail occurs in more than one
                            // address, for example contact b listed under two of the user's own
                            // accounts.
                            if (signExchange(addresses,address.getTmail())) {
                                relation.setTag("show");
                            } else {
                                relation.setTag("");
                            }
                            // An address whose contact has no matching detail is left out of the
                            // result.
                            if (relation.getPassiveTmail() != null) {
                                relationDetails.add(relation);
                            }
                        }
                        return FormatToolUtils.formatRelationDetail(relationDetails);
                    }
                })
                .subscribe(new Subscriber<List<ITmailRelationDetail>>() {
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
                            mView.showList(relationDetails, mView.getContext()
                                    .getString(R.string.chat_empty_contact));
                        }
                    }
                });
        getSubscriptions().add(subscription);
    }
    /**
     * 判断该 tMail 在地址列表中是否出现多次
     */
    private boolean signExchange(List<TmailAddress> addresses ,String tMail) {
        if (TextUtils.isEmpty(tMail) || addresses == null || addresses.size() < 1) {
            return false;
        }
        int i = 0 ;
        for ( TmailAddress tmailAddress : addresses) {
            if (tmailAddress != null) {
                if (TextUtils.equals(tmailAddress.getTmail(), tMail) ) {
                    i++;
                }
                if (i > 1) {
                    return  true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan that returns the first detail with an equal tmail, or null if there is none. It
     * expects a non-null list.
     */
    TmailDetail getTmailDetailByMailAddress(List<TmailDetail> tmailDetails, String mailAddress) {
        for (TmailDetail detail : tmailDetails) {
            if (detail != null && TextUtils.equals(detail.getTmail(), mailAddress)) {
                return detail;
            }
        }
        return null;
    }

    @Override
    public void setListSection(List<ITmailRelationDetail> relationDetails, String key) {
        if (mView != null && relationDetails != null && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < relationDetails.size(); i++) {
                ITmailRelationDetail relationDetail = relationDetails.get(i);
                if (relationDetail == null) {
                    continue;
                }
                TmailDetail tmailDetail = relationDetail.getPassiveTmail();
                if (tmailDetail == null) {
                    continue;
                }
                String titlePingYin = tmailDetail.getNicknamespell();
                String firstLetter = "";
                if (!TextUtils.isEmpty(titlePingYin)) {
                    if (titlePingYin.length() > 0) {
                        firstLetter = titlePingYin.substring(0, 1);
                    }
                    if (firstLetter.equals("")) {
                        firstLetter = "#";
                    }
                    if (firstLetter.equalsIgnoreCase(key)) {
                        mView.setListSection(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void obtainSearchResult(List<ITmailRelationDetail> relationDetails, final String searchKey) {
        if (mView != null && relationDetails != null) {
            mView.showLoading("");
            getContactSearch(relationDetails, searchKey)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ITmailRelationDetail>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.cancelLoading();
                                mView.showSearchResult(searchKey, null);
                            }
                        }

                        @Override
                        public void onNext(List<ITmailRelationDetail> relationDetails) {
                            if (mView != null) {
                                mView.cancelLoading();
                                mView.showSearchResult(searchKey, relationDetails);
                            }
                        }
                    });
        }
    }

    @Override
    public void parseCustomViewData() {
        final Map<String, String> register = SharedPreferencesUtil.getInstance()
                .getObject("registerUrl", Map.class);
        if (register != null && register.containsKey("0") && register.get("0") != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final List<ExtraCustomViewBean> customViewBeans = new ArrayList<>();
                    final String urlSet = register.get("0");
                    // A count of one turns the asynchronous callback into a blocking wait. Both
                    // callbacks count it down, so the wait ends on success or on error.
                    final CountDownLatch latch = new CountDownLatch(1);
                    MessageModel.getInstance().getExtraCustomViewBean(urlSet,
                            new Resolve<List<ExtraCustomViewBean>>() {
                        @Override
                        public void call(List<ExtraCustomViewBean> customViewBeanList) {
                            if (customViewBeanList != null) {
                                customViewBeans.addAll(customViewBeanList);
                            }
                            latch.countDown();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception error) {
                            IMLog.log_e(TAG, error, "parse custom view bean exception ");
                            latch.countDown();
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        // If the wait is interrupted, the code logs it and still hands over
                        // whatever was collected.
                        IMLog.log_e(TAG, e, "get custom view bean latch await interrupt");
                    }
                    if (mView != null) {
                        mView.addCustomView(customViewBeans);
                    }
                }
            });
        } else if (mView != null) {
            // With no stored URL, null is passed to the view.
            mView.addCustomView(null);
        }
    }

    private Observable<List<ITmailRelationDetail>> getContactSearch(final List<ITmailRelationDetail> relationDetails,
                                                                final String searchKey) {
        // Each relation is checked against the contact's nickname first and then against its tmail
        // with the suffix removed. The else branch means an entry is added at most once.
        return !TextUtils.isEmpty(searchKey) && relationDetails != null ? Observable.just(relationDetails)
                .flatMap(new Func1<List<ITmailRelationDetail>, Observable<List<ITmailRelationDetail>>>() {

                    @Override
                    public Observable<List<ITmailRelationDetail>> call(List<ITmailRelationDetail> relationDetails) {
                        List<ITmailRelationDetail> result = new ArrayList<>();
                        for (ITmailRelationDetail relationDetail : relationDetails) {
                            if (relationDetail == null || relationDetail.getPassiveTmail() == null) {
                                continue;
                            }
                            String name = relationDetail.getPassiveTmail().getNickname();
                            String tmail = relationDetail.getPassiveTmail().getTmail();
                            if (filterSearchKey(searchKey, name)) {
                                result.add(relationDetail);
                            } else {
                                tmail = TmailSearchUtil.removeMailSuffix(tmail);
                                if (filterSearchKey(searchKey, tmail)) {
                                    result.add(relationDetail);
                                }
                            }
                        }
                        return Observable.just(result);
                    }
                }) : Observable.just(null);
    }

    /**
     * The first argument receives the search key and the second the candidate text, and the
     * candidate's pinyin is passed twice. A null on either side gives false.
     */
    private boolean filterSearchKey(String filterStr, String searchKey) {
        return searchKey != null && filterStr != null ? SearchUtils.isFilter(filterStr, searchKey,
                ContactToolUtil.getPinyin(searchKey), ContactToolUtil.getPinyin(searchKey)) : false;
    }

    private CompositeSubscription mSubscriptions;
    /**
     * Built lazily, and built again after onDestroyPresenter clears it, so later calls are still
     * tracked.
     */
    protected CompositeSubscription getSubscriptions() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        return mSubscriptions;
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending pipeline added here. Nulling the field lets a fresh composite be
        // created if the presenter is used again.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
