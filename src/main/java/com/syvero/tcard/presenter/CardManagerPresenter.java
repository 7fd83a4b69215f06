/*
 * Builds the sorted list of the user's own cards. loadData first shows cards read from the local
 * database, then replaces them with the sorted result of CardModel.getAllMyCard. Both paths
 * convert TCardInfo rows through getMyAllCard, which empties the shared tcardSummarys and tempSort
 * lists before each conversion, so the caller adds the result back. searchCardData filters
 * tcardSummarys into searchCards, which starts as the same object as tcardSummarys.
 * onDestroyPresenter clears both lists, cancels the request and drops the view.
 */
package com.syvero.tcard.presenter;

import android.text.TextUtils;

import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.contract.CardManagerContract;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.utils.TCardSearchResultUtil;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.ToonCardInfoDBMgr;
import com.syvero.tcard.utils.SortUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardManagerPresenter implements CardManagerContract.Presenter {
    /**
     * This list is handed to the view by showDataList. getMyAllCard empties it before each refill.
     */
    private ArrayList<TCardSummary> tcardSummarys;
    /**
     * Starts as the same object as tcardSummarys. searchCardData replaces it with the result of
     * TCardSearchResultUtil.backSearchResult.
     */
    private List<TCardSummary> searchCards;
    private CardManagerContract.View mView;
    private CardModel mCardModel;
    private CompositeSubscription mSubscription;
    /**
     * Scratch buffer that getMyAllCard reuses to collect unsorted summaries before SortUtils sorts
     * them.
     */
    private ArrayList<TCardSummary> tempSort;

    public CardManagerPresenter(CardManagerContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        tcardSummarys = new ArrayList<TCardSummary>();
        this.searchCards = tcardSummarys;
        mCardModel = new CardModel();
    }

    @Override
    public void loadData() {
        // The local database is read synchronously first, so the view has data before the network
        // result arrives.
        getMyCardFromeNative();
        Subscription mSub = mCardModel.getAllMyCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<TCardInfo>, List<TCardSummary>>() {
                    @Override
                    public List<TCardSummary> call(List<TCardInfo> toonCardInfos) {
                        return getMyAllCard(toonCardInfos);
                    }
                })
                .subscribe(new Observer<List<TCardSummary>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the screen is refilled from the local database.
                        // getMyAllCard clears the list first, so the local cards are not appended
                        // a second time.
                        getMyCardFromeNative();
                    }

                    @Override
                    public void onNext(List<TCardSummary> tCardInfos) {
                        if (mView != null) {
                            if (!tCardInfos.isEmpty()) {
                                // tcardSummarys was cleared inside getMyAllCard on the main thread,
                                // so this adds to an emptied list rather than appending
                                // duplicates.
                                tcardSummarys.addAll(tCardInfos);
                                mView.showDataList(tcardSummarys);
                            } else {
                                // tcardSummarys was already emptied by getMyAllCard, so an empty
                                // network result leaves no cards behind, even if local cards were
                                // shown earlier.
                                mView.showEmptyView();
                            }
                        }
                    }
                });
        // Kept so onDestroyPresenter can cancel a request that is still in flight.
        mSubscription.add(mSub);
    }

    /**
     * 优先从本地库获取数据
     */
    private void getMyCardFromeNative() {
        // Any exception from the database read or the conversion ends in the empty view and does
        // not reach loadData.
        try {
            // 我的名片数据
            List<TCardInfo> allMyCards  = ToonCardInfoDBMgr.getInstance().getAllMyCards();
            //从本地获取名片数据
            ArrayList<TCardSummary> vcardlist = getMyAllCard(allMyCards);
            if(mView != null){
                if(vcardlist != null && !vcardlist.isEmpty()){
                    tcardSummarys.addAll(vcardlist);
                    mView.showDataList(tcardSummarys);
                } else{
                    mView.showEmptyView();
                }
            }
        } catch (Exception e) {
            if(mView != null) {
                mView.showEmptyView();
            }
        }
    }

    /**
     * Copies type, id, avatar, vCard URL, title, domain, pinyin, tmail, audit status and creation
     * time from each TCardInfo into a new TCardSummary. It collects them in tempSort and returns
     * whatever SortUtils.sortIntMethod gives back. It always empties tcardSummarys as a side
     * effect. A null input returns null after that clearing.
     */
    private ArrayList<TCardSummary> getMyAllCard(List<TCardInfo> tCardInfos){
        // tcardSummarys is only null after onDestroyPresenter, so a late call rebuilds the list
        // instead of failing.
        if (tcardSummarys == null) {
            tcardSummarys = new ArrayList<TCardSummary>();
        } else {
            tcardSummarys.clear();
        }
        if (tempSort == null) {
            tempSort = new ArrayList<TCardSummary>();
        } else {
            tempSort.clear();
        }
        ArrayList<TCardSummary> sortList = null;
        if (tCardInfos != null) {
            for (TCardInfo tcard : tCardInfos) {
                TCardSummary tcardSummary = new TCardSummary();
                tcardSummary.setCardType(tcard.getCardType());
                tcardSummary.setCardId(tcard.getCardId());
                tcardSummary.setAvatar(tcard.getAvatar());
                tcardSummary.setVcardUrl(tcard.getVcardUrl());
                tcardSummary.setTitle(tcard.getTitle());
                tcardSummary.setUserDomain(tcard.getUserDomain());
                tcardSummary.setTitlePinYin(tcard.getTitlePinyin());
                tcardSummary.setTmail(tcard.getTmail());
                tcardSummary.setAuditStatus(tcard.getAuditStatus());

                long createTimes = tcard.getCreateTime();
                long updateTimes = tcard.getUpdateTime();

                tcardSummary.setCreateTime(createTimes);
                tempSort.add(tcardSummary);
            }
            sortList = SortUtils.sortIntMethod(tempSort);
        }

       return sortList;
    }

    @Override
    public void searchCardData(String key) {
        // The search always runs over the full tcardSummarys. Its result replaces searchCards so
        // that clearSearchData can later empty it.
        searchCards = TCardSearchResultUtil.backSearchResult(key, tcardSummarys);
        if (mView != null) {
            // Results are shown only if the view's current key still equals the searched key, so a
            // stale search does not overwrite a newer one.
            if (TextUtils.equals(mView.getSearchKey(), key)) {
                if (searchCards != null && !searchCards.isEmpty()) {
                    mView.setSearchData(searchCards, key);
                } else {
                    // An empty or null result is passed to setSearchData as well.
                    TCardSummary notFind = new TCardSummary();
                    if (mView != null) {
                        mView.setSearchData(searchCards, key);
                    }
                }
            }
        }
    }

    @Override
    public void clearSearchData() {
        // The identity check keeps clearSearchData from emptying the main card list.
        if (searchCards != null && searchCards != tcardSummarys) {
            // If no search has run yet, searchCards is tcardSummarys and the main list is left
            // untouched.
            searchCards.clear();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // If no search has run, both fields point at one list; it is cleared here and cleared
        // again, without effect, below.
        if (searchCards != null) {
            searchCards.clear();
            searchCards = null;
        }
        if (tcardSummarys != null) {
            tcardSummarys.clear();
            tcardSummarys = null;
        }
        if (mSubscription != null) {
            // Cancels a pending getAllMyCard request, so its onNext no longer fires after
            // tcardSummarys is set to null.
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
