/*
 * Network results for cards, remarks, links, tags, default cards, uploads and collections are
 * turned into RxJava streams, and several of them are also written into local database managers.
 * Most calls go through CardService and then through toObservable, which turns a MetaBean and
 * payload pair into either the payload or an RxError. The card list, vCard field list and
 * collection calls send or store a version number kept in VersionDBMgr under a named key. Those
 * calls emit what the local store holds after the merge, not the raw server response.
 * getAccountCards is the one blocking method: it waits on a lock until an asynchronous router
 * callback answers.
 */
package com.syvero.tcard.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.card.router.AccountModuleRouter;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPGetMyCardsBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.local.CheckCollectUpdateInput;
import com.syvero.tcard.bean.local.CollectInfo;
import com.syvero.tcard.bean.net.TNPAddLinkInput;
import com.syvero.tcard.bean.net.TNPAddLinkOutput;
import com.syvero.tcard.bean.net.TNPAddTagInput;
import com.syvero.tcard.bean.net.TNPDeleteLinkInput;
import com.syvero.tcard.bean.net.TNPDeleteTagInput;
import com.syvero.tcard.bean.net.TNPGetAllMyCardInput;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.bean.net.TNPUpdateLinkInput;
import com.syvero.tcard.contract.CardBasicInfoContract;
import com.syvero.tcard.contract.CardCustomFieldContract;
import com.syvero.tcard.contract.CardEditInfoContract;
import com.syvero.tcard.contract.CardHolderContract;
import com.syvero.tcard.contract.CardLinkEditContract;
import com.syvero.tcard.contract.CardLinkIconChooseContract;
import com.syvero.tcard.contract.SettingImageContract;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.TCardTag;
import com.syvero.tcard.db.entity.ToonCard;
import com.syvero.tcard.db.entity.VcardConfig;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcard.utils.TCardDBUtil;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One model object serves seven presenter contracts, so each public method here is an entry point
 * for some screen. The class holds no fields, and every call works only through static services
 * and singleton DB managers.
 */
public class CardModel implements CardBasicInfoContract.Model, CardCustomFieldContract.Model, SettingImageContract.Model, CardEditInfoContract.Model, CardHolderContract.Model, CardLinkEditContract.Model, CardLinkIconChooseContract.Model {

