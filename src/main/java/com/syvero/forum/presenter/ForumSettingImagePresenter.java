/*
 * Changes a forum's avatar or background image. dealData loads the current URL, the feed ids, the
 * update flag and the mode, then sets the title and a crop file path. A gallery pick (request 1)
 * is cropped (request 3) and uploaded to cloud storage, and the returned URL becomes newUrl;
 * request 2 delivers a ready URL directly. isUpdateUrl either pushes newUrl to the server through
 * GroupModel or only shows it. dealBackButton returns newUrl to the caller only when it differs
 * from the starting URL.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.forum.bean.SettingImageBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.contract.ForumSettingImageContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumSettingImagePresenter implements ForumSettingImageContract.Presenter {

    /**
     * Mode values held in type; they choose the crop size, the title and which group field
     * updateGroup sets.
     */
    public static final int CHANGE_AVATAR = 0;
    public static final int CHANGE_BACKGROUND = 1;
    public static final String AVATAR_URL = "avatarUrl";
    //now title url
    private String oldUrl;
    //upload cloud return url
    private String newUrl;
    /**
     * Target file for every crop; set in dealData, so dealData must run before any crop or upload.
     */
    private String cropPath;
    private int type = CHANGE_AVATAR;
    /**
     * When false, a new image is only previewed and handed back on back press, never sent to the
     * server.
     */
    private boolean isUpdate = false;
    private String cardFeedId;
    private String feedId;
    private ForumSettingImageContract.View mView;
    private CompositeSubscription mSubscription;

    public ForumSettingImagePresenter(ForumSettingImageContract.View view){
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealBackButton() {
        if(mView == null)return;
        // Example: oldUrl "x" and newUrl "x" send no result, and an empty newUrl sends none
        // either, so the caller only sees RESULT_OK for a real change.
        if(!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl,newUrl)){
            Intent intent = new Intent();
            intent.putExtra(AVATAR_URL,newUrl);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK,intent);
        }
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void dealData(SettingImageBean imageBean) {

        this.oldUrl = imageBean.getUrl();
        this.isUpdate = imageBean.isUpdate();
        this.cardFeedId = imageBean.getCardFeedId();
        this.feedId = imageBean.getFeedId();
        this.type = imageBean.getType();
        mView.showUrl(this.type,oldUrl);

        if (type == ForumSettingImagePresenter.CHANGE_AVATAR) {
            mView.setTitle(R.string.forum_avatar_setting_person);
        } else {
            mView.setTitle(R.string.forum_setting_background);
        }

        // The crop file sits in the big-image cache directory, named after the camera helper's
        // current camera name.
        String cameraName = CameraUtils.getIntance().getCameraName();
        //大图路径
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
    }

    @Override
    public void openGallery() {
        // Request code 1 here is the one dealBackData handles as a gallery result.
        GalleryActivity.openActivity((Activity) mView.getContext(),true,1);
    }

    @Override
    public void openCamera() {
        // Any type other than the two modes opens no camera.
        if (type == ForumSettingImagePresenter.CHANGE_AVATAR) {
            //头像裁剪 600:600
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 2);
        } else if (type == ForumSettingImagePresenter.CHANGE_BACKGROUND) {
            //背景裁剪 宽高按照1:1
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700,0, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            //打开相册之后回调
            case 1:
                // Only the first returned path is used; an empty path stops here.
                if(data == null || (ArrayList<String>) data.getSerializableExtra("PHOTOS") == null)return;
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                if(photos == null || photos.size() <= 0)return;

                String imageUrl = photos.get(0);
                if(TextUtils.isEmpty(imageUrl))return;
                // Both crops write to cropPath and come back with request code 3, which starts the
                // upload.
                if (type == ForumSettingImagePresenter.CHANGE_AVATAR) {
                    CameraUtils.getIntance().startPhotoZoom(new File(imageUrl),
                            Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600, ((Activity) mView.getContext()), 3);
                } else if (type == ForumSettingImagePresenter.CHANGE_BACKGROUND) {
                    CameraUtils.getIntance().startPhotoZoom(new File(imageUrl),
                            Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,1,1, 700,700,((Activity) mView.getContext()), 3);
                }
                break;

            //选集体头像回调
            case 2:
                if (data == null || data.getExtras() == null || data.getExtras().get("imageUrlListBean") == null)
                    return;
                ImageUrlListBean imageUrlListBean =  (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                // Only the first entry's URL is taken; it is already remote, so isUpdateUrl runs
                // without an upload.
                if (imageUrlListBean == null || imageUrlListBean.getImageUrlBeans() == null || imageUrlListBean.getImageUrlBeans().isEmpty()) {
                    return;
                }
                newUrl = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                isUpdateUrl();
                break;

            //裁剪完之后回调
            case 3:
                // A cancelled crop does nothing, and no loading dialog is shown for it.
                if (resultCode == Activity.RESULT_OK && cropPath != null) {
                    upImgToCloud(cropPath);
                }
                break;
        }
    }

    /**
     * 缓存图片上云
     *
     * @param localUrl
     */
    private void upImgToCloud(String localUrl) {
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(localUrl)) {
            List<String> uploadFiles = new ArrayList<>();
            uploadFiles.add(localUrl);
            // Success and error post their work to the UI thread before touching state or the
            // view.
            new TrendsUploadUtil().uploadToSiyuanCloud(uploadFiles, new OnTrendsUploadListener() {
                @Override
                public void onSuccess(final List<String> list) {
                    if (mView == null) return;
                    if (list != null && list.size() > 0) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // newUrl is assigned on the UI thread just before deciding whether
                                // to update the server.
                                newUrl = list.get(0);
                                isUpdateUrl();
                            }
                        });
                    }
                }

                @Override
                public void onFail(String msg, List<String> result) {
                    if (mView == null) return;
                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                    mView.dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (mView == null) return;
                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null) return;
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                            mView.dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    private void isUpdateUrl() {
        // With updating on, the dialog stays open until the server call reports; otherwise it
        // closes here and the image is only previewed.
        if (this.isUpdate) {
            if (!TextUtils.isEmpty(feedId)){
                //上传到服务器现网
                updateGroup();
            }
        } else {
            mView.dismissLoadingDialog();
            mView.showUrl(this.type, this.newUrl);
        }
    }

    /**
     * Sends the feed ids and only the one image field that matches the mode; the request runs on
     * the IO scheduler and reports on the main thread.
     */
    public void updateGroup() {
        TNPUpdateGroupInputForm form = new TNPUpdateGroupInputForm();
        form.setFeedId(feedId);
        form.setCardFeedId(cardFeedId);

        if (this.type == ForumSettingImagePresenter.CHANGE_AVATAR) {
            form.setGroupLogo(newUrl);
        } else if (this.type == ForumSettingImagePresenter.CHANGE_BACKGROUND) {
            form.setGroupBlackImg(newUrl);
        }

        Subscription subscription = new GroupModel().updateGroup(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        // Non-RxError failures show no toast, but both kinds finish the screen
                        // without returning a result.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                        ((Activity) mView.getContext()).finish();
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        if (mView == null) return;
                        // Only an avatar change is written back to the cached feed through the
                        // router; a background change only updates the view.
                        if (type == CHANGE_AVATAR) {
                            //更新当前头像
                            TNPFeed feed = new TNPFeed();
                            feed.setFeedId(feedId);
                            feed.setAvatarId(newUrl);
                            new ForumFeedModuleRouter().addOrUpdateFeed(feed);
                        }
                        mView.dismissLoadingDialog();
                        mView.showUrl(type,newUrl);

                    }
                });

        // Held in the composite so onDestroyPresenter can cancel a pending update.
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            // The composite is unsubscribed but kept; callbacks that still arrive see the null
            // view and return early.
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
