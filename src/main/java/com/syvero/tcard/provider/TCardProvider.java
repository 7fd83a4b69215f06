/*
 * Exposes card features to other modules through a router: each annotated method is registered
 * under a path on the tcardProvider host. Screen openers either build an Intent for a card
 * activity themselves or hand off to OpenCardAssist, passing the caller's request code so results
 * return to the calling activity. Asynchronous work comes from CardModel observables, which are
 * subscribed here and bridged to a VPromise supplied by the caller. Several of these resolve null
 * or an empty string on failure instead of rejecting, so callers must check the resolved value.
 * Synchronous lookups read the DB manager singletons directly, and the class keeps no state
 * between calls.
 */
package com.syvero.tcard.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.router.TCardLibraryModuleRouter;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.utils.TCardTools;
import com.syvero.tcard.interfaces.ITCardProvider;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.TCardTagDBMgr;
import com.syvero.tcard.model.VCardConfigDBMgr;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcard.view.CardHolderActivity;
import com.syvero.tcard.view.CardManagerActivity;
import com.syvero.tcard.view.CardSetTagActivity;
import com.syvero.tcard.view.QRCodeActivity;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardlibrary.db.entity.VCardMapping;
import com.syvero.tcardlibrary.model.VCardMappingDBMgr;
import com.syvero.tlog.TLog;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered with the router under host tcardProvider and scheme toon. The class has no fields, so
 * each call works only with what it builds or looks up itself.
 */
@RouterModule(host = "tcardProvider" , scheme = "toon")
public class TCardProvider implements IRouter, ITCardProvider {

    @Override
    @RouterPath("/openCreateCard")
    public void openCreateCardActivity(Activity activity, String mTmail, int requestCode) {
        // The create flow is handed off entirely; the tmail and request code pass through
        // unchanged.
        new OpenCardAssist().openCreateCardActivity(activity, mTmail, requestCode);
    }