    /**
     * Maps a response pair onto a stream in a fixed order of checks. A null pair emits a single
     * null. A pair with a null MetaBean fails with RxError.create(-1, -1). A code of 0 emits
     * pair.second. Any other code fails with the code and the server message. For example, meta
     * code 0 with payload P emits P, and meta code 5 with message M fails carrying 5 and M, so
     * downstream map steps never run.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair == null ? Observable.just(null) :
                (pair.first == null ? Observable.error(RxError.create(-1, -1))
                        : (pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()))));
    }


    @Override
    public Observable<TNPCreateCardOutput> createCard(final TNPCreateCardInputForm input) {
        // After the response is unwrapped, a successful creation is saved locally into both the
        // ToonCard and the TCardInfo tables, built from the request form plus the server output.
        return CardService.createCard(input)
                .flatMap(new Func1<Pair<MetaBean, TNPCreateCardOutput>, Observable<TNPCreateCardOutput>>() {
                    @Override
                    public Observable<TNPCreateCardOutput> call(Pair<MetaBean, TNPCreateCardOutput> pair) {
                        return toObservable(pair);
                    }
                })
                .map(new Func1<TNPCreateCardOutput, TNPCreateCardOutput>() {
                    @Override
                    public TNPCreateCardOutput call(TNPCreateCardOutput createResult) {
                        // A null result, as from a null response pair, skips both writes and is
                        // passed on unchanged.
                        if (createResult != null) {
                            ToonCardDBMgr.getInstance().addOrUpdateToonCard(TCardDBUtil.convertCreateCard2ToonCard(input, createResult, null));
                            TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(TCardDBUtil.convertCreateCard2TCardInfo(input, createResult, null));
                        }

                        return createResult;
                    }
                });
    }


    @Override
    public Observable<TNPUpdateCardOutput> updateCard(final TNPUpdateCardInput input) {
        // Only unwraps the response, and no local table is updated here.
        return CardService.updateCard(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUpdateCardOutput>, Observable<TNPUpdateCardOutput>>() {
                    @Override
                    public Observable<TNPUpdateCardOutput> call(Pair<MetaBean, TNPUpdateCardOutput> pair) {
                        return toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<TNPCreateRemarkOutput> CreateRemark(final TNPCreateRemarkInputForm createRemarkIn) {
        return CardService.CreateRemark(createRemarkIn)
                .flatMap(new Func1<Pair<MetaBean, TNPCreateRemarkOutput>, Observable<TNPCreateRemarkOutput>>() {
                    @Override
                    public Observable<TNPCreateRemarkOutput> call(Pair<MetaBean, TNPCreateRemarkOutput> pair) {
                        return toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<TNPCreateRemarkOutput> upDateRemark(final TNPCreateRemarkInputForm createRemarkIn) {
        return CardService.updateRemark(createRemarkIn)
                .flatMap(new Func1<Pair<MetaBean, TNPCreateRemarkOutput>, Observable<TNPCreateRemarkOutput>>() {
                    @Override
                    public Observable<TNPCreateRemarkOutput> call(Pair<MetaBean, TNPCreateRemarkOutput> pair) {
                        return toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<String> getRemarkById(final TNPCreateRemarkInputForm createRemarkIn) {
        return CardService.getRemarkById(createRemarkIn)
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<Object> deleteCard(long cardId, int cardType) {

        // The local card tables are not touched on delete, so removing local rows is left to
        // whoever subscribes.
        return CardService.deleteCard(cardId, cardType)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    public Observable<List<TCardInfo>> getAllMyCard() {
        TNPGetAllMyCardInput input = new TNPGetAllMyCardInput();
        // Sends the last stored "toon_card" version with the request, and the server answer is
        // merged by card below.
        input.setVersion(VersionDBMgr.getInstance().getVersion("toon_card"));

        return CardService.getAllMyCard(input)
                .flatMap(new Func1<Pair<MetaBean, TNPGetMyCardsBean>, Observable<List<TCardInfo>>>() {
                    @Override
                    public Observable<List<TCardInfo>> call(Pair<MetaBean, TNPGetMyCardsBean> pair) {

                        // The merge runs whenever a payload exists, before the meta code is
                        // checked. That check happens only at the final toObservable call.
                        if (pair != null && pair.second != null) {
                            TNPGetMyCardsBean myCardsOut = pair.second;
                            List<TCardInfo> tCardInfos = myCardsOut.getCardInfos();

                            if (tCardInfos != null && !tCardInfos.isEmpty()) {

                                List<ToonCard> toonCards = new ArrayList<>();
                                for (TCardInfo tCardInfo : tCardInfos) {
                                    if (tCardInfo != null) {
                                        // The primary key comes from cardId plus userDomain and is
                                        // set before conversion, so the derived ToonCard carries
                                        // the same key.
                                        tCardInfo.setId(TCardDBUtil.convertPrimaryKey(tCardInfo.getCardId(), tCardInfo.getUserDomain()));
                                        toonCards.add(TCardDBUtil.convertTCardInfo2ToonCard(tCardInfo));
                                    }
                                }

                                // Both tables are written before the version is replaced. An empty
                                // or null card list leaves the stored version as it was.
                                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(tCardInfos);
                                ToonCardDBMgr.getInstance().addOrUpdateToonCard(toonCards);
                                VersionDBMgr.getInstance().replaceVersion("toon_card", String.valueOf(myCardsOut.getVersion()));
                            }
                        }
                        // The emitted list is read back from local storage, so it holds every
                        // stored card and not only the ones in this response.
                        List<TCardInfo> AllMyCards = ToonCardInfoDBMgr.getInstance().getAllMyCards();

                        // The server meta is reused with the local list, so a nonzero meta code
                        // still turns into an error after the local writes have already happened.
                        return AllMyCards != null ? toObservable(new Pair(pair.first, AllMyCards)) : toObservable(null);
                    }
                });
    }

    public Observable<TNPGetVCardFieldListOutput> loadVCardFieldList() {
        // The stored "vcard_config" version is sent along, and it is replaced below only when new
        // field definitions arrive.
        String vcardVersion = VersionDBMgr.getInstance().getVersion("vcard_config");
        return CardService.getVCardFieldList(vcardVersion)
                .flatMap(new Func1<Pair<MetaBean, TNPGetVCardFieldListOutput>, Observable<TNPGetVCardFieldListOutput>>() {
                    @Override
                    public Observable<TNPGetVCardFieldListOutput> call(Pair<MetaBean, TNPGetVCardFieldListOutput> pair) {
                        return toObservable(pair);
                    }
                })
                .map(new Func1<TNPGetVCardFieldListOutput, TNPGetVCardFieldListOutput>() {
                    @Override
                    public TNPGetVCardFieldListOutput call(TNPGetVCardFieldListOutput result) {
                        if (result != null) {
                            List<VcardConfig> vcardFieldInfoList = result.getVcardFiledList();
                            // A null or empty field list leaves both the stored config and its
                            // version unchanged, while the result itself is still emitted.
                            if (vcardFieldInfoList != null && !vcardFieldInfoList.isEmpty()) {
                                VCardConfigDBMgr.getInstance().addOrUpdateVCardInfo(vcardFieldInfoList);
                                VersionDBMgr.getInstance().replaceVersion("vcard_config", result.getVersion());
                            }
                        }

                        return result;
                    }
                });
    }

    @Override
    public Observable<List<TNPGetVCardInfo>> getVCardInfoRx(final Map<String, Object> vcardMap, final String type) {
        // Runs getVCardInfo on the computation scheduler when subscribed, then emits exactly one
        // list, which may be null, followed by completion.
        return Observable.create(new Observable.OnSubscribe<List<TNPGetVCardInfo>>() {
            @Override
            public void call(Subscriber<? super List<TNPGetVCardInfo>> subscriber) {
                subscriber.onNext(getVCardInfo(vcardMap, type));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * 获取所有的认证字段列表
     *
     * @param vcardMap 个人或者组织 字段值map
     * @param type     "1" 只返回有值的字段并排序，"2" 返回全部字段并填入已有的值
     */
    private List<TNPGetVCardInfo> getVCardInfo(final Map<String, Object> vcardMap, final String type) {
        // A null or empty map returns the full stored field list with no values filled in. A
        // non-empty map with a type other than "1" or "2" returns null.
        List<TNPGetVCardInfo> result = null;
        if (vcardMap != null && !vcardMap.isEmpty()) {
            if (TextUtils.equals(type, "1")) {
                result = new ArrayList<>();
                List<TNPGetVCardInfo> individualVisVCards = VCardConfigDBMgr.getInstance().getVCardFieldList();
                // Walks every stored field definition and keeps only those whose vcardName appears
                // in the map with a non-null value.
                for (TNPGetVCardInfo individualVisVCard : individualVisVCards) {
                    //如果认证字段的值不为空的话，就添加到结果类表中
                    Object value = vcardMap.get(individualVisVCard.getVcardName());
                    if (value != null) {
                        // Values must be Strings, because any other type in the map throws
                        // ClassCastException here.
                        String vovalue = (String) value;
                        // The value is set on the object the DB manager returned, and that same
                        // object is added to the result.
                        individualVisVCard.setFieldValue(vovalue);
                        result.add(individualVisVCard);
                    }
                }
                //对展示的认证字段列表按DisplayOrder的顺序进行排序
                Collections.sort(result, new Comparator<TNPGetVCardInfo>() {
                    @Override
                    public int compare(TNPGetVCardInfo lhs, TNPGetVCardInfo rhs) {
                        // Sorts in ascending displayOrder by subtraction. For example, orders 3
                        // and 1 compare as 2, so the field with order 1 comes first.
                        return lhs.getDisplayOrder() - rhs.getDisplayOrder();
                    }
                });
            } else if (TextUtils.equals(type, "2")) {
                // Type "2" keeps every stored field, and fields missing from the map keep whatever
                // value they had.
                result = VCardConfigDBMgr.getInstance().getVCardFieldList();
                if (result == null) {
                    Log.e("CardModel", "VCardInfo is empty");
                    return null;
                }
                for (TNPGetVCardInfo organ : result) {
                    Object value = vcardMap.get(organ.getVcardName());
                    if (value != null) {
                        String vovalue = (String) value;
                        organ.setFieldValue(vovalue);
                    }
                }
            }
        } else {
            result = VCardConfigDBMgr.getInstance().getVCardFieldList();
        }

        return result;
    }

