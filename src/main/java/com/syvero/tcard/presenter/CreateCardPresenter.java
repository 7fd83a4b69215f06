/*
 * Runs the screen that creates a personal card. It keeps a list of avatar choices whose first slot
 * is a placeholder drawable URI, validates the chosen avatar and title, and submits the card
 * through CardModel.createCard. A photo picked from the gallery is cropped through CameraUtils; a
 * cropped photo or a camera shot is then uploaded with CardModel.uploadFile. The returned URL
 * replaces slot 0 of the icon list and is shown as selected. All request results arrive on the
 * main thread and check the view for null, because onDestroyPresenter clears the view, the model
 * and the subscriptions.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPVCardValue;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardCommonFilePathConfig;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.configs.VCardConfigs;
import com.syvero.tcard.contract.CreateCardContract;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.VCardConfigDBMgr;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.tcardcommon.base.IBaseView;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateCardPresenter implements CreateCardContract.Presenter {
    /**
     * onActivityResult finishes the activity when a result with this request code comes back OK.
     */
    private static final int REQUEST_CODE_MORE = 100;
    private CompositeSubscription mSubscription;
    private CreateCardContract.View mView;
    private CardModel mModel;
    /**
     * Index 0 holds the take-picture placeholder, and later the uploaded avatar URL. The entries
     * from CardConfigs.DEFAULT_CARD_AVATAR follow it.
     */
    private List<String> mIconList;

    public CreateCardPresenter(IBaseView baseView) {
        this.mView = (CreateCardContract.View) baseView;
        this.mSubscription = new CompositeSubscription();
        mModel = new CardModel();
        initIconList(null);
        // This call passes 1 and the upload passes 0. These match the indexes of the first default
        // avatar and of the uploaded avatar in mIconList.
        mView.setIcons(mIconList, 1);
    }

    /**
     * Returns true only when the avatar is not the placeholder URI and the title has
     * non-whitespace text. On failure it shows a toast and re-enables the button. Example: a
     * placeholder icon gives false with the choose-avatar hint, and a title of "  " gives false
     * with the title hint.
     */
    @Override
    public boolean checkCard(String iconData, String title) {
        boolean canNext = false;
        // An icon equal to the placeholder URI means no avatar has been uploaded yet.
        if (TextUtils.equals(getTakePicIconId(R.drawable.create_card_default), iconData)) {
            mView.showHintErrorToast(mView.getContext().getString(R.string.tcard_create_choose_avatar));
            mView.setButtonEnable();
        } else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            mView.showHintErrorToast(mView.getContext().getString(R.string.mycard_629_001));
            mView.setButtonEnable();
        } else {
            canNext = true;
        }
        return canNext;
    }

    @Override
    public void createPersonalCardOrNextStep(String iconData, String title) {
        // Only an empty title is blocked here. Whitespace titles are rejected by checkCard, so
        // callers run checkCard first.
        if(!TextUtils.isEmpty(title)){
                commitCreateNewCard(iconData, title);
        }

    }

    /**
     * Builds a person-type TNPCreateCardInputForm from the vCard field list stored locally. The
     * loading dialog stays up until the success or error callback runs.
     */
    private void commitCreateNewCard(String iconData, String name) {
        mView.showLoadingDialog(true);
        TNPCreateCardInputForm createFormInput = new TNPCreateCardInputForm();
        createFormInput.setCardType(CardConfigs.CARD_TYPE_PERSON);
        // The name and avatar go in as the fields whose vcardName is N and PHOTO.
        List<TNPVCardValue> vcardInfos = new ArrayList<>();
        // Only fields whose vcardName is N or PHOTO get a value. If the stored list has no such
        // field, that value is not sent at all.
        for (TNPGetVCardInfo field : VCardConfigDBMgr.getInstance().getVCardFieldList()) {
            String value = TextUtils.equals(field.getVcardName(), VCardConfigs.VCARD_N) ? name
                    : TextUtils.equals(field.getVcardName(), VCardConfigs.VCARD_PHOTO) ? iconData : null;
            if (value != null) {
                TNPVCardValue vcardValue = new TNPVCardValue();
                vcardValue.setFieldId(field.getFieldId());
                vcardValue.setFieldValue(value);
                vcardInfos.add(vcardValue);
            }
        }
        createFormInput.setVcardInfos(vcardInfos);
        Subscription mSub = mModel.createCard(createFormInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPCreateCardOutput>() {
                    @Override
                    public void call(TNPCreateCardOutput output) {
                        if (mView != null) {
                            if (output != null) {
                                mView.dismissLoadingDialog();
                                ToastUtil.showOkToast(mView.getContext().getString(R.string.tcard_create_success));
                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The button is enabled again so the user can resubmit.
                            mView.setButtonEnable();
                            ToastUtil.showOkToast(mView.getContext().getString(R.string.tcard_create_fail));
                        }
                    }
                });
        mSubscription.add(mSub);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fixed crop target: the crop writes here, and REQ_FROM_PHOTOEDIT uploads this same path,
        // so each crop overwrites the one before.
        final String firstPicPath = CardCommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS + "/icon.jpg";
        switch (requestCode) {
            case CardConfigs.REQ_FROM_PHOTO:
                if (data != null) {
                    // Gallery results arrive as a serializable ArrayList of paths under "PHOTOS".
                    if (data.getSerializableExtra("PHOTOS") != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<String> pictureStringArrayList = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                        if (pictureStringArrayList != null) {
                            // Only the first picked path is used, so the list must hold at least
                            // one entry.
                            final String picPath = pictureStringArrayList.get(0);
                            if (!TextUtils.isEmpty(picPath)) {
                                File file = new File(picPath);
                                if(file.exists()) {
                                    // Only existing files ending in .jpeg, .jpg or .png are
                                    // cropped; other picks are ignored without a message. The crop
                                    // is 600 by 600 and is written to firstPicPath.
                                    if (picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".png")) {//判断图片格式
                                        // 裁剪结果以请求码 3 返回
                                        CameraUtils.getIntance().startPhotoZoom(new File(picPath), Uri.fromFile(new File(firstPicPath)),
                                                CardCommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600, (Activity) mView.getContext(), CardConfigs.REQ_FROM_PHOTOEDIT);
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            case CardConfigs.REQ_FROM_CAMERA:
                if (data != null && data.getExtras() != null) {
                    // The camera screen returns an ImageUrlListBean. The first entry's location
                    // URL is uploaded directly, without cropping.
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                        uploadIconToCloud(imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl());
                    }
                }
                break;
            case CardConfigs.REQ_FROM_PHOTOEDIT:
                // After a successful crop the file at firstPicPath is uploaded. A cancelled crop
                // does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(firstPicPath)) {
                        uploadIconToCloud(firstPicPath);
                    }
                }
                break;
            case REQUEST_CODE_MORE:
                if (resultCode == Activity.RESULT_OK) {
                    ((Activity)mView.getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads a local image with a new CardModel. On success the returned URL goes into slot 0 of
     * mIconList and is selected with setIcons(list, 0). This subscription is not added to
     * mSubscription, so it relies on the null checks in its callbacks.
     */
    private void uploadIconToCloud(String pictureUrl) {
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(pictureUrl)) {
            CardModel cardModel = new CardModel();
            cardModel.uploadFile(pictureUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            // The dialog is dismissed on completion rather than in onNext, so it
                            // stays up until the stream ends.
                            if(mView != null){
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(
                                        R.string.upload_image_network_connect_error));
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(final String url) {
                            if (!TextUtils.isEmpty(url)) {
                                // observeOn already delivers on the main thread, so runOnUiThread
                                // runs this Runnable at once.
                                if (mView != null) {
                                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Replacing index 0 keeps the placeholder's position.
                                            // checkCard then no longer sees the placeholder URI
                                            // and lets the user continue.
                                            mIconList.set(0, url);
                                            mView.setIcons(mIconList, 0);
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    private List<String> getTakePicIconUrl() {
        // Arrays.asList returns a fixed-size list. initIconList copies its elements into
        // mIconList, which stays resizable.
        return Arrays.asList(CardConfigs.DEFAULT_CARD_AVATAR);
    }

    private String getTakePicIconId(int icon) {//uri字符串
        return "drawable://" + icon;
    }

    /**
     * The constructor passes null, so only the placeholder and the default avatars are added. A
     * non-empty string is split on commas and appended; for example, "a,b" adds "a" and "b".
     */
    private void initIconList(String iconsData) {
        mIconList = new ArrayList<>();
        mIconList.add(getTakePicIconId(R.drawable.create_card_default));
        mIconList.addAll(getTakePicIconUrl());
        if (!TextUtils.isEmpty(iconsData)) {
            String[] iconsArr = iconsData.split(",");
            mIconList.addAll(Arrays.asList(iconsArr));
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
