/*
 * Loads the user's own cards and collected cards in two parallel Rx streams, turns each into
 * summary lists, and shows both lists once both loads have finished. Each load falls back to the
 * local database on error. The loadData flag is the hand-off between them: whichever stream
 * completes first sets it, and the second dismisses the loading dialog and passes tcardSummarys
 * and collectList to the view. totalList gathers every summary from both loads and is the source
 * for searchCardData. All list updates happen on the main thread.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.card.router.TCreaderModuleRouter;
import com.syvero.tcard.bean.local.CheckCollectUpdateInput;
import com.syvero.tcard.bean.local.CollectInfo;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.contract.CardHolderContract;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.utils.TCardSearchResultUtil;
import com.syvero.tcard.model.AccountCardDBMgr;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.ToonCardInfoDBMgr;
import com.syvero.tcard.model.VersionDBMgr;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcard.utils.SortUtils;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardHolderPresenter implements CardHolderContract.Presenter {
    private static final int REQUEST_CODE_EDIT_CARD = 102;

    private CardHolderContract.View mView;
    private CardModel mModel;
    /**
     * Two-phase completion flag: false until the first of the card and collection loads finishes;
     * a load that finds it already true shows the list.
     */
    private boolean loadData = false;
    private OpenCardAssist mOpenAssist;

    /**
     * Holds only the card-load subscription, which onDestroyPresenter cancels.
     */
    private CompositeSubscription mSubscription;

    private List<TCardSummary> searchCards; // 搜索响应的数据列表
    private ArrayList<TCardSummary> tcardSummarys; // 我的名片数据列表
    private ArrayList<TCardSummary> collectList; // 收藏的名片
    private ArrayList<TCardSummary> totalList; // 搜索用的数据列表
    /**
     * Scratch list for audit-passed cards before sorting; each assembleData call clears and reuses
     * it.
     */
    private ArrayList<TCardSummary> tempSort;

    /**
     * Reused across collection page requests; only its version is set before each call.
     */
    private CheckCollectUpdateInput input;

    public CardHolderPresenter(CardHolderContract.View view) {
        mView = view;
        mModel = new CardModel();
        collectList = new ArrayList<>();
        tcardSummarys = new ArrayList<>();
        totalList = new ArrayList<>();
        input = new CheckCollectUpdateInput();
        mSubscription = new CompositeSubscription();
        mOpenAssist = new OpenCardAssist();
    }

    @Override
    public void loadData() {
        // The dialog stays up until both loads report back through the loadData hand-off.
        mView.showLoadingDialog(true);
        // totalList and collectList are only appended to by the loads, so they must be emptied
        // here or a reload would duplicate entries.
        tcardSummarys.clear();
        collectList.clear();
        totalList.clear();
        getMyAllCard();
        getMyAllCollect();
    }

    private void getMyAllCard() {
        // An error from the query, or one thrown by assembleData inside map, reaches onError,
        // which rebuilds from the local database.
        Subscription mSub = mModel.getAllMyCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<TCardInfo>, List<TCardSummary>>() {
                    @Override
                    public List<TCardSummary> call(List<TCardInfo> allMyCards) {
                        // This runs on the main thread, the same thread that reads and fills
                        // tcardSummarys and totalList elsewhere.
                        assembleData(allMyCards);
                        // Returns the shared field itself; onNext ignores its argument and reads
                        // the fields directly.
                        return tcardSummarys;
                    }
                })
                .subscribe(new Observer<List<TCardSummary>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        List<TCardInfo> allMyCards;
                        try {
                            // Fallback: the locally stored cards are used instead, and the same
                            // hand-off runs so the dialog is still dismissed.
                            allMyCards = ToonCardInfoDBMgr.getInstance().getAllMyCards();
                            assembleData(allMyCards);
                            // 名片和收藏都加载完成后才显示列表
                            if (loadData && mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showDataList(tcardSummarys, collectList);
                            }

                            if (!loadData) {
                                loadData = true;
                            }
                        } catch (Exception ee) {
                            // Even if the fallback fails, the hand-off still runs so the other
                            // load can show whatever was gathered.
                            TLog.logE(ee.toString());
                            if (loadData && mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showDataList(tcardSummarys, collectList);
                            }

                            if (!loadData) {
                                loadData = true;
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TCardSummary> tCardInfos) {
                        // 名片和收藏都加载完成后才显示列表
                        if (loadData && mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showDataList(tcardSummarys, collectList);
                        }

                        if (!loadData) {
                            loadData = true;
                        }
                    }
                });

        mSubscription.add(mSub);
    }

    /**
     * Rebuilds tcardSummarys as account cards first, then audit-passed own cards in the order
     * SortUtils.sortIntMethod returns, and appends the result to totalList. For example, account
     * cards A and B plus passed cards X and Y give [A, B, sorted(X, Y)]; a card with any audit
     * flag other than 1 is dropped.
     */
    private void assembleData(List<TCardInfo> allMyCards) {
        if (tcardSummarys == null) {
            tcardSummarys = new ArrayList<>();
        } else {
            tcardSummarys.clear();
        }

        if (tempSort == null) {
            tempSort = new ArrayList<>();
        } else {
            tempSort.clear();
        }

        ArrayList<TCardSummary> sortTcardSummarys = null;

        // With a null card list, sortTcardSummarys stays null and only account cards are added.
        if (allMyCards != null) {
            for (TCardInfo tCardInfo : allMyCards) {
                if (tCardInfo.getAuditPassedFlag() == 1) {
                    TCardSummary tcardSummary = new TCardSummary();
                    tcardSummary.setCardType(tCardInfo.getCardType());
                    tcardSummary.setCardId(tCardInfo.getCardId());
                    tcardSummary.setAvatar(tCardInfo.getAvatar());
                    tcardSummary.setVcardUrl(tCardInfo.getVcardUrl());
                    tcardSummary.setTitle(tCardInfo.getTitle());
                    tcardSummary.setUserDomain(tCardInfo.getUserDomain());
                    tcardSummary.setTitlePinYin(tCardInfo.getTitlePinyin());
                    tcardSummary.setTmail(tCardInfo.getTmail());

                    long createTime = tCardInfo.getCreateTime();
                    long updateTime = tCardInfo.getUpdateTime();

                    tcardSummary.setCreateTime(createTime);

                    // 审核通过的卡状态为 1
                    tcardSummary.setStatus(1);
                    tempSort.add(tcardSummary);
                }
            }

            sortTcardSummarys = SortUtils.sortIntMethod(tempSort);
        }

        // Account cards are fetched synchronously here, on the caller's thread.
        List<AccountCard> accountCards = mModel.getAccountCards();

        if (accountCards != null && !accountCards.isEmpty()) {
            for (AccountCard accountCard : accountCards) {
                TCardSummary tcardSummary = new TCardSummary();
                // The stored entity gets status 1 before being written back, while its summary
                // below gets status 3.
                accountCard.setStatus(1);
                tcardSummary.setCardType(accountCard.getCardType());
                tcardSummary.setCardId(accountCard.getCardId());
                tcardSummary.setAvatar(accountCard.getAvatar());
                tcardSummary.setVcardUrl(accountCard.getVcardUrl());
                tcardSummary.setTitle(accountCard.getTitle());
                tcardSummary.setTitlePinYin(accountCard.getTitlePinyin());
                tcardSummary.setTmail(accountCard.getTmail());

                // 账户卡的状态为 3
                tcardSummary.setStatus(3);

                tcardSummarys.add(tcardSummary);
            }
            AccountCardDBMgr.getInstance().addOrUpdateAllAccountCard(accountCards);
        }

        if (sortTcardSummarys != null && sortTcardSummarys.size() > 0) {
            tcardSummarys.addAll(sortTcardSummarys);
        }

        // 把卡放到总数据源里用于搜索
        totalList.addAll(tcardSummarys);
    }

    private void getMyAllCollect() {
        // The stored "collection" version goes through Long.parseLong, so a null or non-numeric
        // value throws NumberFormatException synchronously, before any request is made.
        input.setVersion(Long.parseLong(VersionDBMgr.getInstance().getVersion("collection")));
        mModel.obtainCollectList(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectInfo>() {

                    @Override
                    public void call(CollectInfo tcReaderCollections) {
                        // Returning here leaves loadData unchanged, so this load takes no part in
                        // the hand-off.
                        if (mView == null || tcReaderCollections == null)
                            return;
                        // Paging: while the server reports more, the request is repeated with the
                        // version re-read from storage; only the page with hasNext false is
                        // converted into collectList.
                        if (tcReaderCollections.getHasNext()) {
                            getMyAllCollect();
                        } else {
                            List<TCReaderCollection> favoritesInfos = tcReaderCollections.getFavoritesInfos();
                            if (favoritesInfos != null && !favoritesInfos.isEmpty()) {
                                for (TCReaderCollection collection : favoritesInfos) {
                                    TCardSummary summary = convertCollectionToSummary(collection);
                                    collectList.add(summary);
                                }

                                // Appends the whole collectList, which loadData() emptied, so each
                                // collection summary enters totalList once per load.
                                totalList.addAll(collectList); // 把收藏的数据也封装到总数据结构以供搜索用
                            }

                            // 名片和收藏都加载完成后才显示列表
                            if (loadData && mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showDataList(tcardSummarys, collectList);
                            }

                            if (!loadData) {
                                loadData = true;
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        List<TCReaderCollection> favoritesInfos;
                        try {
                            // Falls back to the locally stored collections when the request fails.
                            favoritesInfos = TCReaderCollectionDBMgr.getInstance().getAllTCReaderCollection();
                            if (favoritesInfos != null && !favoritesInfos.isEmpty()) {
                                for (TCReaderCollection collection : favoritesInfos) {
                                    TCardSummary summary = convertCollectionToSummary(collection);
                                    collectList.add(summary);
                                }

                                totalList.addAll(collectList);
                            }

                            // 名片和收藏都加载完成后才显示列表
                            if (loadData && mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showDataList(tcardSummarys, collectList);
                            }

                            if (!loadData) {
                                loadData = true;
                            }
                        } catch (Exception e) {
                            // A failed fallback still completes the hand-off with whatever
                            // collectList holds.
                            if (loadData && mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showDataList(tcardSummarys, collectList);
                            }

                            if (!loadData) {
                                loadData = true;
                            }
                        }
                    }
                });

    }

    /**
     * Maps a collection entry to a summary; the card status fills both cardType and status, and
     * cardId must be a numeric string or Long.parseLong throws NumberFormatException.
     */
    private TCardSummary convertCollectionToSummary(TCReaderCollection collection) {
        TCardSummary summary = new TCardSummary();
        summary.setAvatar(collection.getAvatar());
        summary.setTitle(collection.getTitle());
        summary.setCardId(Long.parseLong(collection.getCardId()));
        summary.setCardType(collection.getCardStatus());
        summary.setStatus(collection.getCardStatus());
        summary.setTitlePinYin(collection.getTitlePinyin());
        summary.setTmail(collection.getTmail());
        summary.setVcardUrl(collection.getVcardUrl());
        return summary;
    }

    @Override
    public void searchCardData(String key) {
        // Searches every loaded summary, own and collected.
        searchCards = TCardSearchResultUtil.backSearchResult(key, totalList);
        // Results are delivered only if the view's current key still matches, so a result for an
        // older key is dropped: if the search for "a" finishes after the view already shows "ab",
        // nothing is set. Both branches pass the results, so an empty or null result also reaches
        // the view.
        if (mView != null && TextUtils.equals(mView.getSearchKey(), key)) {
            if (searchCards != null && !searchCards.isEmpty()) {
                mView.setSearchData(searchCards, key);
            } else {
                if (mView != null)
                    mView.setSearchData(searchCards, key);
            }
        }
    }

    @Override
    public void clearSearchData() {
        if (searchCards != null) {
            // Clears in place the same list object that was handed to setSearchData.
            searchCards.clear();
        }
    }

    /**
     * Requires the view's context to be an Activity; opens the reader with the card's vcard URL,
     * its id and request code 111.
     */
    @Override
    public void openTCardInfoView(TCardSummary tCardInfo) {
        // 跳转名片读取器
        new TCreaderModuleRouter().openVcardReader((Activity) mView.getContext(), tCardInfo.getVcardUrl(), tCardInfo.getCardId(), 111);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the card load and drops the view; callbacks still pending check mView for null
        // before touching it.
        if (searchCards != null) {
            searchCards.clear();
            searchCards = null;
        }
        if (tcardSummarys != null) {
            tcardSummarys.clear();
            tcardSummarys = null;
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
        mOpenAssist = null;
    }
}