    @Override
    public Observable<String> uploadFile(String path) {
        // Emits the string payload of the upload response once its meta code is 0.
        return CardService.uploadFile(path)
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<String> setDefatulCard(final long cardId, final String tmail) {
        // This service call returns only a MetaBean, and its code is not examined. Any non-null
        // meta hands off to OpenCardAssist for the follow-up step, while a null meta emits an
        // empty string.
        return CardService.setDefaultCard(cardId, tmail)
                .flatMap(new Func1<MetaBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(MetaBean metaBean) {
                        Observable<String> stringObservable;
                        if (metaBean != null) {
                            OpenCardAssist oca = new OpenCardAssist();
                            stringObservable = oca.setDefalutCard(cardId, tmail);
                        } else {
                            stringObservable = Observable.just("");
                        }
                        return stringObservable;
                    }
                });
    }

    @Override
    public Observable<Map<String, Long>> getDefatulCard(List<String> feeds) {
        // Returned straight from the service without passing through toObservable.
        return CardService.getDefaultCard(feeds);
    }

    /**
     * 新增联系人
     */
    @Deprecated
    public Observable<TNPAddLinkOutput> addLink(TNPAddLinkInput input) {
        // Unwraps like the other calls and does no local write.
        return CardService.addLink(input).
                flatMap(new Func1<Pair<MetaBean, TNPAddLinkOutput>, Observable<TNPAddLinkOutput>>() {
                    @Override
                    public Observable<TNPAddLinkOutput> call(Pair<MetaBean, TNPAddLinkOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 自用修改
     */
    @Deprecated
    public Observable<Object> updateLink(TNPUpdateLinkInput input) {
        return CardService.updateLink(input).
                flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 删除联系人
     */
    @Deprecated
    public Observable<Object> deleteLink(TNPDeleteLinkInput input) {
        return CardService.deleteLink(input).
                flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });

    }

    /**
     * 获取联系人icon
     */
    @Override
    public Observable<List<String>> getLinkIcons() {
        // Emits the icon list from the response when the meta code is 0.
        return CardService.getLinkIcons()
                .flatMap(new Func1<Pair<MetaBean, List<String>>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(Pair<MetaBean, List<String>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    /**
     * 存管名片
     */
    public Observable<Object> addTag(final long cardId) {
        // The request carries only the card id, and the local tag row is written after the server
        // reports success.
        TNPAddTagInput input = new TNPAddTagInput();
        input.setCardId(cardId);

        return CardService.addTag(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> objectPair) {
                        return toObservable(objectPair);
                    }
                })
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        TCardTag tCardTag = new TCardTag();
                        // A String payload is parsed as a JSON map for "createTime". Any other
                        // payload, or a map without that key, leaves the tag's create time unset.
                        if (o instanceof String) {
                            String createTimeStr = (String) o;
                            Map<String, Object> map = JsonConversionUtil.fromJsonMap(createTimeStr, Map.class);
                            if (map != null && map.containsKey("createTime")) {
                                long createTime = (Long) map.get("createTime");
                                tCardTag.setCreateTime(createTime);
                            }
                        }
                        // The key is built with an empty domain, and deleteTag removes the row
                        // with that same empty domain, so the two methods must stay matched.
                        tCardTag.setId(TCardDBUtil.convertPrimaryKey(cardId, ""));
                        // Status 1 is stored for a tag added here.
                        tCardTag.setCardStatus(1);
                        tCardTag.setCardId(cardId);
                        TCardTagDBMgr.getInstance().addOrUpdateTCardTag(tCardTag);
                        // Emits null whatever the server returned, so subscribers get completion
                        // but no payload.
                        return null;

                    }
                });
    }

    /**
     * 取消存管名片
     */
    public Observable<Object> deleteTag(final long cardId) {
        TNPDeleteTagInput input = new TNPDeleteTagInput();
        input.setCardId(cardId);

        return CardService.deleteTag(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> objectPair) {
                        return toObservable(objectPair);
                    }
                })
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // Runs only after toObservable has passed a success, so a failed server
                        // call leaves the local tag in place.
                        TCardTagDBMgr.getInstance().deleteTCardTag(cardId, "");
                        return o;
                    }
                });
    }

    /**
     * 获取认证关联的公众号
     */
    @Override
    public List<AccountCard> getAccountCards() {
        // Blocks the calling thread until the router calls back. The lock object and one-element
        // flag array are final locals, so the anonymous callbacks can share them with this method.
        final Object obj = new Object();
        final boolean[] answered = {false};
        final List<AccountCard> tnpAccountCards = new ArrayList<>();
        new AccountModuleRouter()
                .getAccountCard()
                .callOnSubThread()
                .returnOnSubThread()
                .call(new Resolve<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> stringStringMap) {
                        if (stringStringMap != null && !stringStringMap.isEmpty()) {
                            Collection<String> values = stringStringMap.values();
                            for (String data : values) {
                                // Every map value is parsed as a JSON list of AccountCard, and all
                                // lists are joined in the map's iteration order while keys are
                                // ignored.
                                List<AccountCard> cards = JsonConversionUtil.fromJsonList(data, AccountCard.class);
                                if (cards != null && !cards.isEmpty()) {
                                    tnpAccountCards.addAll(cards);
                                }
                            }
                        }
                        // The flag is set before notify, so a callback that finishes before the
                        // caller reaches wait() is not missed.
                        synchronized (obj) {
                            answered[0] = true;
                            obj.notify();
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        // On rejection the waiter is released with whatever has been collected,
                        // which is normally an empty list.
                        synchronized (obj) {
                            answered[0] = true;
                            obj.notify();
                        }
                    }
                });
        try {
            synchronized (obj) {
                // The loop rechecks the flag after each wake, so a spurious wakeup does not return
                // early.
                while (!answered[0]) {
                    obj.wait();
                }
            }
        } catch (InterruptedException e) {
            // When interrupted, the method returns the list as it stands at that moment.
            e.printStackTrace();
        }
        return tnpAccountCards;
    }

    @Override
    public Observable<CollectInfo> obtainCollectList(CheckCollectUpdateInput input) {
        // The payload's toString is parsed as JSON into a CollectInfo, its version and entries are
        // stored, and then the emitted result is built.
        return CardService.obtainCollectList(input).flatMap(new Func1<Pair<MetaBean,Object>, Observable<CollectInfo>>() {
            @Override
            public Observable<CollectInfo> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Observable<CollectInfo> info = null;
                if(metaBeanObjectPair.second != null){
                    CollectInfo mCollect = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectInfo.class);
                    if (null != mCollect) {
                        // The "collection" version is stored before the entries are added, and an
                        // empty entry list still updates the version.
                        VersionDBMgr.getInstance().replaceVersion("collection",
                                mCollect.getVersion() + "");
                        List<TCReaderCollection> list = mCollect.getFavoritesInfos();
                        if (null != list && list.size() > 0) {
                            TCReaderCollectionDBMgr.getInstance().addOrUpdateTCReaderCollection(list);
                        }
                    }
                    // The favorites in the result are replaced with the whole local collection
                    // table, not just this response's entries.
                    List<TCReaderCollection> listsc =  TCReaderCollectionDBMgr.getInstance().getAllTCReaderCollection();
                    mCollect.setFavoritesInfos(listsc);
                    // The meta from the response decides, through toObservable, whether the merged
                    // CollectInfo is emitted or an error is raised.
                    info =toObservable(new Pair(metaBeanObjectPair.first,mCollect));
                }
                return info;
            }
        });
    }
}
