/*
 * Lets the user replace a card's avatar or background image. It picks a local photo, crops it and
 * uploads it, or takes the cloud URL that the camera flow returns. dealData must run first,
 * because it sets the type, the old URL, the update flag, the card id and the crop file path that
 * later calls read. Results from the launched activities come back through dealBackData: a gallery
 * pick goes to the crop screen, and the crop result is uploaded. Each new URL passes through
 * isUpdateUrl. That either shows the URL at once or first saves it to the card on the server. Both
 * network calls are held in one CompositeSubscription, which onDestroyPresenter cancels before
 * clearing the view.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.bean.PhotoMouduleRouter;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.SettingImageContract;
import com.syvero.tcard.model.CardModel;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.tuser.common.base.view.camera.FilePathConfigs;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingImagePresenter implements SettingImageContract.Presenter {

    public static final int CHANGE_AVATAR = 0; //更改头像的type
    public static final int CHANGE_BACKGROUND = 1;//更改背景的type
    private static final int AVATAR_SIZE = 600;//头像裁剪的大小
    private static final int BACKGROUND_SIZE = 700;//背景头像裁剪的大小
    public static final String AVATAR_URL = "avatarUrl";

    /**
     * Holds the upload and card-update subscriptions so that onDestroyPresenter can cancel both at
     * once.
     */
    private CompositeSubscription mSubscription;

    private SettingImageContract.View mView;
    private SettingImageContract.Model mModel;

    /**
     * The URL passed in through dealData; dealBackButton compares newUrl against it.
     */
    private String oldUrl;
    private String newUrl;//上传到云端的url
    private String sceneId;
    private String cardId;
    private int type = CHANGE_AVATAR;//0代表修改头像，1代表修改背景
    private boolean isUpdate = false;//是否需要更新名片信息
    /**
     * Built in dealData; the crop screen writes here and REQ_FROM_PHOTOEDIT uploads from here.
     */
    private String cropPath;//裁剪的图片路径


    /**
     * Each presenter creates its own CardModel, which updateCard uses.
     */
    public SettingImagePresenter(SettingImageContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new CardModel();
    }

    @Override
    public void dealBackButton() {
        if (mView != null) {
            // A result is set only for a real change: if oldUrl is "a" and newUrl is also "a", or
            // newUrl is empty, the activity just finishes with no RESULT_OK.
            if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl, newUrl)) {
                Intent intent = new Intent();
                intent.putExtra(AVATAR_URL, newUrl);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
            }
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void dealData(SettingImageBean imageBean) {
        // Every value later read by openCamera, dealBackData, isUpdateUrl and updateCard is
        // captured here, so this must be called before those.
        oldUrl = imageBean.getUrl();
        isUpdate = imageBean.isUpdate();
        cardId = imageBean.getCardFeedId();
        type = imageBean.getType();
        mView.showUrl(type, oldUrl);
        sceneId = TextUtils.isEmpty(sceneId) ? "0" : sceneId;
        if (type == CHANGE_AVATAR) {
            mView.setTitle(R.string.avatar_setting_person);
        } else {
            mView.setTitle(R.string.card_setting_background);
        }
        String cameraName = CameraUtils.getIntance().getCameraName();
        // Each call builds a new crop file name from the camera name, inside the app's large-image
        // cache directory.
        cropPath = FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG + '/' + cameraName + ".jpg";
    }

    @Override
    public void openGallery() {
        PhotoMouduleRouter photoMouduleRouter = new PhotoMouduleRouter();
        // The result comes back through dealBackData under REQ_FROM_PHOTO.
        photoMouduleRouter.openGalleryActivity((Activity) mView.getContext(), null, true, 1, CardConfigs.REQ_FROM_PHOTO);
    }

    @Override
    public void openCamera() {
        // Avatar and background call different takePhoto overloads: the avatar passes 600, 600,
        // and the background passes 1, 1 and 700. Both return under REQ_FROM_CAMERA.
        if (type == CHANGE_AVATAR) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, AVATAR_SIZE, AVATAR_SIZE, 0, CardConfigs.REQ_FROM_CAMERA);
        } else if (type == CHANGE_BACKGROUND) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, BACKGROUND_SIZE, 0, CardConfigs.REQ_FROM_CAMERA);
        }

    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CardConfigs.REQ_FROM_PHOTO:  //选择本地的图片
                if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (photos != null) {
                        // Only the first selected path is used, so a list holding more than one
                        // path still changes a single image.
                        String imageUrl = photos.get(0);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Both branches crop into cropPath and return under
                            // REQ_FROM_PHOTOEDIT. The avatar uses 600 by 600, while the background
                            // uses 1, 1 and then 700 by 700.
                            if (type == CHANGE_AVATAR) {
                                //然后裁切图片
                                CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(cropPath)), FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG, AVATAR_SIZE, AVATAR_SIZE, (Activity) mView.getContext(), CardConfigs.REQ_FROM_PHOTOEDIT);
                            } else if (type == CHANGE_BACKGROUND) {
                                CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(cropPath)), FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG, 1, 1, BACKGROUND_SIZE, BACKGROUND_SIZE, (Activity) mView.getContext(), CardConfigs.REQ_FROM_PHOTOEDIT);
                            }
                        }
                    }
                }
                break;
            case CardConfigs.REQ_FROM_CAMERA:
                if (data != null && data.getExtras() != null) {
                    //拍照返回，取已上传到云端的图片地址
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        if (imageUrlListBean.getImageUrlBeans() != null && !imageUrlListBean.getImageUrlBeans().isEmpty()) {
                            ImageUrlBean imageUrlBean = imageUrlListBean.getImageUrlBeans().get(0);
                            newUrl = imageUrlBean.getHttpUrl();//上传到云端的url
                            isUpdateUrl();
                        }
                    }
                }
                break;
            case CardConfigs.REQ_FROM_PHOTOEDIT:
                // The upload runs only when the crop screen reports RESULT_OK; a cancelled crop
                // leaves newUrl unchanged.
                if (resultCode == Activity.RESULT_OK && cropPath != null) {
                    upImgToCloud(cropPath);
                }
                break;
        }

    }

    private void upImgToCloud(final String localUrl) {
        // The dialog is shown before the path check; the success and error paths close it later.
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(localUrl)) {
            CardModel cardModel = new CardModel();
            // The upload runs on the io scheduler and its callbacks are delivered on the main
            // thread.
            Subscription uploadSubscription = cardModel.uploadFile(localUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // mView is null after onDestroyPresenter. This upload subscription is
                            // added to mSubscription, so onDestroyPresenter cancels it.
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.upload_image_network_connect_error));
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(final String result) {

                            // An empty result is ignored, so newUrl keeps its previous value.
                            if (!TextUtils.isEmpty(result) && mView != null) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view is checked again inside the posted runnable,
                                        // because onDestroyPresenter may clear it between posting
                                        // and running.
                                        if (mView == null) {
                                            return;
                                        }
                                        newUrl = result;
                                        isUpdateUrl();
                                    }
                                });
                            }
                        }
                    });
            mSubscription.add(uploadSubscription);
        }
    }

    private void isUpdateUrl() {
        // When isUpdate is set, the URL is first saved to the card and only shown after the server
        // replies. Otherwise it is shown right away and nothing is sent.
        if (isUpdate) {
            if (!TextUtils.isEmpty(cardId)) {
                updateCard();
            }
        } else {
            mView.dismissLoadingDialog();
            mView.showUrl(type, newUrl);
        }
    }

    /**
     * 更新名片
     */
    private void updateCard() {
        TNPUpdateCardInput updateCardInput = new TNPUpdateCardInput();
        // Long.parseLong throws NumberFormatException unless cardId is a decimal long; isUpdateUrl
        // only guards against an empty id.
        updateCardInput.setCardId(Long.parseLong(cardId));
        if (type == CHANGE_AVATAR) {

        }
        Subscription subscription = mModel.updateCard(updateCardInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (throwable != null && throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                // A server message is shown only when its errorCode is not -1 and
                                // its text is non-empty. The screen is closed in either case.
                                if (error.errorCode != -1
                                        && !TextUtils.isEmpty(error.message)) {
                                    ToastUtil.showTextViewPrompt(error.message);
                                }
                            }
                            ((Activity) mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onNext(Object tcardInfo) {
                        if (mView != null) {
                            // The new image is shown only after the server accepts the update.
                            mView.showUrl(type, newUrl);
                            mView.dismissLoadingDialog();
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Cancels any upload or card update still running, so their callbacks stop firing.
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
