/*
 * Presenter for a screen that creates a card, edits one's own card or edits a remark copy of a
 * friend's card, driven by a list of vCard field definitions. It keeps the original card, a cloned
 * working copy, the baseline field values and a map of pending field changes in one
 * CardBasicInfoBean; every edit goes through updateConfigValue, which keeps that map in step with
 * the view's upload button. Tag pickers for self-description and interests, avatar crop, compress
 * and upload, validation, submission and the back button all read or feed the same pending map. Rx
 * subscriptions are gathered in one CompositeSubscription, and onDestroyPresenter nulls the view,
 * so callbacks check mView before touching it.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.ImageModuleRouter;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPVCardValue;
import com.syvero.tcard.bean.local.CardBasicInfoBean;
import com.syvero.tcard.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardCommonFilePathConfig;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.configs.CardRequestCodeConfigs;
import com.syvero.tcard.contract.CardEditInfoContract;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.tcard.utils.LocalBroadcastUtils;
import com.syvero.tcard.utils.TCardDBUtil;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tlog.TLog;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardEditInfoPresenter implements CardEditInfoContract.Presenter {

    public static final int TYPE_INTEREST = 1;//个人兴趣爱好
    /** 打开自定义字段页面请求码  编辑字段*/
    private static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 0;
    /** 打开自定义字段页面请求码 添加字段 */
    private static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 1;
    /**
     * Static, so the cropped-image path survives between the photo-pick result that sets it and
     * the later crop result that reads it, and is shared by every instance of this presenter.
     */
    private static String iconPath;
    private CardEditInfoContract.View mView;
    /** 上传头像控件 */
    private TNPGetVCardInfo mCardAvatarInfo;
    /**
     * Holds the old and new card, the baseline field values, the pending upload map and the tag
     * lists; onDestroyPresenter sets it to null.
     */
    private CardBasicInfoBean mCardInfoBean;
    /** 当前是否在提交中 */
    private boolean isCommit = false;
    /**
     * Opens the helper screens (custom field editor, field editor) and loads a card by id.
     */
    private OpenCardAssist openCardAssist;
    /**
     * Collects every Rx subscription started here so that onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;
    private CardEditInfoContract.Model mModel;
    private final ImageModuleRouter mImgCompressRouter;
    /**
     * Vcard URL returned by a remark create or update; sent back as the "vcardUrl" result extra,
     * and null if no remark call returned one.
     */
    private String reMarkCardUrl;
    public CardEditInfoPresenter(CardEditInfoContract.View view) {
        mView = view;
        // Registers this presenter with the view before any other call, so the view can call back
        // into it.
        mView.setPresenter(this);
        mModel = new CardModel();
        mCardInfoBean = new CardBasicInfoBean();
        mImgCompressRouter = new ImageModuleRouter();
        openCardAssist = new OpenCardAssist();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void initBasicInfo(TCardInfo cardInfo, List<TNPGetVCardInfo> vCardInfos) {
        if (cardInfo != null) {
            // The old card stays as loaded, while the new card is a clone that later changes are
            // written to. The baseline map is set before the view is shown, because
            // updateConfigValue looks values up in it.
            mCardInfoBean.setOldCardInfo(cardInfo);
            mCardInfoBean.setNewCardInfo(TCardDBUtil.cloneTCardInfo(cardInfo));
            mCardInfoBean.setUserVcardMap(vCardInfos);
            // With a null argument, convertCustomField returns null, so the view receives no
            // custom field list.
            mView.showConfigView(vCardInfos, convertCustomField(null));
            mCardInfoBean.setInfoList(vCardInfos);
        }
    }

    @Override
    public void initFriendBasicInfo(final List<TNPGetVCardInfo> vCardInfos, long cardId) {
        // Loads the friend's card on an IO thread and handles the result on the main thread. Both
        // outcomes end by storing the supplied field list as the baseline and showing the view.
        Subscription subscription = new OpenCardAssist().getCardInfoById(cardId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TCardInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the load fails, a blank TCardInfo is used in its place, so the screen
                        // still opens with the supplied field values.
                        TLog.logE(e.toString());
                        Map<String, TNPVCardValue> uploadVcardMap = mCardInfoBean.getUploadVCardMap();
                        List<TNPGetVCardInfo> vCardInfos1 = vCardInfos;
                        for (TNPGetVCardInfo bean : vCardInfos1) {
                            if (!TextUtils.isEmpty(bean.getFieldValue()) && !TextUtils.isEmpty(bean.getFieldId())) {
                                TNPVCardValue uploadValue = new TNPVCardValue();
                                uploadValue.setFieldId(bean.getFieldId());
                                uploadValue.setFieldValue(bean.getFieldValue());
                            }
                        }
                        TCardInfo cardInfo = new TCardInfo();
                        mCardInfoBean.setOldCardInfo(cardInfo);
                        mCardInfoBean.setNewCardInfo(TCardDBUtil.cloneTCardInfo(cardInfo));
                        mCardInfoBean.setUserVcardMap(vCardInfos);
                        mView.showConfigView(vCardInfos, convertCustomField(null));
                        mCardInfoBean.setInfoList(vCardInfos);
                    }

                    @Override
                    public void onNext(TCardInfo cardInfo) {
                        Map<String, TNPVCardValue> uploadVcardMap = mCardInfoBean.getUploadVCardMap();
                        for (TNPGetVCardInfo bean : vCardInfos) {
                            if (!TextUtils.isEmpty(bean.getFieldValue()) && !TextUtils.isEmpty(bean.getFieldId())) {
                                TNPVCardValue uploadValue = new TNPVCardValue();
                                uploadValue.setFieldId(bean.getFieldId());
                                uploadValue.setFieldValue(bean.getFieldValue());
                            }
                        }
                        // A null card emitted by the load leaves the screen unfilled, unlike the
                        // error path.
                        if (cardInfo != null) {
                            mCardInfoBean.setOldCardInfo(cardInfo);
                            mCardInfoBean.setNewCardInfo(TCardDBUtil.cloneTCardInfo(cardInfo));
                            mCardInfoBean.setUserVcardMap(vCardInfos);
                            mView.showConfigView(vCardInfos, convertCustomField(null));
                            mCardInfoBean.setInfoList(vCardInfos);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void initBasicInfo() {
        // Create mode starts from an empty card, so there are no existing values to compare
        // against except those returned by the field query below.
        TCardInfo cardInfo = new TCardInfo();
        mCardInfoBean.setOldCardInfo(cardInfo);
        mCardInfoBean.setNewCardInfo(TCardDBUtil.cloneTCardInfo(cardInfo));
        getEmptyVCardInfo();
    }

    /**
     * Fetches the field definitions off the main thread. Field "2" is then pre-filled with the
     * view's getMyTmail value through updateConfigValue, so that value is entered in the pending
     * map just like a user edit.
     */
    private void getEmptyVCardInfo() {
        Subscription subscription = mModel.getVCardInfoRx(null, "2")
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPGetVCardInfo>>() {
                    @Override
                    public void call(List<TNPGetVCardInfo> vCardInfos) {
                        // The baseline must be set before updateConfigValue runs below, since that
                        // method reads the baseline entry for the field.
                        mCardInfoBean.setUserVcardMap(vCardInfos);
                        if (vCardInfos != null && !vCardInfos.isEmpty()) {
                            for (TNPGetVCardInfo tvCard : vCardInfos) {
                                if (TextUtils.equals(tvCard.getFieldId(), "2")) {
                                    // The value is cleared first so that updateConfigValue's first
                                    // comparison sees a change whenever getMyTmail returns
                                    // something non-empty.
                                    tvCard.setFieldValue("");
                                    updateConfigValue(tvCard, mView.getMyTmail());
                                    break;
                                }
                            }
                            mView.showConfigView(vCardInfos, convertCustomField(null));
                            mCardInfoBean.setInfoList(vCardInfos);
                            return;
                        }
                        mView.showConfigView(vCardInfos, convertCustomField(null));
                        mCardInfoBean.setInfoList(vCardInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed query is only logged; the view is not shown in that case.
                        TLog.logE(String.valueOf(throwable));
                    }
                });
        mSubscription.add(subscription);
    }

    private List<TNPCustomFieldBean> convertCustomField(String customField) {
        // Parses a JSON array into custom field beans. Null or empty input returns null rather
        // than an empty list.
        return !TextUtils.isEmpty(customField) ?
                JsonConversionUtil.fromJsonList(customField, TNPCustomFieldBean.class) : null;
    }

    @Override
    public void updateConfigValue(final TNPGetVCardInfo info, String value) {
        String fieldId = info.getFieldId();
        // Null input is normalised to "" so that null and empty count as the same value in every
        // comparison below.
        value = TextUtils.isEmpty(value) ? "" : value;
        // If the value equals what the field item already holds, the maps and the button are left
        // as they are; only the field item is written.
        if (!TextUtils.equals(info.getFieldValue(), value)) {
            int mStatus = mView.getmStatus();
            Map<String, TNPVCardValue> userVcardMap = mCardInfoBean.getUserVcardMap();
            Map<String, TNPVCardValue> uploadVcardMap = mCardInfoBean.getUploadVCardMap();
            TNPVCardValue uploadValue = uploadVcardMap.get(fieldId);
            if (!TextUtils.equals(userVcardMap.get(fieldId).getFieldValue(), value)) {
                if (uploadValue == null) {
                    uploadValue = new TNPVCardValue();
                }
                uploadValue.setFieldId(info.getFieldId());
                uploadValue.setFieldValue(value);
                uploadVcardMap.put(fieldId, uploadValue);
                // In create status an empty value is not sent at all, so the entry just put is
                // dropped again.
                if (mStatus == CardConfigs.CARD_CREATE_STATUS && TextUtils.isEmpty(value)
                        && uploadValue != null) {
                    uploadVcardMap.remove(fieldId);
                }
            } else {
                if (uploadValue != null) {
                    uploadVcardMap.remove(fieldId);
                }
            }
            if (mStatus == CardConfigs.CARD_CREATE_STATUS) {
                // In create status, a map whose only entry is field "2" (the pre-filled value from
                // getEmptyVCardInfo) does not count as user input, so upload stays disabled. For
                // example, {"2"} disables it and {"2","7"} enables it.
                if (uploadVcardMap.size() == 1 && uploadVcardMap.containsKey("2")) {
                    mView.disableUploadBtn();
                } else if (uploadVcardMap.size() > 0) {
                    mView.enableUploadBtn();
                } else {
                    mView.disableUploadBtn();
                }
            } else {
                if (uploadVcardMap.size() != 0) {
                    mView.enableUploadBtn();
                } else {
                    mView.disableUploadBtn();
                }
            }
        }
        // The field item always takes the normalised value, even when nothing changed, so the item
        // the view holds matches what was compared.
        info.setFieldValue(value);
    }

    @Override
    public void updateAvatarVCardInfo(TNPGetVCardInfo info) {
        // Remembers which field item receives the uploaded avatar URL; it must be set before an
        // upload finishes, because uploadAvatarToCloud writes to it.
        mCardAvatarInfo = info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A pick result carrying "PHOTOS": only the first path is used, and it is sent to a
            // 600x600 crop whose output goes to a timestamped file under the compress cache
            // directory. The crop result comes back as REQ_FROM_PHOTOEDIT.
            case REQUEST_CODE_ADD_CUSTOM_FIELD:
                if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (photos != null) {
                        String imageUrl = photos.get(0);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            iconPath = CardCommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS;
                            File imageFileDir = new File(iconPath);
                            if (!imageFileDir.exists()) {
                                // The cache directory is created if missing, since the crop writes
                                // its output file there.
                                imageFileDir.mkdirs();
                            }
                            // The timestamp prefix gives each crop its own file name, for example
                            // ".../1700000000000icon.jpg".
                            iconPath += "/" + System.currentTimeMillis() + "icon.jpg";
                            CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(iconPath)),
                                    CardCommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600, (Activity) mView.getContext(), CardConfigs.REQ_FROM_PHOTOEDIT);
                        }
                    }
                }
                break;
            case CardConfigs.REQ_FROM_CAMERA:
                if (data != null && data.getExtras() != null) {
                    // A camera result uploads the local path of the first image in the bean after
                    // compressing it.
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                        String imgPath = imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl();
                        compressAndUploadLocalImg(imgPath);
                    }
                }
                break;
            case CardConfigs.REQ_FROM_PHOTOEDIT:
                // Only a confirmed crop with a known output path is compressed and uploaded; a
                // cancelled crop is ignored.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(iconPath)) {
                    compressAndUploadLocalImg(iconPath);
                }
                break;
            default:
                break;
        }
    }

    private void compressAndUploadLocalImg(final String imgPath) {
        // Compresses through the image router, whose callbacks are not part of mSubscription. That
        // is why each branch checks mView, which is null after onDestroyPresenter.
        mImgCompressRouter.compressBitmap(imgPath).call(new Resolve<Object>() {
            @Override
            public void call(final Object compressedImg) {
                if (mView != null) {
                    // Success must deliver a non-empty String path; any other result is reported
                    // as an upload error.
                    if (compressedImg != null && compressedImg instanceof String) {
                        final String localPath = (String) compressedImg;
                        if (!TextUtils.isEmpty(localPath)) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the activity's UI thread because the upload shows
                                    // a dialog and changes the view.
                                    uploadAvatarToCloud(localPath);
                                }
                            });
                        } else {
                            mView.showImageUploadError();
                        }
                    } else {
                        mView.showImageUploadError();
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception data) {
                if (mView != null) {
                    mView.showImageUploadError();
                }
            }
        });
    }

    private void uploadAvatarToCloud(String localUrl) {
        // The loading dialog is shown before the path check, and is dismissed only in the result
        // callbacks below.
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(localUrl)) {
            Subscription sub = mModel.uploadFile(localUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                // 关闭等待框
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // The returned remote URL becomes the avatar field's value
                                    // through the normal edit path, so it enters the pending map
                                    // and updates the upload button; the avatar row is then
                                    // redrawn.
                                    updateConfigValue(mCardAvatarInfo, result);
                                    mView.showAvatarItemView(mCardAvatarInfo);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.showImageUploadError();
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscription.add(sub);
        }
    }

    @Override
    public void updateCustomField(TNPCustomFieldBean customField, int position) {
        // Opens the custom field editor in mode 2 for an existing field, passing its list position
        // and REQUEST_CODE_EDIT_CUSTOM_FIELD.
        openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(),
                mView.getContext().getString(R.string.edit_custom_field),
                2, true, customField, null, position, REQUEST_CODE_EDIT_CUSTOM_FIELD);
    }

    @Override
    public void addCustomField() {
        // The list comes from convertCustomField(null), which returns null, so the size check only
        // blocks when a list with five or more entries is present.
        List<TNPCustomFieldBean> customerList = convertCustomField(null);
        if (customerList != null && customerList.size() >= 5) {
            ToastUtil.showTextViewPrompt(R.string.custom_field_max);
        } else {
            // Opens the custom field editor in mode 1 with no existing field, using
            // REQUEST_CODE_ADD_CUSTOM_FIELD.
            openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(),
                    mView.getContext().getString(R.string.custom_field_title),
                    1, true, null, null, 0, REQUEST_CODE_ADD_CUSTOM_FIELD);
        }
    }

    @Override
    public List<TagListBean> getSelfDescriptionList(String viewValue, String fieldValue) {
        if (!TextUtils.isEmpty(viewValue)) {
            List<TNPCardSelfDescriptionLabel> allSelfList = JsonConversionUtil.fromJsonList(viewValue, TNPCardSelfDescriptionLabel.class);
            mCardInfoBean.setAllSelfList(allSelfList);
            if (allSelfList != null && allSelfList.size() != 0) {
               for (TNPCardSelfDescriptionLabel bean : allSelfList) {
                    TagListBean tag = new TagListBean();
                    tag.setChecked(false);
                    tag.setId(bean.getSelfIntroLabelId());
                    tag.setTitle(bean.getName());
                    tag.setObj(bean);
                    // Tags are appended to the bean's stored list, and it is that stored list that
                    // is returned and later toggled by changeSelfDescription.
                    mCardInfoBean.getSelfTagList().add(tag);
                }
                if (TextUtils.isEmpty(fieldValue)) {
                    return mCardInfoBean.getSelfTagList();
                } else {
                    List<TNPCardSelfDescriptionLabel> userSelfList = JsonConversionUtil.fromJsonList(fieldValue, TNPCardSelfDescriptionLabel.class);
                    if (userSelfList != null && userSelfList.size() != 0) {
                        for (TagListBean bean : mCardInfoBean.getSelfTagList()) {
                            for (TNPCardSelfDescriptionLabel user : userSelfList) {
                                // Matching compares the label id's int value with the tag id. The
                                // inner break records each tag at most once, even if fieldValue
                                // lists the same id twice.
                                if (user.getSelfIntroLabelId().intValue() == bean.getId()) {
                                    bean.setChecked(true);
                                    mCardInfoBean.getUserSelfList().add(user);
                                    break;
                                }
                            }
                        }
                        return mCardInfoBean.getSelfTagList();
                    } else {
                        return mCardInfoBean.getSelfTagList();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<TagListBean> getInterestList(String viewValue, String fieldValue) {
        if (!TextUtils.isEmpty(viewValue)) {
            List<String> allInterestList = new ArrayList<>(Arrays.asList(viewValue.split(",")));
            mCardInfoBean.setAllInterestList(allInterestList);
            if (allInterestList.size() != 0) {
                for (String bean : allInterestList) {
                    TagListBean tag = new TagListBean();
                    tag.setChecked(false);
                    tag.setTitle(bean);
                    mCardInfoBean.getInterestTagList().add(tag);
                }
                if (TextUtils.isEmpty(fieldValue)) {
                    return mCardInfoBean.getInterestTagList();
                } else {
                    List<String> useInterestList = new ArrayList<>(Arrays.asList(fieldValue.split(",")));
                    // The split can give an empty list even for non-empty input: "," splits to no
                    // elements, since String.split drops trailing empty strings.
                    if (useInterestList.isEmpty()) {
                        return mCardInfoBean.getInterestTagList();
                    } else {
                        mCardInfoBean.setUseInterestList(useInterestList);
                        // A working copy lets matched names be removed while useInterestList is
                        // iterated; what is left are the user's own interests.
                        List<String> useRemainInterestList = new ArrayList<>();
                        useRemainInterestList.addAll(useInterestList);
                        for (TagListBean bean : mCardInfoBean.getInterestTagList()) {
                            for (String user : useInterestList) {
                                if (!TextUtils.isEmpty(bean.getTitle()) && bean.getTitle().equals(user)) {
                                    useRemainInterestList.remove(user);
                                    bean.setChecked(true);
                                    break;
                                }
                            }
                        }
                        if (!useRemainInterestList.isEmpty()) {
                            for (String user : useRemainInterestList) {
                                TagListBean tag = new TagListBean();
                                tag.setChecked(true);
                                tag.setTitle(user);
                                tag.setObj(user);
                                mCardInfoBean.getAllInterestList().add(user);
                                mCardInfoBean.getInterestTagList().add(tag);
                            }
                        }
                        return mCardInfoBean.getInterestTagList();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void changeSelfDescription(TNPGetVCardInfo getVCardInfo, TagListBean tag) {
        // tag.isChecked() is the state before this tap. Adding a sixth label is refused with a
        // hint, while unchecking is always allowed.
        if (mCardInfoBean.getUserSelfList().size() >= 5 && !tag.isChecked()) {
            mView.showVCardItemHint(R.string.card_basic_info_most_self_description_hint);
            return;
        }
        TNPCardSelfDescriptionLabel label = (TNPCardSelfDescriptionLabel) tag.getObj();
        if (tag.isChecked()) {
            // Removal matches by label id, and the loop breaks right after the remove so that
            // iteration does not continue over the changed list.
            for (TNPCardSelfDescriptionLabel oldLabel : mCardInfoBean.getUserSelfList()) {
                if (oldLabel.getSelfIntroLabelId().equals(label.getSelfIntroLabelId())) {
                    mCardInfoBean.getUserSelfList().remove(oldLabel);
                    break;
                }
            }
        } else {
            mCardInfoBean.getUserSelfList().add(label);
        }
        // The stored tag with the same title is flipped, so the list handed to the view reflects
        // the tap.
        for (TagListBean oldTag : mCardInfoBean.getSelfTagList()) {
            if (!TextUtils.isEmpty(oldTag.getTitle()) && oldTag.getTitle().equals(tag.getTitle())) {
                oldTag.setChecked(!tag.isChecked());
                break;
            }
        }
        mView.showSelfDescriptionView(mCardInfoBean.getSelfTagList());
        // The field value becomes the JSON of the selected labels, or "" when the tag list is null
        // or empty, and goes through updateConfigValue to reach the pending map.
        if (mCardInfoBean.getSelfTagList() == null || mCardInfoBean.getSelfTagList().size() == 0) {
            updateConfigValue(getVCardInfo, "");
        } else {
            updateConfigValue(getVCardInfo, JsonConversionUtil.toJson(mCardInfoBean.getUserSelfList()));
        }
    }

    @Override
    public void changeInterestStatus(TNPGetVCardInfo getVCardInfo, TagListBean tag) {
        // Unchecking removes the first equal name and breaks at once, so the list is never changed
        // mid-iteration.
        if (tag.isChecked()) {
            for (String oldName : mCardInfoBean.getUseInterestList()) {
                if (!TextUtils.isEmpty(oldName) && oldName.equals(tag.getTitle())) {
                    mCardInfoBean.getUseInterestList().remove(oldName);
                    break;
                }
            }
        } else {
            // The five-interest limit applies only when adding; a refused add changes neither the
            // tags nor the field value.
            if (mCardInfoBean.getUseInterestList().size() >= 5) {
                ToastUtil.showTextViewPrompt(R.string.interest_max_hint);
                return;
            }
            mCardInfoBean.getUseInterestList().add(tag.getTitle());
        }
        for (TagListBean oldTag : mCardInfoBean.getInterestTagList()) {
            if (!TextUtils.isEmpty(oldTag.getTitle()) && oldTag.getTitle().equals(tag.getTitle())) {
                oldTag.setChecked(!tag.isChecked());
                break;
            }
        }
        mView.showInterestView(mCardInfoBean.getInterestTagList());
        // The new interest selection is written through the normal edit path, using the bean's
        // getInterestJson value.
        updateConfigValue(getVCardInfo, mCardInfoBean.getInterestJson());
    }

    @Override
    public void addInterest(TNPGetVCardInfo getVCardInfo) {
        // Adding is blocked once five interests are selected; otherwise the field edit screen
        // receives the full interest list together with the numeric arguments shown.
        if (mCardInfoBean.getUseInterestList().size() >= 5) {
            ToastUtil.showTextViewPrompt(R.string.interest_max_hint);
            return;
        }
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(),
                mView.getContext().getString(R.string.edit_interest), null,
                mView.getContext().getString(R.string.add_intereset), 8, -1,
                1, (ArrayList) mCardInfoBean.getAllInterestList(), CardRequestCodeConfigs.REQUEST_CODE_ADD_INSTEREST);
    }

    @Override
    public void updateOrCreateCard(boolean editCard) {
        if (mCardInfoBean.getOldCardInfo() == null) {
            return;
        }
        // Focus is cleared first so that any edit still in progress is committed through
        // updateConfigValue before the pending map is read.
        mView.makeAllEditLoseFocus();
        // When a first remark copy of a friend's card is created, each original field value not
        // already in the pending map is copied into it. The new remark then carries the full card
        // and not only the edited fields.
        if (mView.getisFriend() && mView.getIsRemark() == 0 && mView.getOriginalVcardInfo() != null && !mView.getOriginalVcardInfo().isEmpty()) {
            //补全上传字段中缺失的原始值
            Map<String, TNPVCardValue> vcardMap = mCardInfoBean.getUploadVCardMap();
            List<TNPGetVCardInfo> vCardInfos = mView.getOriginalVcardInfo();
            for (TNPGetVCardInfo bean : vCardInfos) {
                if (!TextUtils.isEmpty(bean.getFieldValue()) && !TextUtils.isEmpty(bean.getFieldId())
                        && !vcardMap.containsKey(bean.getFieldId())) {
                    TNPVCardValue uploadValue = new TNPVCardValue();
                    uploadValue.setFieldId(bean.getFieldId());
                    uploadValue.setFieldValue(bean.getFieldValue());
                    vcardMap.put(bean.getFieldId(), uploadValue);
                }
            }
        }
        if (validateData()) {
            if (mCardInfoBean.isDataChange()) {
                // The right button is disabled, and the isCommit check under the lock lets only
                // one submission run at a time. Every result handler resets isCommit after it
                // runs.
                mView.setRightBtnEnable(false);
                synchronized (this) {
                    if (!isCommit) {
                        isCommit = true;
                        mView.showLoadingDialog(true);
                        if (editCard) {
                            if (mView.getisFriend()) {
                                // Routing: for a friend, remark state 0 creates a remark copy and
                                // 1 updates it; one's own card is updated; create mode creates a
                                // new card. Both remark paths use the same form.
                                if (mView.getIsRemark() == 0) {
                                    createCardEctype(makeCreateCardRemarkSubmitForm());
                                } else if (mView.getIsRemark() == 1) {
                                    updateCardEctype(makeCreateCardRemarkSubmitForm());
                                }

                            } else {
                                updateCardData(makeUpdateSubmitForm());
                            }
                        } else {
                            createCardData(makeCreateSubmitForm());
                        }
                    }
                }
            } else {
                if (mCardInfoBean.isCustomChange()) {
                    setResultAndFinish(true);
                } else {
                    setResultAndFinish(false);
                }
            }
        }
    }

    private void createCardEctype(final TNPCreateRemarkInputForm input) {
        // Success stores the returned vcard URL for the activity result, and completion finishes
        // the screen as changed. An RxError whose errorCode is not -1 and whose message is
        // non-empty has that message shown; every other error gets the generic failure text.
        Subscription subscription = mModel.CreateRemark(input).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<TNPCreateRemarkOutput>() {
                              @Override
                              public void call(TNPCreateRemarkOutput tnpCreateRemarkOutput) {
                                  if (tnpCreateRemarkOutput != null && !TextUtils.isEmpty(tnpCreateRemarkOutput.getVcardUrl())) {
                                      reMarkCardUrl = tnpCreateRemarkOutput.getVcardUrl();
                                  }
                                  if (mView != null) {
                                      isCommit = false;
                                      mView.dismissLoadingDialog();
                                      ToastUtil.showTextViewPrompt(R.string.edit_success);

                                  }
                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    isCommit = false;
                                    mView.dismissLoadingDialog();
                                    if (throwable != null && throwable instanceof RxError) {
                                        RxError error = (RxError) throwable;
                                        if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                            ToastUtil.showTextViewPrompt(error.message);
                                        } else {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.edit_false));
                                        }
                                    } else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.edit_false));
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                setResultAndFinish(true);
                            }
                        });
        mSubscription.add(subscription);
    }

    private void updateCardEctype(TNPCreateRemarkInputForm input) {
        // The remark URL is stored, and isCommit and the loading dialog are reset, only when the
        // output carries a non-empty URL. Completion finishes the screen as changed; errors are
        // shown as in createCardEctype.
        Subscription subscription = mModel.upDateRemark(input).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<TNPCreateRemarkOutput>() {
                              @Override
                              public void call(TNPCreateRemarkOutput tnpCreateRemarkOutput) {
                                  if (tnpCreateRemarkOutput != null && !TextUtils.isEmpty(tnpCreateRemarkOutput.getVcardUrl())) {
                                      reMarkCardUrl = tnpCreateRemarkOutput.getVcardUrl();
                                      if (mView != null) {
                                          isCommit = false;
                                          mView.dismissLoadingDialog();
                                          ToastUtil.showTextViewPrompt(R.string.edit_success);

                                      }
                                  }

                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    isCommit = false;
                                    mView.dismissLoadingDialog();
                                    if (throwable != null && throwable instanceof RxError) {
                                        RxError error = (RxError) throwable;
                                        if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                            ToastUtil.showTextViewPrompt(error.message);
                                        } else {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.edit_false));
                                        }
                                    } else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.edit_false));
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                setResultAndFinish(true);
                            }
                        });
        mSubscription.add(subscription);
    }

    protected void updateCardData(TNPUpdateCardInput form) {
        // The server output is ignored. A successful update shows the success toast, and
        // completion finishes the screen as changed.
        Subscription subscription = mModel.updateCard(form).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Object>() {
                              @Override
                              public void call(Object o) {
                                  if (mView != null) {
                                      isCommit = false;
                                      mView.dismissLoadingDialog();
                                      ToastUtil.showTextViewPrompt(R.string.edit_success);
                                  }
                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    isCommit = false;
                                    mView.dismissLoadingDialog();
                                    if (throwable != null && throwable instanceof RxError) {
                                        RxError error = (RxError) throwable;
                                        if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                            ToastUtil.showTextViewPrompt(error.message);
                                        } else {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.edit_false));
                                        }
                                    } else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.edit_false));
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                setResultAndFinish(true);
                            }
                        });
        mSubscription.add(subscription);
    }

    private void createCardData(TNPCreateCardInputForm form) {
        // On success the returned card is written into the working copy and the local database
        // before the toast, so the card data sent by setResultAndFinish on completion comes from
        // that copy.
        Subscription subscription = mModel.createCard(form).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<TNPCreateCardOutput>() {
                              @Override
                              public void call(TNPCreateCardOutput tnpCreateCardOutput) {
                                  if (mView != null) {
                                      isCommit = false;
                                      mView.dismissLoadingDialog();
                                      updateNewTCardInfo(tnpCreateCardOutput);
                                      ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.tcard_create_success));
                                  }
                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    isCommit = false;
                                    mView.dismissLoadingDialog();
                                    if (throwable != null && throwable instanceof RxError) {
                                        RxError error = (RxError) throwable;
                                        if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                            ToastUtil.showTextViewPrompt(error.message);
                                        } else {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.tcard_create_fail));
                                        }
                                    } else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.tcard_create_fail));
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                setResultAndFinish(true);
                            }
                        });
        mSubscription.add(subscription);
    }

    private void updateNewTCardInfo(TNPCreateCardOutput cardOutput) {
        // Copies the server-assigned fields onto the working card and saves it locally. The card
        // id string must parse as a long, otherwise Long.parseLong throws NumberFormatException.
        // Status and audit fields are set to the fixed values shown.
        TCardInfo info = mCardInfoBean.getNewCardInfo();
        info.setTitle(cardOutput.getTitle());
        info.setTitlePinyin(cardOutput.getTitlePinyin());
        info.setAvatar(cardOutput.getAvatar());
        info.setCardId(Long.parseLong(cardOutput.getCardId()));
        info.setTmail(cardOutput.getTmail());
        info.setVcardUrl(cardOutput.getVcardUrl());
        info.setCreateTime(cardOutput.getCreateTime());
        info.setStatus(1);
        info.setAuditStatus(0);
        info.setAuditPassedFlag(0);
        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(info);
    }

    private TNPUpdateCardInput makeUpdateSubmitForm() {
        TNPUpdateCardInput form = new TNPUpdateCardInput();
        form.setCardId(mCardInfoBean.getNewCardInfo().getCardId());
        // Only the pending changes are sent, and the card is identified by the working copy's id.
        form.setVcardValues(new ArrayList<>(mCardInfoBean.getUploadVCardMap().values()));
        return form;
    }

    private TNPCreateCardInputForm makeCreateSubmitForm() {
        TNPCreateCardInputForm form = new TNPCreateCardInputForm();
        form.setCardType(1);
        // Card type 1 with the pending field values; no card id is sent, because the server
        // assigns one.
        form.setVcardInfos(new ArrayList<>(mCardInfoBean.getUploadVCardMap().values()));
        return form;
    }

    private TNPCreateRemarkInputForm makeCreateCardRemarkSubmitForm() {
        TNPCreateRemarkInputForm form = new TNPCreateRemarkInputForm();
        form.setCardType(1);
        form.setVcardValues(new ArrayList<>(mCardInfoBean.getUploadVCardMap().values()));
        // The same id is set as both origin id and card id: the id of the card being annotated.
        form.setOriginId(mCardInfoBean.getNewCardInfo().getCardId());
        form.setCardId(mCardInfoBean.getNewCardInfo().getCardId());
        return form;
    }

    /**
     * Returns true when nothing is pending. Otherwise it checks each pending field in the order of
     * the field list, skipping fields that are not being uploaded. The first failure shows a
     * dialog naming the field and stops the check.
     */
    private boolean validateData() {
        if (mCardInfoBean.getUploadVCardMap() == null || mCardInfoBean.getUploadVCardMap().size() <= 0) {
            return true;
        }
        for (TNPGetVCardInfo info : mCardInfoBean.getInfoList()) {
            boolean flag = true;
            TNPVCardValue value = mCardInfoBean.getUploadVCardMap().get(info.getFieldId());
            if (value == null) {
                continue;
            }
            String fieldValue = value.getFieldValue();
            // An empty value fails only when the field's isRequire is "1"; optional fields may be
            // cleared.
            if (TextUtils.isEmpty(fieldValue)) {
                //判断是否是必填
                if ("1".equals(info.getIsRequire())) {
                    flag = false;
                    mView.showDataEmptyDialog(info.getFieldName());
                }
            } else {
                String trimFieldValue = fieldValue.trim();
                // A value made only of whitespace, such as "   ", always fails, even for optional
                // fields.
                if (TextUtils.isEmpty(trimFieldValue)) {
                    flag = false;
                    mView.showDataErrorDialog(info.getFieldName());
                } else {
                    if (!TextUtils.isEmpty(info.getValidateRegex())) {//正则表达时非空的前提下
                        try {
                            String regex = info.getValidateRegex();
                            Pattern p = Pattern.compile(regex);
                            // matches() needs the whole untrimmed value to match. With regex
                            // "\\d+", "123" passes but " 123" fails.
                            Matcher m = p.matcher(value.getFieldValue());
                            // A regex made only of whitespace also fails the field.
                            flag = m.matches() && !TextUtils.isEmpty(regex.trim());
                        } catch (Exception e) {
                            flag = false;
                            TLog.logD("RegexItem", "RegexItem error ： " + e.getMessage());
                        } finally {
                            if (!flag) {
                                mView.showDataFormErrorDialog(info.getFieldName());
                            }
                        }
                    }
                }
            }
            if (!flag) {
                return flag;
            }
        }
        return true;

    }

    /**
     * 监听返回按钮的点击
     */
    @Override
    public void onBackPressed() {
        // With no card initialised there is nothing to lose, so the screen closes as cancelled.
        if (mCardInfoBean.getOldCardInfo() == null) {
            setResultAndFinish(false);
        } else {
            // Focus is cleared first so that a field still being edited is included in the change
            // checks below.
            mView.makeAllEditLoseFocus();
            int mStatus = mView.getmStatus();
            if (mStatus == CardConfigs.CARD_CREATE_STATUS) {//创建名片
                Map<String, TNPVCardValue> uploadVCardMap = mCardInfoBean.getUploadVCardMap();
                // The same rule as the upload button: a pending map that holds only field "2" is
                // not user input. {"2"} closes at once, while {"2","5"} or {"5"} asks for
                // confirmation.
                if (uploadVCardMap.size() > 1 || (uploadVCardMap.size() == 1 && !uploadVCardMap.containsKey("2"))) {
                    mView.showBackDialog();
                } else {
                    setResultAndFinish(false);
                }
            } else if (mStatus == CardConfigs.CARD_EDIT_STATUS) {//编辑名片
                // In edit status, confirmation is asked only if the bean reports a change; any
                // other status does nothing on back.
                if (mCardInfoBean.isDataChange()) {
                    mView.showBackDialog();
                } else {
                    setResultAndFinish(false);
                }
            }
        }
    }

    @Override
    public void setResultAndFinish(boolean isChange) {
        // The view's context must be an Activity, since the result is set on it and it is finished
        // here.
        final Activity activity = (Activity) mView.getContext();
        if (isChange) {
            TCardInfo newCardInfo = mCardInfoBean.getNewCardInfo();
            // Broadcasts a refresh for the working card, with the fixed argument 3 as shown. The
            // result then carries the pending values as JSON under "vCardIndo", and the remark
            // URL, which may be null, under "vcardUrl".
            LocalBroadcastUtils.sendRefreshTCard(mView.getContext(), newCardInfo.getVcardUrl(),
                    newCardInfo.getCardId(), newCardInfo.getUserDomain(), 3);
            Intent intent = new Intent();
            intent.putExtra("vCardIndo", JsonConversionUtil.toJson(mCardInfoBean.getUploadVCardMap().values()));
            intent.putExtra("vcardUrl", reMarkCardUrl);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
        // The custom exit animation is applied right after finish().
        activity.overridePendingTransition(0,R.anim.tcard_edit_info_out);
    }

    @Override
    public void onDestroyPresenter() {
        // The view and bean are nulled so that callbacks still pending check mView and return
        // without touching them.
        openCardAssist = null;
        mCardInfoBean = null;
        mView = null;
        mModel = null;
        // Unsubscribing cancels every outstanding Rx request. The image router callbacks are not
        // covered, which is why they check mView.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }
}
