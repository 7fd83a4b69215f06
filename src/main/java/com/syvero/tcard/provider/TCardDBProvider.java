/*
 * Exposes card database reads to other modules through the router. Each @RouterPath under scheme
 * "toon" and host "tcardDBProvider" maps to one method. Most methods read a local DB manager
 * singleton and turn the entity into JSON with JsonConversionUtil. getAllMyCards and getTCardInfo
 * wrap this in an Observable, so the read happens on subscription. getAllMyCards also falls back
 * to the network when the local result is empty.
 */
package com.syvero.tcard.provider;

import android.text.TextUtils;

import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.utils.TCardDBInit;
import com.syvero.tcard.model.AccountCardDBMgr;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.ToonCardInfoDBMgr;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 名片的数据库
 */
@RouterModule(scheme = "toon", host = "tcardDBProvider")
public class TCardDBProvider implements IRouter {

    @RouterPath("/initTCardDB")
    public void initTCardDB() {
        new TCardDBInit().initDB();
    }

    /**
     * 获取自己的全部名片
     */
    @RouterPath("/getAllMyCards")
    public Observable<String> getAllMyCards() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The local read runs on subscription, on whichever scheduler the caller
                // subscribes on.
                List<TCardInfo> list = ToonCardInfoDBMgr.getInstance().getAllMyCards();
                String json = JsonConversionUtil.toJson(list);

                subscriber.onNext(json);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String json) {
                // Only an empty JSON string triggers the network fetch; any non-empty local JSON
                // is passed straight through by the just call below.
                if (TextUtils.isEmpty(json)) {
                    CardModel cardModel = new CardModel();
                    return cardModel.getAllMyCard()
                            .map(new Func1<List<TCardInfo>, String>() {
                                @Override
                                public String call(List<TCardInfo> tCardInfos) {
                                    if (tCardInfos == null || tCardInfos.isEmpty()) {
                                        // An empty or null server list returns the original empty
                                        // local JSON, so callers get the same value as when
                                        // nothing was stored.
                                        return json;
                                    }

                                    String json = JsonConversionUtil.toJson(tCardInfos);
                                    return json;
                                }
                            });
                }
                return Observable.just(json);
            }
        });
    }

    /**
     * 获取自己的全部名片，从本地获取
     */
    @RouterPath("/getAllMyCardsForLocal")
    public String getAllMyCardsForLocal() {
        // Unlike getAllMyCards, this reads only the local table and never falls back to the
        // network.
        List<TCardInfo> myCards = ToonCardInfoDBMgr.getInstance().getAllMyCards();
        return JsonConversionUtil.toJson(myCards);
    }

    /**
     * 根据名片ID获取名片信息，从本地获取
     */
    @RouterPath("/getMyCard")
    public String getMyCard(long feedId) {
        TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(feedId);
        return JsonConversionUtil.toJson(tCardInfo);
    }

    /**
     * 判断是否是自己的名片
     */
    @RouterPath("/isMyCard")
    public boolean isMyCard(long cardId) {
        boolean isMyCard = false;
        // A card counts as the user's own when the local card table holds a row for this id.
        TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
        if (tCardInfo != null) {
            isMyCard = true;
        }
        return isMyCard;
    }

    /**
     * 根据名片ID获取名片信息
     */
    @RouterPath("/getTCardInfo")
    public Observable<String> getTCardInfo(final long cardFeedId) {
        // An id of 0 skips the database and returns an Observable that emits a single null.
        if (cardFeedId == 0) {
            return Observable.just(null);
        }

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardFeedId);
                subscriber.onNext(JsonConversionUtil.toJson(tCardInfo));
                subscriber.onCompleted();
            }
        });
    }

    @RouterPath("/getTCardInfoByTcardUrl")
    public String getMyTCardInfo(long tCardUrl) {
        // The lookup uses the card URL value instead of the feed id.
        TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfoByTcardUrl(tCardUrl);
        return JsonConversionUtil.toJson(tCardInfo);
    }

    @RouterPath("/getAccountCardByTcardUrl")
    public String getAccountCardByTcardUrl(long tCardUrl) {
        // Reads from the account card table instead of the card info table, and serialises
        // whatever that lookup returns.
        return JsonConversionUtil.toJson(AccountCardDBMgr.getInstance().getAccountCardByTcardUrl(tCardUrl));
    }
}
