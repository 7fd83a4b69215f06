/*
 * Shows and edits the profile of the one tmail account fixed at construction. loadTmailDetail
 * fills the avatar, nickname and account into the view. Changing the avatar starts in
 * setAvatarImage, whose lazily created ChoosePictureView opens the loading dialog in
 * doBeforeClickItem. uploadImgToCloud then turns the picked file into a file key, and
 * updateTmailAvatar saves that key on the profile; most failure paths close the dialog. The host
 * must forward onActivityResult and permission results here for the picker to finish.
 */
package com.calsatec.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.MyTmailSettingContract;
import com.calsatec.chat.customviews.ChoosePictureView;
import com.calsatec.chat.view.ChatGroupQrCodeFragment;
import com.calsatec.chat.view.ChatTmailResetNameFragment;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.http.HttpCallback;
import com.calsatec.sdk.http.ICloudService;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTmailSettingPresenter implements MyTmailSettingContract.Presenter {

    private final String TAG = MyTmailSettingPresenter.class.getSimpleName();
    private MyTmailSettingContract.View mView;
    /**
     * The account whose profile is shown and changed. Every request in the class uses it.
     */
    private String mMyTmail;
    /**
     * Created on the first setAvatarImage and reused after that.
     */
    private ChoosePictureView mChoosePictureView;

    public MyTmailSettingPresenter(String tmail, MyTmailSettingContract.View view) {
        mMyTmail = tmail;
        mView = view;
    }

    @Override
    public void loadTmailDetail() {
        TmailModel.getInstance().queryTmailDetail(mMyTmail, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail tNPTmailDetail) {
                // A null detail or a destroyed view leaves the screen unchanged, and a failure is
                // only logged.
                if (tNPTmailDetail != null) {
                    if (mView != null) {
                        mView.showAvatarImage(tNPTmailDetail.getAvatar());
                        mView.showNickName(tNPTmailDetail.getNickname());
                        mView.showTmailAccount(tNPTmailDetail.getTmail());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                IMLog.log_i(TAG, "MyTmailSettingPresenter:get tmailDetail error: " + errorMsg);
            }
        });
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (permissions != null && permissions.size() > 0) {
            int size = permissions.size();
            for (int i = 0; i < size; i++) {
                // Only a CAMERA grant acts, by opening the picker. Other granted permissions are
                // ignored.
                switch (permissions.get(i)) {
                    case Manifest.permission.CAMERA:
                        setAvatarImage();
                        break;
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        if (permissions != null && permissions.size() > 0) {
            int size = permissions.size();
            for (int i = 0; i < size; i++) {
                switch (permissions.get(i)) {
                    case Manifest.permission.CAMERA:
                        // Each denied camera or storage permission shows its own toast, so denying
                        // several shows several.
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.camera_fail_check_permission));
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.chat_phone_storage_permission));
                        break;
                }
            }
        }
    }

    @Override
    public void setAvatarImage() {
        // Built once, so the same listener and picker state serve later clicks and
        // onActivityResult.
        if (mChoosePictureView == null) {
            mChoosePictureView = new ChoosePictureView((Activity) mView.getContext(), new ChoosePictureView.OnChoosePictureViewListener() {
                @Override
                public void doBeforeClickItem() {
                    // Opens the dialog that the upload and update steps later close.
                    mView.showLoadingDialog();
                }

                @Override
                public void onSuccess(String localUrl) {
                    // The local path of the chosen picture starts the upload chain.
                    uploadImgToCloud(localUrl);
                }

                @Override
                public void onFail(String errorStr) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        IMLog.log_i(TAG, "choose picture error!");
                    }
                }
            });
        }
        // Shown on every call, whether the picker is new or reused.
        mChoosePictureView.showChooseView(true);
    }

    @Override
    public void setNickName() {
        Bundle extras = new Bundle();
        // The rename screen receives the account under myTmail, with the RESET_NICK_NAME_ACTION
        // action.
        extras.putString("myTmail", mMyTmail);
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "",
                "RESET_NICK_NAME_ACTION",
                extras, ChatTmailResetNameFragment.class);
    }

    @Override
    public void showQRCode() {
        // An empty account only logs and opens nothing.
        if (TextUtils.isEmpty(mMyTmail)) {
            IMLog.log_i(TAG, "go tmail QrCode is failed,param is illegal");
        } else {
            Bundle extras = new Bundle();
            extras.putString("myTmail", mMyTmail);
            extras.putString("qr_code_type", "qr_code_type_single");
            MessageModel.getInstance().openSingleFragment(mView.getContext(), "",
                    extras, ChatGroupQrCodeFragment.class);
        }
    }

    @Override
    public void logoutCurrentTmai() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChoosePictureView != null) {
            // Forwards camera and gallery results. Without this the picker never reports a
            // picture.
            mChoosePictureView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像图片到cloud
     */
    private void uploadImgToCloud(String filePath) {
        // An empty path returns without closing the loading dialog.
        if (TextUtils.isEmpty(filePath)) {
            IMLog.log_i(TAG, "filePath is empty,return!");
            return;
        }
        File file = new File(filePath);
        // An unreadable file closes the loading dialog that doBeforeClickItem opened and returns.
        if (!file.canRead()) {
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            return;
        }
        ICloudService.uploadFile(filePath, new HttpCallback() {
            @Override
            protected void onCallSuccess(String fileKey) {
                IMLog.log_i(TAG, "upload file success" + fileKey);
                // A success without a key only shows a toast, and the profile is not updated.
                if (TextUtils.isEmpty(fileKey)) {
                    ToastUtil.showTextViewPrompt("upload avatar is failed!");
                } else {
                    // The key returned by the upload is what gets stored as the avatar.
                    updateTmailAvatar(fileKey);
                }
            }

            @Override
            protected void onCallError(int errorCode, String desc) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    IMLog.log_i(TAG, "upload picture error!");
                }
            }

            @Override
            protected void onCallProgress(int progress) {

            }
        });
    }

    /**
     * 更新Tmail头像
     */
    private void updateTmailAvatar(final String avatarUrl) {
        Map<String, String> tmailProfileData = new HashMap<>();
        // The update map holds a single entry under avatar, with the upload key as its value.
        tmailProfileData.put("avatar", avatarUrl);
        TmailModel.getInstance().updateTmailDetail(mMyTmail, tmailProfileData, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail tmailProfile) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // The view shows the same key that was saved, without reloading the profile.
                    mView.showAvatarImage(avatarUrl);
                    ToastUtil.showOkToast(IMContextUtils.getAppContext().getString(R.string.update_group_name_success));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    IMLog.log_i(TAG, "update tmail avatar error!");
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        if (mChoosePictureView != null) {
            // Releases the picker. A later setAvatarImage would build a new one, since the field
            // is nulled below.
            mChoosePictureView.onDestroy();
        }
        mChoosePictureView = null;
    }
}