    @Override
    @RouterPath("/openSettingImage")
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        new OpenCardAssist().openSettingImage(activity, bean, requestCode);
    }

    @Override
    @RouterPath("/openQRActivity")
    public void openQRActivity(Activity activity, String tcardUrl, long cardId, String userDomain, String cardType, int requstCode) {
        // Both a non-empty URL and a non-zero card id are required. If either is missing, a toast
        // is shown and no activity starts, so the caller receives no result for this request code.
        if (TextUtils.isEmpty(tcardUrl) || cardId == 0) {
            ToastUtil.showTextViewPrompt(com.syvero.card.R.string.tcard_error_data);
            return;
        }
        Intent intent = new Intent(activity, QRCodeActivity.class);
        // The extra keys are string literals here, so the receiving activity must read the same
        // names; userDomain and cardType are put even when null.
        intent.putExtra("tcardUrl", tcardUrl);
        intent.putExtra("cardId", cardId);
        intent.putExtra("userDomain", userDomain);
        intent.putExtra("cardType", cardType);
        activity.startActivityForResult(intent, requstCode);
    }

    @Override
    @RouterPath("/openCardManagerActivity")
    public void openCardManagerActivity(Activity activity) {
        // Started without a request code, unlike the card holder screen below, so no result
        // returns to the caller.
        Intent intent = new Intent();
        intent.setClass(activity, CardManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    @RouterPath("/openCardHolderActivity")
    public void openCardHolderActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CardHolderActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @RouterPath("/registerBind")
    @Deprecated
    public Boolean registerBind(String userId, String userToken) {
        // Kept only to satisfy the interface: it does no binding and returns true whatever the
        // arguments are.
        return true;
    }

    @RouterPath("/uploadFile")
    @Override
    public void uploadFile(String path, final VPromise promise) {
        // An empty or null path rejects at once with a fixed message, before any upload starts.
        if(TextUtils.isEmpty(path)) {
            promise.reject(new Exception("参数为空"));
            return;
        }
        // Subscription and delivery both run on the computation scheduler, so the promise settles
        // off the caller's thread. Errors reject with a message-less Exception. A null result in
        // onNext leaves the promise unsettled by that emission.
        new CardModel()
                .uploadFile(path)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if (promise != null && result != null) {
                            promise.resolve(result);
                        }
                    }
                });
    }

    @Override
    @RouterPath("/getTCardInfo")
    @Deprecated
    public Observable<String> getTCardInfo(long cardId, String userDomain) {
        // Deprecated stub that emits a single null and completes, so subscribers must accept a
        // null value.
        return Observable.just(null);
    }

    @RouterPath("/getVCardInfo")
    @Override
    public String getVCardInfo() {
        // The list from the DB manager is sorted in place by ascending display order and then
        // serialized to JSON.
        List<TNPGetVCardInfo> result = VCardConfigDBMgr.getInstance().getVCardFieldList();
        Collections.sort(result, new Comparator<TNPGetVCardInfo>() {
            @Override
            public int compare(TNPGetVCardInfo o1, TNPGetVCardInfo o2) {
                // A negative difference puts o1 first. For display orders 3, 1 and 2, the JSON
                // lists the entries as 1, 2, 3.
                return o1.getDisplayOrder() - o2.getDisplayOrder();
            }
        });
        return JsonConversionUtil.toJson(result);
    }

    @Override
    @RouterPath("/loadAllMyCard")
    public void loadAllMyCard(VPromise promise) {
        new OpenCardAssist().loadAllMyCard(promise);
    }


    @RouterPath("/getCardListByTmail")
    @Override
    public void getCardListByTmail(String tmail, VPromise promise) {
        // Resolves on the calling thread with whatever the DB manager returns for this tmail. With
        // a null promise, the lookup is skipped entirely.
        if (promise != null) {
            promise.resolve(TCardInfoDBMgr.getInstance().getTCardInfo(tmail));
        }
    }

    @Override
    @RouterPath("/loadListVCardConfig")
    public void loadListVCardConfig(final VPromise promise) {
        // No subscribeOn is applied here, so where the request runs depends on the observable
        // CardModel returns. Results and errors are delivered on the io scheduler.
        new CardModel()
                .loadVCardFieldList()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<TNPGetVCardFieldListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The rejection carries no message or cause from the original error.
                        if (promise != null) {
                            promise.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(TNPGetVCardFieldListOutput tnpGetSceneListOutput) {
                        if (promise != null) {
                            promise.resolve(tnpGetSceneListOutput);
                        }
                    }
                });
    }


    @RouterPath("/addTag")
    @Override
    public Observable<Object> addTag(long cardId) {
        // Returned without subscribing, so the caller subscribes and chooses the schedulers;
        // deleteTag below works the same way.
        return new CardModel().addTag(cardId);
    }

    @RouterPath("/deleteTag")
    @Override
    public Observable<Object> deleteTag(long cardId) {
        return new CardModel().deleteTag(cardId);
    }

    @RouterPath("/isAlreadyTag")
    @Override
    public boolean isAlreadyTag(long cardId) {
        // A tag counts as present when the local tag table returns a non-null record for the card
        // id. No server call is made.
        return TCardTagDBMgr.getInstance().getTCardTag(cardId) != null;
    }


    /**
     * Has no RouterPath, so it is not registered under a router path. The extra key is lowercase
     * cardid, unlike the cardId key used for the QR screen.
     */
    @Override
    public void openSetTag(Activity activity, long cardId) {
        Intent intent = new Intent();
        intent.putExtra("cardid", cardId);
        intent.setClass(activity, CardSetTagActivity.class);
        activity.startActivity(intent);
    }

    @RouterPath("/setDefaultCard")
    public void setDefaultCard(long cardId, String tmail, final VPromise promise) {
        // The request is subscribed on io. onNext resolves "succeed" without looking at the
        // emitted string.
        new CardModel().setDefatulCard(cardId, tmail)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure resolves null and success resolves "succeed", so callers tell
                        // them apart by the value. A throwable with a null message is logged as
                        // "null" and resolve is still reached.
                        TLog.logE(String.valueOf(e.getMessage()));
                        if (promise != null) {
                            promise.resolve(null);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (promise != null) {
                            promise.resolve("succeed");
                        }
                    }
                });
    }

    @RouterPath("/getDefaultCardOfTmail")
    public void getDefaultCardOfTmail(List<String> tmails, final VPromise promise) {
        // On success, the promise resolves with the map CardModel emits, which pairs tmails with
        // Long values. Errors also resolve, with null, so a null value is the only failure signal
        // and no rejection is raised.
        new CardModel().getDefatulCard(tmails)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, Long>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.resolve(null);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Long> stringLongMap) {

                        if (promise != null) {
                            promise.resolve(stringLongMap);
                        }
                    }
                });
    }

    @RouterPath("/openCardEditInfoActivity")
    public void openCardEditInfoActivity(Activity activity, long cardId, String vcardInfoJson, boolean isfriend, int isRemark, int requestCode, String promiseTag) {
        // The second string argument to the assistant is fixed to empty here. The vCard JSON,
        // friend flag, remark flag, request code and promise tag pass through unchanged.
        new OpenCardAssist().openCardEditInfoActivity(activity, cardId, "", vcardInfoJson, isfriend, isRemark, requestCode, promiseTag);

    }

    @RouterPath("/openCardEditInfoActivity1")
    public void openCardEditInfoActivity1(Activity activity, long cardId, String vcardUrl, boolean isfriend, int requestCode) {
        // Same handoff as above, but with a vCard URL in place of JSON and without the remark flag
        // or promise tag.
        new OpenCardAssist().openCardEditInfoActivity1(activity, cardId, vcardUrl, isfriend, requestCode);
    }

    @RouterPath("/deleteCard")
    public void deleteCard(final long cardId,int cardType,final VPromise promise){
        // doOnNext runs on the io thread before the subscriber's onNext. The local record is
        // therefore set to status 0 and saved before the caller sees "succeed". An exception
        // thrown in this step is delivered to onError.
        new CardModel().deleteCard(cardId,cardType).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                tCardInfo.setStatus(0);
                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(tCardInfo);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The promise resolves in both outcomes: "succeed" on success and "" on
                        // failure. Callers must compare the value rather than wait for a
                        // rejection. If the throwable has no message, getMessage returns null and
                        // "null" is logged before the promise resolves.
                        TLog.logE(String.valueOf(e.getMessage()));
                        if (promise != null) {
                            promise.resolve("");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (promise != null) {
                            promise.resolve("succeed");
                        }
                    }
                });
    }

    @RouterPath("/getRemarkById")
    public Observable<String> getRemarkById(long cardId) {
        // Only the card id is set on the input form. The returned observable is not subscribed
        // here.
        TNPCreateRemarkInputForm input = new TNPCreateRemarkInputForm();
        input.setCardId(cardId);
        return new CardModel().getRemarkById(input);
    }

    @RouterPath("/getCardInfoById")
    public void getCardInfoById(final long cardId, final VPromise promise) {
        // Local data is tried first: a cached card resolves synchronously with no further lookup.
        // Otherwise the vCard map from the card library router, requested with an empty first
        // argument, is turned into a minimal TCardInfo.
        final TCardInfo mTCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
        if (mTCardInfo != null) {
            if (promise != null) {
                promise.resolve(mTCardInfo);
            }
        } else {
            new TCardLibraryModuleRouter().getVcardInfoOfMap("", cardId).map(new Func1<Map<String, Object>, TCardInfo>() {
                @Override
                public TCardInfo call(Map<String, Object> stringObjectMap) {
                    TCardInfo cInfo = new TCardInfo();
                    cInfo.setCardId(cardId);
                    // The vCard URL comes from the local mapping table, not from the map, and is
                    // set only when a non-empty download URL is stored.
                    VCardMapping vmap=VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
                    if(vmap!=null&&!TextUtils.isEmpty(vmap.getVCardDownURl())){
                        cInfo.setVcardUrl(vmap.getVCardDownURl());
                    }
                    // Each field is copied only when its key exists and its value is non-empty;
                    // missing fields keep the TCardInfo defaults. Values are cast to String, so a
                    // non-string value throws ClassCastException, which reaches onError and
                    // resolves null.
                    if (stringObjectMap != null && !stringObjectMap.isEmpty()) {
                        if (stringObjectMap.containsKey("X-TOON-CARD-TYPE")) {
                            String key = (String) stringObjectMap.get("X-TOON-CARD-TYPE");
                            // The type is parsed only when TCardTools.isNumeric accepts the text.
                            // For example, a value of "2" sets card type 2.
                            if (!TextUtils.isEmpty(key) && TCardTools.isNumeric(key)) {
                                int cardType = Integer.parseInt(key);
                                cInfo.setCardType(cardType);
                            }
                        }
                        if (stringObjectMap.containsKey("PHOTO")) {
                            String key = (String) stringObjectMap.get("PHOTO");
                            if (!TextUtils.isEmpty(key)) {
                                cInfo.setAvatar(key);
                            }
                        }
                        if (stringObjectMap.containsKey("N")) {
                            String key = (String) stringObjectMap.get("N");
                            if (!TextUtils.isEmpty(key)) {
                                cInfo.setTitle(key);
                            }
                        }

                        if (stringObjectMap.containsKey("X-TOON-TMAIL")) {
                            String key = (String) stringObjectMap.get("X-TOON-TMAIL");
                            if (!TextUtils.isEmpty(key)) {
                                cInfo.setTmail(key);
                            }
                        }
                    }
                    // An empty or null map still yields a card carrying the id, plus the vCard URL
                    // when one is stored, so this step never returns null.
                    return cInfo;
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<TCardInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Success always delivers the non-null TCardInfo built above. A null
                            // resolution therefore means the fetch or the mapping failed.
                            if (promise != null) {
                                promise.resolve(null);
                            }
                        }

                        @Override
                        public void onNext(TCardInfo tCardInfo) {
                            if (promise != null) {
                                promise.resolve(tCardInfo);
                            }
                        }
                    });
        }
    }
    @RouterPath("/loadAccountCards")
    public void loadAccountCards(VPromise promise) {
        // Account card loading is handed off entirely, with the promise passed through.
        new OpenCardAssist().loadAccountCards(promise);
    }
}
