/*
 * Presenter for a card-detail screen. getVcardInfo loads a vCard as a key/value map through a
 * router on an IO thread and matches it against a JSON list of field definitions. From that it
 * builds a VcardBean plus display rows, which it hands to the view on the main thread. The raw
 * map, the field list, the decoded avatar bytes and the loaded bean are kept in fields, so the
 * later actions (address-book saving, the edit screen, the QR screen) depend on a load having
 * finished first. Collection state is read from a local database table and toggled through a
 * remote model; the local row is written or deleted only in that call's success path. Every Rx
 * subscription joins one CompositeSubscription, and onDestroyPresenter unsubscribes it before
 * dropping the view, the context and the cached data.
 */
package com.syvero.tcreader.vcard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardlibrary.bean.VCardLinkInfo;
import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcardlibrary.bean.VcardBean;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.db.entity.VCardMapping;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcardlibrary.model.VCardMappingDBMgr;
import com.syvero.tcreader.R;
import com.syvero.tcreader.bean.CheckCollectUpdateInput;
import com.syvero.tcreader.bean.CollectOutPut;
import com.syvero.tcreader.bean.TCReaderTNPGetVCardInfo;
import com.syvero.tcreader.collect.contract.MyCollectContract;
import com.syvero.tcreader.config.AddressBookConfig;
import com.syvero.tcreader.model.TcReaderCollorModel;
import com.syvero.tcreader.mutual.TcreaderOpenFrameAssist;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.mwap.appui.presenter.AppDisplayPresenter;
import com.syvero.tcreader.mwap.appui.view.PhotoPreViewActivity;
import com.syvero.tcreader.router.CardCommonRouter;
import com.syvero.tcreader.router.MessageRouter;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tcreader.router.TcardlibraryRouter;
import com.syvero.tcreader.utils.AddressBookSaveUtil;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tcreader.vcard.contract.VcardContract;
import com.syvero.tlog.TLog;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VcardReaderPresenter implements VcardContract.Presenter {
    private String TAG = VcardReaderPresenter.class.getSimpleName();
    /**
     * Becomes true only when handleActivityResult gets a successful result from a request other
     * than the contact picker; the view reads it through getIsEdit.
     */
    private boolean isEdit = false;
    private VcardContract.View mView;
    private Context mContext;
    /**
     * Holds every subscription started here, so that one unsubscribe in onDestroyPresenter cancels
     * pending loads and collect calls.
     */
    private CompositeSubscription mSubscription;
    /**
     * Only openLink uses this helper, for web addresses.
     */
    private TcreaderOpenFrameAssist toa;
    private MyCollectContract.Model mModel;

    /**
     * Field definitions parsed from getVCardKV, with six extra entries appended during each load.
     * After a load each entry carries its current value, and the list is serialized to JSON for
     * the edit screen.
     */
    private List<TCReaderTNPGetVCardInfo> fvList;
    /**
     * Raw map from the last load, reused by both address-book save paths and cleared on destroy.
     */
    private Map<String, String> vCardInfoMap;
    /**
     * Written by a separate thread that getVcardInfo starts, so it keeps its previous value until
     * that thread finishes.
     */
    private byte[] avatarByte;
    /**
     * Last card id passed to getVcardInfo; handleActivityResult uses it to delete the stored vCard
     * mapping before reloading.
     */
    private long cardId;
    private String vcardUrl;
    /**
     * Set only when a load yields a live card (status 1); jumpToQRcode and
     * openCardEditInfoActivity read it.
     */
    private VcardBean mVcardBean;
    private TcardlibraryRouter mTcardlibraryRouter;
    private TCardModuleRouter mTCardModuleRouter;

    public VcardReaderPresenter(VcardContract.View view) {
        this.mView = view;
        // The context is captured once here, so the view must already supply it when the presenter
        // is constructed.
        mContext = mView.getContext();
        mSubscription = new CompositeSubscription();
        toa = new TcreaderOpenFrameAssist();
        mModel = new TcReaderCollorModel();
        mTcardlibraryRouter = new TcardlibraryRouter();
        mTCardModuleRouter = new TCardModuleRouter();
    }

    @Override
    public void getCollectStatus(long cardId) {
        // Reads only the local collection table, with no network call; a stored row means
        // collected.
        int collectStatus = getVcardCollectStatus(cardId);
        if(mView != null){
            mView.setCollectStatus(collectStatus == 1 ? true : false);
        }
    }

    @Override
    public void getVcardInfo(String vcardUrl, long cardId) {
        // Both values are stored before the request starts, so handleActivityResult can later
        // reuse the URL and card id.
        this.vcardUrl = vcardUrl;
        this.cardId = cardId;
        Subscription mSubscriptioin = mTcardlibraryRouter.getVcardInfoOfMap(vcardUrl, cardId)
                .map(new Func1<Map<String, String>, VcardBean>() {
                    @Override
                    public VcardBean call(Map<String, String> stringObjectMap) {
                        // The map is kept before any parsing, so it is available to the save
                        // actions even when this mapping returns null.
                        vCardInfoMap = stringObjectMap;
                        VcardBean vcardBean;
                        // A map containing the discard key becomes a bean with status 0, and the
                        // subscriber then shows the no-data view instead of the card.
                        if(stringObjectMap.containsKey("card_discard")){
                            vcardBean = new VcardBean();
                            vcardBean.setCardStatus(0);
                        }else {
                            // Field definitions drive both the order of the display rows and which
                            // keys are read from the map.
                            String vJson = mTCardModuleRouter.getVCardKV();

                            if (!TextUtils.isEmpty(vJson)) {
                                fvList = JsonConversionUtil.fromJsonList(vJson,TCReaderTNPGetVCardInfo.class);
                            }else {
                                // Returning null from the map step makes the subscriber call
                                // networkError.
                                return null;
                            }
                            // The appended entries are added on every load that reaches this
                            // point, so the list grows with these six definitions each time it is
                            // parsed and filled.
                            if (fvList != null && !fvList.isEmpty()) {
                                // Fields not delivered by the server's field list
                                TCReaderTNPGetVCardInfo linksField = new TCReaderTNPGetVCardInfo();
                                // Only the links entry gets a title; the other appended entries
                                // have just a vCard name, since the loop below turns them into
                                // bean properties, not rows.
                                linksField.setFieldName("链接");
                                linksField.setVcardName("X-TOON-LINKS");
                                fvList.add(linksField);

                                TCReaderTNPGetVCardInfo auditPassedField = new TCReaderTNPGetVCardInfo();
                                auditPassedField.setVcardName("X-TOON-CARD-AUDIT-PASSED-FLAG");
                                fvList.add(auditPassedField);

                                TCReaderTNPGetVCardInfo cardTypeField = new TCReaderTNPGetVCardInfo();
                                cardTypeField.setVcardName("X-TOON-CARD-TYPE");
                                fvList.add(cardTypeField);

                                TCReaderTNPGetVCardInfo cardIdField = new TCReaderTNPGetVCardInfo();
                                cardIdField.setVcardName("X-TOON-CARD-ID");
                                fvList.add(cardIdField);

                                TCReaderTNPGetVCardInfo originIdField = new TCReaderTNPGetVCardInfo();
                                originIdField.setVcardName("X-TOON-ORIGIN-ID");
                                fvList.add(originIdField);

                                TCReaderTNPGetVCardInfo isRemarkField = new TCReaderTNPGetVCardInfo();
                                isRemarkField.setVcardName("X-TOON-IS-REMARK");
                                fvList.add(isRemarkField);

                                // Status 1 marks a live card; the subscriber renders only beans
                                // with this status.
                                vcardBean = new VcardBean();
                                vcardBean.setCardStatus(1);

                                List<VCardListItem> vInfo = new ArrayList<>();

                                // Each definition is dispatched by its vCard name. The special
                                // names fill bean properties, TEL#WORK and gender also add rows,
                                // and every other name becomes a row in the order of the
                                // definitions.
                                for (TCReaderTNPGetVCardInfo bean : fvList) {
                                    if (TextUtils.equals(bean.getVcardName(), "N")) {
                                        if (stringObjectMap.containsKey("N")) {
                                            String name = stringObjectMap.get("N");
                                            // A key present with an empty value becomes an empty
                                            // string, so the view gets "" and not null.
                                            if(TextUtils.isEmpty(name)){name = "";}
                                            vcardBean.setName(name);
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "PHOTO")) {
                                        if (stringObjectMap.containsKey("PHOTO")) {
                                            String photo = stringObjectMap.get("PHOTO");
                                            if(TextUtils.isEmpty(photo)){photo = "";}
                                            vcardBean.setPhoto(photo);
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-CARD-ID")) {
                                        if (stringObjectMap.containsKey("X-TOON-CARD-ID")) {
                                            String cardid = stringObjectMap.get("X-TOON-CARD-ID");
                                            // Non-numeric ids are skipped and leave the bean
                                            // default. A numeric id is pushed to the view right
                                            // here, inside the mapping step.
                                            if (TCReaderTools.isNumeric(cardid)) {
                                                long cardId = Long.parseLong(cardid);
                                                vcardBean.setCardId(cardId);
                                                if (mView != null) {
                                                    mView.setCardId(cardId);
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-ORIGIN-ID")) {
                                        if (stringObjectMap.containsKey("X-TOON-ORIGIN-ID")) {
                                            String orginid = stringObjectMap.get("X-TOON-ORIGIN-ID");
                                            if (TCReaderTools.isNumeric(orginid)) {
                                                long orginId = Long.parseLong(orginid);
                                                vcardBean.setOriginId(orginId);
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-CARD-TYPE")) {
                                        if (stringObjectMap.containsKey("X-TOON-CARD-TYPE")) {
                                            String cardtype = stringObjectMap.get("X-TOON-CARD-TYPE");
                                            if (TCReaderTools.isNumeric(cardtype)) {
                                                int cardType = Integer.parseInt(cardtype);
                                                vcardBean.setCardType(cardType);
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-LINKS")) {
                                        if (stringObjectMap.containsKey("X-TOON-LINKS")) {
                                            if (!TextUtils.isEmpty(stringObjectMap.get("X-TOON-LINKS"))) {
                                                String value = stringObjectMap.get("X-TOON-LINKS");
                                                // The links value is itself a JSON array; an empty
                                                // or unparsable result leaves vLink unset.
                                                List<VCardLinkInfo> vLink = JsonConversionUtil.fromJsonList(value,VCardLinkInfo.class);
                                                if (vLink != null && !vLink.isEmpty()) {
                                                    vcardBean.setvLink(vLink);
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-CARD-AUDIT-PASSED-FLAG")) {
                                        // jumpToQRcode requires this flag to equal 1, so a missing
                                        // or non-numeric value blocks the QR screen.
                                        String key = bean.getVcardName();
                                        if (!TextUtils.isEmpty(key)) {
                                            if (stringObjectMap.containsKey(key)) {
                                                String value = stringObjectMap.get(key);
                                                if (TCReaderTools.isNumeric(value)) {
                                                    int auditPassedFlag = Integer.parseInt(value);
                                                    vcardBean.setAuditPassedFlag(auditPassedFlag);
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-GENDER")) {
                                        String key = bean.getVcardName();
                                        if (!TextUtils.isEmpty(key)) {
                                            if (stringObjectMap.containsKey(key)) {
                                                VCardListItem vItem = new VCardListItem();
                                                String content = "";
                                                if(!TextUtils.isEmpty(stringObjectMap.get(key))){
                                                    content = stringObjectMap.get(key);
                                                }
                                                vItem.setType(bean.getVcardName());
                                                vItem.setTitle(bean.getFieldName());
                                                // Values equal to either gender label pass through
                                                // unchanged. "0" becomes the first label, and
                                                // anything else, empty included, becomes the second;
                                                // for example "1" shows the second label.
                                                if(TextUtils.equals(content,"男") || TextUtils.equals(content,"女")){
                                                    vItem.setContent(content);
                                                }else if(TextUtils.equals(content,"0")){
                                                    vItem.setContent("男");
                                                }else{
                                                    vItem.setContent("女");
                                                }
                                                vInfo.add(vItem);
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-TMAIL")) {
                                        String key = bean.getVcardName();
                                        if (!TextUtils.isEmpty(key)) {
                                            if (stringObjectMap.containsKey(key)) {
                                                String value = stringObjectMap.get(key);
                                                if (!TextUtils.isEmpty(value)) {
                                                    vcardBean.setTmail(value);
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "TEL#WORK")) {
                                        // The work phone is used twice: as the bean phone for the
                                        // header and as a summary row.
                                        String key = bean.getVcardName();
                                        if (!TextUtils.isEmpty(key)) {
                                            if (stringObjectMap.containsKey(key)) {
                                                String value = stringObjectMap.get(key);
                                                if (!TextUtils.isEmpty(value)) {
                                                    vcardBean.setPhone(value);
                                                    VCardListItem vItem = new VCardListItem();
                                                    vItem.setType(bean.getVcardName());
                                                    vItem.setTitle(bean.getFieldName());
                                                    vItem.setContent(value);
                                                    vInfo.add(vItem);
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(bean.getVcardName(), "X-TOON-IS-REMARK")) {
                                        String key = bean.getVcardName();
                                        if (!TextUtils.isEmpty(key)) {
                                            if (stringObjectMap.containsKey(key)) {
                                                String value = stringObjectMap.get(key);
                                                if (TCReaderTools.isNumeric(value)) {
                                                    int isRemark = Integer.parseInt(value);
                                                    // The parsed value is stored through setIsRemake and
                                                    // later passed to the edit screen.
                                                    vcardBean.setIsRemake(isRemark);
                                                }
                                            }
                                        }
                                    } else {
                                        // Generic fields turn into rows titled with the
                                        // definition's field name, and only non-empty values are
                                        // kept, so a key present with "" adds nothing.
                                        String key = bean.getVcardName();
                                        if (!TextUtils.isEmpty(key)) {
                                            if (stringObjectMap.containsKey(key)) {
                                                VCardListItem vItem = new VCardListItem();
                                                vItem.setType(bean.getVcardName());
                                                vItem.setTitle(bean.getFieldName());
                                                String s = "";
                                                if (!TextUtils.isEmpty(stringObjectMap.get(key))) {
                                                    s = stringObjectMap.get(key);
                                                }
                                                if (!TextUtils.isEmpty(s)) {
                                                    vItem.setContent(s);
                                                    vInfo.add(vItem);
                                                }
                                            }
                                        }

                                    }
                                }

                                // With no rows, vInfo stays unset on the bean rather than being an
                                // empty list.
                                if (!vInfo.isEmpty()) {
                                    vcardBean.setvInfo(vInfo);
                                }
                                final String photo = vcardBean.getPhoto();

                                // The photo string is converted to bytes off this pipeline;
                                // avatarByte feeds the address-book save paths, not the on-screen
                                // avatar.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        avatarByte = TCReaderTools.string2byte(photo);
                                    }
                                }).start();

                                // Raw values are copied back into the definitions, so the JSON
                                // sent to the edit screen carries what is shown now. A key missing
                                // from this map leaves the entry's earlier value untouched.
                                for (TCReaderTNPGetVCardInfo info : fvList) {
                                    Object tempValue = stringObjectMap.get(info.getVcardName());
                                    if (tempValue != null) {
                                        info.setFieldValue((String) tempValue);
                                    }
                                }
                            }else{
                                // An empty or unparsable definition list also ends in
                                // networkError.
                                return null;
                            }
                        }
                        return vcardBean;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VcardBean>() {
                    @Override
                    public void call(VcardBean vcardBean) {
                        if(vcardBean == null || mView == null){
                            mView.networkError();
                        }else{
                            if(vcardBean.getCardStatus() == 0){
                                mView.nullData();
                            }else {
                                mVcardBean = vcardBean;
                                // The header gets name, photo, mail address and phone; the card
                                // type decides whether the edit button shows.
                                mView.setVcardBaseInfo(vcardBean.getName(), vcardBean.getPhoto(), vcardBean.getTmail(),vcardBean.getPhone());
                                mView.setEditBtnIsShow(vcardBean.getCardType());
                                mView.setVcardSummary(vcardBean.getvInfo());
                                mView.setVcardLink(vcardBean.getvLink());
                                mView.cancelNoDataView();

                                String qrAvatar = vcardBean.getPhoto();

                            }
                        }
                        mView.dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure in fetching or mapping lands here and is treated like a
                        // missing result.
                        if(mView != null){
                            mView.networkError();
                            mView.dismissLoadingDialog();
                        }
                    }
                });

        // Registering the subscription lets onDestroyPresenter cancel a load still in flight.
        mSubscription.add(mSubscriptioin);

    }

    @Override
    public void openBigIcon(Activity activity, String avatar, int zoom, int defaultIcon) {
        // Opens the photo preview with the image path and zoom level. A defaultIcon of 0 adds no
        // icon extra at all.
        Intent intent = new Intent(activity,PhotoPreViewActivity.class);
        intent.putExtra("imagePath", avatar);
        intent.putExtra("imageZoom", zoom);
        if (defaultIcon!=0){
            intent.putExtra("imageIcon", defaultIcon);
        }
        activity.startActivity(intent);
    }

    @Override
    public void savePhone(final Activity activity, final String name) {
        List<String> dialogStrList = new ArrayList<>();
        dialogStrList.add(mContext.getString(R.string.tcreader_contact_new));
        dialogStrList.add(mContext.getString(R.string.tcreader_contact_old));
        CardCommonRouter mCardCommonRouter = new CardCommonRouter();
        mCardCommonRouter.dialogDividerOperate(mContext, dialogStrList , 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 0) {
                    /**
                     * 新建联系人
                     */
                    AddressBookSaveUtil util = new AddressBookSaveUtil();
                    // Both saves rely on vCardInfoMap and avatarByte from the last load, so
                    // getVcardInfo must have run first.
                    util.startSavePhone(activity, null, AddressBookConfig.CREATE, name, vCardInfoMap, avatarByte,"");
                } else if (result == 1) {
                    /**
                     * 添加到已有联系人
                     */
                    Intent specIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // This request code is what handleActivityResult checks to route the picked
                    // contact into the merge path.
                    activity.startActivityForResult(specIntent, AddressBookConfig.SYSTEM_SPEC_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void openCardEditInfoActivity(Activity activity, long cardId, String promiseTag) {
        // The edit screen is opened from the view's own context, with the serialized field list
        // and the remark flag. It needs a loaded mVcardBean, since the flag is read from it.
        mTCardModuleRouter.openCardEditInfoActivity((Activity) mView.getContext(), cardId, JsonConversionUtil.toJson(fvList),mView.getisFriend(),mVcardBean.getIsRemake(),promiseTag);
    }

    @Override
    public void jumpToQRcode(Activity activity, long cardId, String toVcardUrl) {
        // The QR screen opens only for a loaded card whose audit flag equals 1; otherwise the call
        // does nothing.
        if(mVcardBean == null || mVcardBean.getAuditPassedFlag() != 1){
            return;
        }
        VCardMapping vmap = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
        String s;
        // A stored download URL for this card wins over the passed URL. handleActivityResult
        // deletes that mapping after an edit, so the next call falls back to the passed URL.
        if(vmap != null && !TextUtils.isEmpty(vmap.getVCardDownURl())){
            s = vmap.getVCardDownURl();
        }else{
            s = toVcardUrl;
        }
        mTCardModuleRouter.openQRActivity(activity, cardId, s, 10);
    }

    @Override
    public void jumpToTmail(Activity activity, String tmail, OpenVcardInfo vInfo) {
        // The own mail address falls back to an empty string when vInfo has none. After opening
        // the chat the current activity is finished.
        if (vInfo != null) {
            String s = "";
            if (!TextUtils.isEmpty(vInfo.getmTmail())) {
                s = vInfo.getmTmail();
            }
            MessageRouter messageRouter = new MessageRouter();
            messageRouter.openChat(activity, vInfo.getIsMySelf(), s, tmail);
            activity.finish();
        } else {
            // A null vInfo only shows a parameter-error toast.
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.tcreader_params_error));
        }

    }

    @Override
    public void makingCall(Activity activity, final String phone, long cardId, String tmail) {
        // The call goes ahead only with the READ_CONTACTS permission and a non-empty number; a
        // failure of either check shows the same no-permission toast.
        if (PermissionsMgr.getInstance().hasPermission(activity, "android.permission.READ_CONTACTS") && !TextUtils.isEmpty(phone)) {
            TCReaderTools.callPhone(mContext, phone);
        } else {
            ToastUtil.showTextViewPrompt(R.string.tcreader_contact_no_permission);
        }
    }

    @Override
    public void openLink(Activity activity, VCardLinkInfo lItem, OpenVcardInfo vInfo) {
        // Matching uses a lower-cased copy of the address, and that copy is what the web branches
        // open.
        if (lItem != null && !TextUtils.isEmpty(lItem.getAddress())) {
            String link = lItem.getAddress().toLowerCase();
            // A chat-domain address opens a chat with the original address, but only when vInfo
            // carries the viewer's own mail address.
            if (link.contains("@chat.vendor.example")) {
                if (lItem != null && !TextUtils.isEmpty(lItem.getAddress())) {
                    if(vInfo != null && !TextUtils.isEmpty(vInfo.getmTmail())){
                        MessageRouter messageRouter = new MessageRouter();
                        messageRouter.openChat(activity, vInfo.getIsMySelf(), vInfo.getmTmail(), lItem.getAddress());
                    }
                }
            } else if (link.startsWith("www")) {
                link = "http://" + link;
                toa.jumpToLink(activity, new HashMap<String, Object>(), link);
            } else if (link.startsWith("http") || link.startsWith("https")) {
                toa.jumpToLink(activity, new HashMap<String, Object>(), link);
            }
        }
    }

    @Override
    public void collectVcardBehaviour(long cardId, String toVcardUrl, String name, String avatar) {
        // A card id of 0 is ignored. Otherwise the action toggles: an existing local row means
        // remove, and no row means add.
        if (cardId == 0) {
            return;
        }
        if (getVcardCollectStatus(cardId) == 1) {
            delCollect(cardId);
        } else {
            addCollectCard(cardId, toVcardUrl, name, avatar);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, String name) {
        // The picker result is merged into the chosen contact with the cached map and avatar
        // bytes. The context is cast to Activity, so the view must supply an Activity.
        if (AddressBookConfig.SYSTEM_SPEC_REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                AddressBookSaveUtil util = new AddressBookSaveUtil();
                util.parseSpecIntent((Activity) mContext, data, name, vCardInfoMap, avatarByte);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            isEdit = true;
            mView.showLoadingDialog(true);
            if(data != null){
                String vcardurl = data.getStringExtra("vcardUrl");
                if(!TextUtils.isEmpty(vcardurl)){
                    vcardUrl = vcardurl;
                    // The stored mapping is deleted before reloading, so jumpToQRcode falls back
                    // to the passed URL.
                    VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
                    // The reload passes 0 as the card id, which getVcardInfo stores in cardId.
                    getVcardInfo(vcardUrl, 0);
                }
            }
        }
    }

    @Override
    public boolean getIsEdit() {
        return isEdit;
    }

    /**
     * Adds the card remotely, then writes the local collection row. Both timestamps take the
     * server's creation time, and empty inputs are stored as "".
     */
    private void addCollectCard(final long cardId, final String toVcardUrl, final String name, final String avatar) {
        CheckCollectUpdateInput input = new CheckCollectUpdateInput();
        input.setCardId(cardId);
        Subscription mSub = mModel.addToMyCollect(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CollectOutPut, Boolean>() {
                    @Override
                    public Boolean call(CollectOutPut collectOutPut) {
                        if (collectOutPut != null) {
                            TCReaderCollection mTCReaderCollection = new TCReaderCollection();
                            mTCReaderCollection.setVcardUrl(!TextUtils.isEmpty(toVcardUrl) ? toVcardUrl : "");
                            mTCReaderCollection.setCardId(cardId + "");
                            mTCReaderCollection.setTitle(!TextUtils.isEmpty(name) ? name : "");
                            mTCReaderCollection.setAvatar(!TextUtils.isEmpty(avatar) ? avatar : "");
                            mTCReaderCollection.setCreateTime(collectOutPut.getCreateTime());
                            mTCReaderCollection.setUpdateTime(collectOutPut.getCreateTime());
                            TCReaderCollectionDBMgr.getInstance().addOrUpdateTCReaderCollection(mTCReaderCollection);
                        }
                        return collectOutPut != null;
                    }
                })
                .subscribe(new Action1<CollectOutPut>() {
                    @Override
                    public void call(CollectOutPut mData) {
                        ToastUtil.showOkToast(mContext.getString(R.string.tcreader_collect_succeed));
                        if (mView != null) {
                            mView.setCollectStatus(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view is reset to not collected and an error toast is
                        // shown.
                        if (mView != null) {
                            mView.setCollectStatus(false);
                        }
                        ToastUtil.showErrorToast(mContext.getResources().getString(R.string.tcreader_collect_defeat));
                    }
                });
        mSubscription.add(mSub);
    }

    /**
     * Removes the card remotely. The local row is deleted only on success, so a failed call keeps
     * the card shown as collected.
     */
    public void delCollect(final long cardId) {
        CheckCollectUpdateInput input = new CheckCollectUpdateInput();
        input.setCardId(cardId);
        Subscription sub = mModel.delFromMyCollect(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        TCReaderCollectionDBMgr.getInstance().deleteTCReaderCollection(cardId + "");
                        if (mView != null) {
                            mView.setCollectStatus(false);
                        }
                        ToastUtil.showOkToast(mContext.getResources().getString(R.string.tcreader_collect_cancel_succeed));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged and reported in a toast; the view state is left
                        // unchanged.
                        TLog.logE(AppDisplayPresenter.class.getSimpleName(),String.valueOf(throwable.getMessage()));
                        ToastUtil.showOkToast(mContext.getResources().getString(R.string.tcreader_collect_cancel_defeat));
                    }
                });
        mSubscription.add(sub);
    }

    /*
     * 获取名片收藏状态
     */
    public int getVcardCollectStatus(long cardId) {
        // 获取收藏信息
        TCReaderCollection bean = TCReaderCollectionDBMgr.getInstance().getTCReaderCollection(cardId + "");
        // Returns 1 when a local row exists for the card id as a string, otherwise 0.
        return bean != null ? 1 : 0;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending callbacks from running after the view and context are
        // cleared. Once this method has run, the presenter cannot be used again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if(vCardInfoMap != null){
            vCardInfoMap.clear();
            vCardInfoMap = null;
        }
        if(fvList != null){
            fvList.clear();
            fvList = null;
        }
        avatarByte = null;
        mContext = null;
        mView = null;
    }

}
