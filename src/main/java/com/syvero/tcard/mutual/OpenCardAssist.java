/*
 * Opens the card module's screens and runs a few card data tasks on the local card table. Most
 * methods put named extras into an Intent and start an activity for result, so the caller gets the
 * outcome in onActivityResult under the given request code. openCardEditInfoActivity1 loads a
 * card's vCard map off the main thread and fills the configured field list, sorted by display
 * order, with its values. It then sends that list as JSON to openCardEditInfoActivity on the main
 * thread, with the isRemark field carrying the remark flag between the two stages. The other
 * methods move the default-card flag, store account cards, build a TCardInfo from vCard keys, or
 * resolve a promise once cards are fetched.
 */
package com.syvero.tcard.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.router.AccountModuleRouter;
import com.syvero.card.router.TCardLibraryModuleRouter;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.utils.TCardTools;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.VCardConfigDBMgr;
import com.syvero.tcard.view.CardBasicInfoActivity;
import com.syvero.tcard.view.CardCustomFieldActivity;
import com.syvero.tcard.view.CardEditInfoActivity;
import com.syvero.tcard.view.CardFieldEditActivity;
import com.syvero.tcard.view.CardLinkEditActivity;
import com.syvero.tcard.view.CardLinkIconChooseActivity;
import com.syvero.tcard.view.CardPhotoPreviewActivity;
import com.syvero.tcard.view.QRCodeActivity;
import com.syvero.tcard.view.SettingImageActivity;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardlibrary.db.entity.VCardMapping;
import com.syvero.tcardlibrary.model.VCardMappingDBMgr;
import com.syvero.tlog.TLog;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OpenCardAssist {
    /**
     * Holds the remark flag parsed by the most recent openCardEditInfoActivity1 run; 0 means the
     * key was missing or not numeric.
     */
    private int isRemark = 0;
    /**
     * Starts CardEditInfoActivity in create mode, unlike the edit entry points below, which pass
     * CARD_EDIT_STATUS.
     */
    public void openCreateCardActivity(Activity activity, String mTmail, int requestCode) {
        Intent intent = new Intent(activity, CardEditInfoActivity.class);
        intent.putExtra("edit_or_create_card", CardConfigs.CARD_CREATE_STATUS);
        intent.putExtra("mTmail", mTmail);
        activity.startActivityForResult(intent, requestCode);
        // Applies the slide-in enter animation with no exit animation (0); it takes effect because
        // it runs right after the activity is started.
        activity.overridePendingTransition(com.syvero.card.R.anim.tcard_edit_info_in, 0);
    }

    /**
     * 跳转到编辑名片信息页面
     * @param activity
     * @param cardId
     * @param userDomain
     * @param requestCode
     */
    public void openCardEditInfoActivity(Activity activity, long cardId,String userDomain,String vcardInfoJson,boolean isfriend,int isRemark,int requestCode,String promiseTag) {
        Intent intent = new Intent(activity, CardEditInfoActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("userDomain", userDomain);
        intent.putExtra("edit_or_create_card", CardConfigs.CARD_EDIT_STATUS);
        // The key is spelled "vCardIndo", and the receiving screen must read that exact key to get
        // the field JSON.
        intent.putExtra("vCardIndo",vcardInfoJson);
        intent.putExtra("isfriend",isfriend);
        // This is the isRemark parameter, which shadows the field of the same name.
        intent.putExtra("isRemark",isRemark);
        intent.putExtra("promiseTag",promiseTag);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(com.syvero.card.R.anim.tcard_edit_info_in, 0);
    }

    /**
     * 跳转到编辑页信息页面
     * @param activity
     * @param cardId
     * @param vcardUrl
     * @param requestCode
     */
    public void openCardEditInfoActivity1(Activity activity, long cardId,final String vcardUrl,final boolean isfriend,final int requestCode){
        // Emits a map whose keys are vCard property names, such as X-TOON-IS-REMARK, and whose
        // values are field values; the map step below runs on the io scheduler.
        new TCardLibraryModuleRouter().getVcardInfoOfMap(vcardUrl,cardId)
                .map(new Func1<Map<String, Object>, List<TNPGetVCardInfo>>() {
                    @Override
                    public List<TNPGetVCardInfo> call(Map<String,Object> stringObjectMap) {
                        // The configured field list is sorted in place, so its order decides the
                        // field order in the JSON handed to the edit screen.
                        List<TNPGetVCardInfo> fvList = VCardConfigDBMgr.getInstance().getVCardFieldList();
                        Collections.sort(fvList, new Comparator<TNPGetVCardInfo>() {
                            @Override
                            public int compare(TNPGetVCardInfo o1, TNPGetVCardInfo o2) {
                                // Sorts in ascending display order: for orders 3 and 1 the result
                                // is 2, so the field with order 1 comes first.
                                return o1.getDisplayOrder() - o2.getDisplayOrder();
                            }
                        });
                        // Reset before parsing so that a value from an earlier run is not passed
                        // on when this map lacks the key.
                        isRemark = 0;
                        if(stringObjectMap.containsKey("X-TOON-IS-REMARK")){
                            // The cast expects a String; any other type throws ClassCastException
                            // inside map, which RxJava routes to onError.
                            String value = (String)stringObjectMap.get("X-TOON-IS-REMARK");
                            if(TCardTools.isNumeric(value)){
                                // isRemark is an instance field written on the io thread and read
                                // in onNext on the main thread, so two overlapping calls on one
                                // OpenCardAssist share it. When the key is absent or not numeric,
                                // 0 is passed on.
                                isRemark =Integer.parseInt(value);
                            }
                        }
                        // Copies the map value stored under each field's vCard name into that
                        // field. For example, a map entry "N" sets the field whose vcardName is
                        // "N", while fields with no entry keep their current fieldValue.
                        for(TNPGetVCardInfo info: fvList){
                            Object tempValue = stringObjectMap.get(info.getVcardName());
                            if(tempValue != null){
                                info.setFieldValue((String)tempValue);
                            }
                        }
                        return fvList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetVCardInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged and no screen opens; String.valueOf
                        // turns a null message into "null" instead of throwing.
                        TLog.logE(String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onNext(List<TNPGetVCardInfo> tnpGetVCardInfos) {
                        // Serializes the whole sorted list, including fields left without a value.
                        String vcardInfoJson = JsonConversionUtil.toJson(tnpGetVCardInfos);
                        // Runs on the main thread because of observeOn, and passes an empty
                        // userDomain and promiseTag.
                        openCardEditInfoActivity(activity,cardId,"",vcardInfoJson,isfriend,isRemark,requestCode,"");
                    }
                });
    }

    /**
     * 跳转到展示个人信息的编辑页面
     * @param activity
     * @param cardId
     * @param userDomain
     * @param requestCode
     */
    public void openCardBasicInfoActivity(Activity activity, long cardId, String userDomain, int requestCode) {
        // Opens the basic-info screen in review mode (CARD_REVIEW_STATUS).
        Intent intent = new Intent(activity, CardBasicInfoActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("userDomain", userDomain);
        intent.putExtra("edit_or_create_card", CardConfigs.CARD_REVIEW_STATUS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入编辑输入页面
     * @param activity
     * @param title 页面标题
     * @param content 输入框内容
     * @param hint 输入框提示内容
     * @param limit 输入最大长度
     * @param position 数据所在位置
     * @param requestCode
     */
    public void openCardFieldEditActivity(Activity activity, String title, String content, String hint, int limit, String position, int requestCode) {
        // Here position is sent as a String. The overload below sends it as an int under the same
        // key, so the receiver must read the type that matches the entry point used.
        Intent intent = new Intent(activity, CardFieldEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("hint", hint);
        intent.putExtra("position", position);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Besides what the first overload sends, this one sends an entry type under
     * CardConfigs.ENTER_TYPE and the existing interest tags under "interest_tag".
     */
    public void openCardFieldEditActivity(Activity activity, String title, String content, String hint, int limit, int position, int type,ArrayList<String> existInterestTags,int requestCode) {
        Intent intent = new Intent(activity, CardFieldEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(CardConfigs.ENTER_TYPE,type);
        intent.putExtra("content", content);
        intent.putExtra("hint", hint);
        intent.putExtra("position", position);
        intent.putExtra("limit", limit);
        intent.putStringArrayListExtra("interest_tag",existInterestTags);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到设置自定义背景
     * @param activity
     * @param settingImageBean
     * @param requestCode
     */
    public void openSettingImage(Activity activity, SettingImageBean settingImageBean,int requestCode){
        Intent intent = new Intent(activity, SettingImageActivity.class);
        // The bean goes in as an Intent extra, so its type must be one that putExtra accepts, such
        // as Serializable or Parcelable; the same holds for the custom-field data below.
        intent.putExtra("settingImage",settingImageBean);
        activity.startActivityForResult(intent,requestCode);
    }

    public void openPhotoPreviewActivity(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, CardPhotoPreviewActivity.class);
        intent.putExtra("imagePath", imagePath);
        // Uses startActivity, not startActivityForResult, so no result comes back to the caller.
        activity.startActivity(intent);
    }

    public void openCardCustomFieldActivity(Activity activity, String title,
                                            int type, boolean isSubmit, TNPCustomFieldBean data,String feedId,int position,int requestCode){
        // Sends title, data, type, feedId and list position to the custom-field screen.
        Intent intent = new Intent(activity, CardCustomFieldActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        // isSubmit is sent as the parameter holds.
        intent.putExtra("isSubmit", isSubmit);
        intent.putExtra("feedId", feedId);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转编辑链接
     * @param context
     * @param linkInfo
     * @param requestCode
     */
    public void openEditLinkInfoActivity(Activity context, String linkInfo,long cardId, int requestCode){
        Intent intent = new Intent(context, CardLinkEditActivity.class);
        // Edit mode sends the existing link as a string together with the owning card id.
        intent.putExtra("linkInfo", linkInfo);
        intent.putExtra("cardId", cardId);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * 跳转新增链接
     * @param context
     * @param requestCode
     */
    public void openAddLinkInfoActivity(Activity context,long cardId,int requestCode){
        // Add mode differs from edit mode only in leaving out the linkInfo extra.
        Intent intent = new Intent(context, CardLinkEditActivity.class);
        intent.putExtra("cardId", cardId);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * 进入链接图标选择页面
     * @param context
     * @param requestCode
     */
    public void openLinkIconChooseActivity(Activity context,int requestCode){
        // Sends no extras; the chosen icon returns through the activity result.
        Intent intent = new Intent(context, CardLinkIconChooseActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    public void openQRActivity(Activity activity,String tcardUrl,long cardId,String cardType,int requstCode){
        // Sends the card URL, id and type for the QR screen to display.
        Intent intent = new Intent(activity,QRCodeActivity.class);
        intent.putExtra("tcardUrl",tcardUrl);
        intent.putExtra("cardId",cardId);
        intent.putExtra("cardType",cardType);
        activity.startActivityForResult(intent,requstCode);
    }
    /**
     * 设置默认卡
     * @param cardId
     */
    public Observable<String> setDefalutCard(long cardId,String tmail){
        // All database work runs synchronously on the caller's thread before the Observable is
        // built, because Observable.just only wraps a finished value. It emits "succeed", or "" if
        // any step throws.
        try {
            TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getDefaultCard(tmail);
            if(tCardInfo != null){
                List<TCardInfo> cards = new ArrayList<>();
                // Clears the flag on the current default card and sets it on the target, and both
                // are written in a single addOrUpdateTCardInfo call.
                tCardInfo.setDefaultCardFlag(0);
                cards.add(tCardInfo);
                // If the target card is missing, the old default is still cleared and saved, which
                // leaves the account with no default card.
                TCardInfo mCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                if(mCardInfo != null){
                    mCardInfo.setDefaultCardFlag(1);
                    cards.add(mCardInfo);
                }
                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(cards);
            }else{
                // No default card exists yet. If the target is also missing, an empty list is
                // passed to addOrUpdateTCardInfo.
                TCardInfo mCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                List<TCardInfo> cards = new ArrayList<>();
                if(mCardInfo != null){
                    mCardInfo.setDefaultCardFlag(1);
                    cards.add(mCardInfo);
                }
                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(cards);
            }
            return Observable.just("succeed");
        }catch (Exception e){
            TLog.logE(String.valueOf(e.getMessage()));
            return Observable.just("");
        }
    }

    public void loadAccountCards(final VPromise promise){
        // Collects the cards from every map value before a single database write.
        final ArrayList<TCardInfo> tnpAccountCards = new ArrayList<>();
        new AccountModuleRouter().
                getAccountCard().
                callOnSubThread().
                returnOnSubThread().
                call(new Resolve<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> map) {
                        if(map != null && !map.isEmpty()){
                            // Treats each map value as a JSON array of TCardInfo, ignores the
                            // keys, and concatenates the cards from all values; values that parse
                            // to null or empty add nothing.
                            for(String data: map.values()){
                                List<TCardInfo> cards = JsonConversionUtil.fromJsonList(data,TCardInfo.class);
                                if(cards != null && !cards.isEmpty()){
                                    tnpAccountCards.addAll(cards);
                                }
                            }
                            if(!tnpAccountCards.isEmpty()){
                                for(TCardInfo mCardInfo: tnpAccountCards){
                                    // Marks every fetched card with status 1 before it is saved.
                                    mCardInfo.setStatus(1);
                                }
                                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(tnpAccountCards);
                            }
                        }
                        // The promise resolves with true even when the map is null or empty.
                        if(promise != null){
                            promise.resolve(true);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        if(promise != null){
                            // A failure also resolves with true and discards the exception, so
                            // callers cannot tell success from failure.
                            promise.resolve(true);
                        }
                    }
                });

    }

    public Observable<TCardInfo> getCardInfoById(final long cardId){
        // Passes an empty URL, so the lookup depends on cardId alone. The Observable is returned
        // without being subscribed and without a scheduler, so the caller picks the thread.
        return new TCardLibraryModuleRouter().getVcardInfoOfMap("",cardId)
                .map(new Func1<Map<String, Object>, TCardInfo>() {
                    @Override
                    public TCardInfo call(Map<String, Object> stringObjectMap) {
                        // A TCardInfo carrying the card id is always emitted, even when the map is
                        // null or empty.
                        TCardInfo cInfo = new TCardInfo();
                        cInfo.setCardId(cardId);
                        VCardMapping vmap = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
                        // The vCard URL comes from the local mapping table, not from the map, and
                        // is set only when it is non-empty.
                        if(vmap != null && !TextUtils.isEmpty(vmap.getVCardDownURl())){
                            cInfo.setVcardUrl(vmap.getVCardDownURl());
                        }
                        if(stringObjectMap != null && !stringObjectMap.isEmpty()) {
                            if(stringObjectMap.containsKey("X-TOON-CARD-TYPE")){
                                Object key = stringObjectMap.get("X-TOON-CARD-TYPE");
                                // The card type is set only for a non-empty numeric string: "2"
                                // sets type 2, while "abc" leaves the default unchanged.
                                if(key != null && !TextUtils.isEmpty((String)key) && TCardTools.isNumeric((String)key)){
                                    int cardType = Integer.parseInt((String) stringObjectMap.get("X-TOON-CARD-TYPE"));
                                    cInfo.setCardType(cardType);
                                }
                            }
                            if(stringObjectMap.containsKey("PHOTO")){
                                Object key = stringObjectMap.get("PHOTO");
                                // As with the other keys, a value that is not a String throws
                                // ClassCastException here and reaches the subscriber's onError.
                                if(key != null && !TextUtils.isEmpty((String)key)){
                                    cInfo.setAvatar((String) key);
                                }
                            }
                            if(stringObjectMap.containsKey("N")){
                                Object key = stringObjectMap.get("N");
                                if(key != null && !TextUtils.isEmpty((String)key)){
                                    // The vCard "N" value becomes the card title as is.
                                    cInfo.setTitle((String) key);
                                }
                            }
                            if(stringObjectMap.containsKey("X-TOON-TMAIL")){
                                Object key = stringObjectMap.get("X-TOON-TMAIL");
                                if(key != null && !TextUtils.isEmpty((String)key)){
                                    // The X-TOON-TMAIL value fills the card's tmail, again only
                                    // when it is non-empty.
                                    cInfo.setTmail((String) key);
                                }
                            }
                        }
                        return cInfo;
                    }
                });
    }

    public void loadAllMyCard(final VPromise promise){
        // observeOn(io) runs both callbacks on an io thread. The fetched list is ignored, since
        // the promise only signals completion.
        new CardModel().getAllMyCard().observeOn(Schedulers.io())
                .subscribe(new Action1<List<TCardInfo>>() {
                    @Override
                    public void call(List<TCardInfo> cardInfos) {
                        if(promise != null){
                            // Resolves with "succeed", or with "" on error, the same convention
                            // setDefalutCard uses.
                            promise.resolve("succeed");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs the full throwable, including its class name, before resolving.
                        TLog.logE(throwable.toString());
                        if(promise != null){
                            promise.resolve("");
                        }
                    }
                });
    }
}
