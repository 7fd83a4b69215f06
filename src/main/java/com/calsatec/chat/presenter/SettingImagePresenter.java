/*
 * Lets the user replace their own tmail avatar. The image comes from the gallery (request 1) or
 * the camera (request 2), is cropped to AVATAR_SIZE square (request 3), uploaded, and the returned
 * content is saved as the avatar. dealData must run first: it stores the starting url and my
 * address and fixes cropPath, which both cropping and upload use. dealBackData routes each
 * activity result by request code to the next step. dealBackButton hands the new url back as the
 * activity result only when it changed.
 */
package com.calsatec.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.SettingImageBean;
import com.calsatec.chat.contract.SettingImageContract;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.log.IMLog;
import com.syvero.tuser.common.base.view.PermissionActivity;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.http.HttpCallback;
import com.calsatec.sdk.http.ICloudService;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class SettingImagePresenter implements SettingImageContract.Presenter {

    private final String TAG = SettingImagePresenter.class.getSimpleName();
    private static final int AVATAR_SIZE = 600;
    /**
     * Extra key under which dealBackButton returns the new avatar url to the caller.
     */
    public static final String AVATAR_URL = "avatarUrl";

    private SettingImageContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Set by takePic and read by the camera case of dealBackData, since that result is handled
     * through this stored path.
     */
    private String mCameraPath;
    private String oldUrl;
    private String mCameraDir;
    private String cropPath;
    private String mMyTmail;
    /**
     * Set only after the server accepts the new avatar, so dealBackButton never reports an unsaved
     * upload.
     */
    private String newUrl;

    public SettingImagePresenter(SettingImageContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealBackButton() {
        if (mView == null) return;
        // A result is set only when a new url exists and differs: oldUrl "u1" and newUrl "u1" just
        // finish, leaving the default result.
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl, newUrl)) {
            Intent intent = new Intent();
            intent.putExtra(AVATAR_URL, newUrl);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        }
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void dealData(SettingImageBean imageBean) {
        oldUrl = imageBean.getUrl();
        mMyTmail = imageBean.getMyTamil();
        mView.showUrl(oldUrl);
        String cameraName = CameraUtils.getIntance().getCameraName();
        // The crop target is fixed here, so gallery and camera images are both cropped into this
        // one file.
        cropPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
    }

    @Override
    public void openGallery() {
        // 打开图片选择
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // If permission is missing it is only requested and nothing opens; the user has to
            // trigger the action again after granting.
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 1, 1);
        }
    }

    @Override
    public void openCamera() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            takePic();
        }
    }

    private void takePic() {
        // 清缓存
        if (!TextUtils.isEmpty(mCameraDir)) {
            mCameraDir = null;
        }
        if (!TextUtils.isEmpty(mCameraPath)) {
            mCameraPath = null;
        }
        mCameraDir = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/" + CameraUtils.getIntance().getCameraName() + ".jpg";
        // Request code 2 matches the camera case in dealBackData, which then crops the file at
        // mCameraPath.
        CameraUtils.getIntance().takePhoto(mCameraDir, mCameraPath, (Activity) mView.getContext(), 2);
    }

    /**
     * 是否有相关的权限
     *
     * @param permissions 权限名
     * @return 是否有权限
     */
    private boolean hasPermission(String... permissions) {
        // Throws rather than returning false when the view is gone or its context is not a
        // PermissionActivity.
        if (mView == null || !(mView.getContext() instanceof PermissionActivity))
            throw new IllegalArgumentException("is not allow request permission");

        PermissionActivity myActivity = (PermissionActivity) mView.getContext();
        boolean hasPer = myActivity.hasPermission(permissions);
        if (!hasPer) {
            // The request is fired and false is returned at once; the grant is not awaited.
            myActivity.requestPermissions(permissions);
        }
        return hasPer;
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // 选择图片
                if (data == null || data.getSerializableExtra("PHOTOS") == null)
                    return;
                // Only the first selected path is cropped.
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                if (list == null) return;
                String imageUrl = list.get(0);
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                startPhotoZoom(imageUrl);
                break;

            case 2: // 打开相机
                if (TextUtils.isEmpty(mCameraPath)) return;
                startPhotoZoom(mCameraPath);
                break;
            case 3: // 裁剪图片
                // A cancelled crop stops the flow here, so nothing is uploaded.
                if (resultCode != Activity.RESULT_OK) return;
                if (TextUtils.isEmpty(cropPath)) return;
                uploadImgToCloud(cropPath);
                break;
        }
    }

    private void startPhotoZoom(String path) {
        File srcFile = new File(path);
        File cropFile = new File(cropPath);
        Uri uri = Uri.fromFile(cropFile);
        // The crop writes to cropPath at 600 by 600, and request code 3 sends its result back to
        // the upload case.
        CameraUtils.getIntance().startPhotoZoom(srcFile, uri, CommonConfig.Tmail_File_Path.DIR_APP_CACHE_IMAGE_BIG,
                AVATAR_SIZE, AVATAR_SIZE, (Activity) mView.getContext(), 3);
    }


    private void uploadImgToCloud(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            IMLog.log_i(TAG, "filePath is empty,return!");
            return;
        }
        File uploadFile = new File(filePath);
        // An unreadable file is skipped silently, with no dialog and no log.
        if (uploadFile.canRead()) {
            // 开启等待框
            mView.showLoadingDialog(true);

            ICloudService.uploadFile(filePath, new HttpCallback() {

                @Override
                protected void onCallSuccess(String content) {
                    // 隐藏等待框
                    if (mView == null) return;
                    mView.dismissLoadingDialog();

                    // The upload response content is used as-is as the new avatar value.
                    updateTmailAvatar(content);
                }

                @Override
                protected void onCallError(int errorCode, String message) {
                    // 隐藏等待框
                    if (mView == null) return;
                    mView.dismissLoadingDialog();
                    IMLog.log_i(TAG, "upload Img ToCloud error:" + message);
                }

                @Override
                protected void onCallProgress(int progress) {

                }
            });
        }
    }

    private void updateTmailAvatar(final String avatar) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("avatar", avatar);
        TmailModel.getInstance().updateTmailDetail(mMyTmail, infoMap, new ModelListener<TmailDetail>() {

            @Override
            public void onSuccess(TmailDetail tmailDetail) {
                if (mView == null) return;
                // Recorded only here, after both the upload and the profile update succeed.
                newUrl = avatar;
                mView.showUrl(avatar);
                ToastUtil.showOkToast(IMContextUtils.getAppContext().getString(R.string.update_group_name_success));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // With mView null, the upload and update callbacks return early instead of touching a
        // finished screen.
        mView = null;
    }
}
