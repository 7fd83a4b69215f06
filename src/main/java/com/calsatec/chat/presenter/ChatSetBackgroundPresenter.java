/*
 * Lets the user set a chat's background from a single gallery pick or a new photo, or reset it to
 * the default. Both sources first pass hasPermission, which treats the view as a
 * PermissionFragment and requests any missing permissions. The chosen or captured image comes back
 * through onActivityResult into compressPic, whose result is observed on the main thread.
 * setChatBackgroundFinish then stores or deletes the record through the model. It also hands a
 * ChatSetBgEvent to the hosting SingleFragmentActivity, which closes the page. The camera path is
 * kept in the saved Bundle so a recreated page can still find the photo.
 */
package com.calsatec.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.ChatBackgroundBean;
import com.calsatec.chat.bean.ChatSetBgEvent;
import com.calsatec.chat.contract.ChatSetBackgroundContract;
import com.calsatec.chat.model.ChatSetBackgroundModel;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.base.CommonConfig;
import com.syvero.tuser.common.base.view.PermissionFragment;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChatSetBackgroundPresenter implements ChatSetBackgroundContract.Presenter {

    /**
     * Request codes that onActivityResult uses to tell a gallery result (1) from a camera result
     * (2).
     */
    private final static int REQUEST_CODE_CHOOSE = 1;

    private final static int REQUEST_CODE_CAMERA = 2;

    /**
     * Action key sent with the result to SingleFragmentActivity.onFragmentResult.
     */
    private final static String ACTION = "CHAT_BACK_GROUND_ACTION";
    //聊天对象 feedid
    private String mTalker;
    //账号 feedid
    private String mMyFeedId;
    //聊天类型
    private int mChatType;

    private ChatSetBackgroundContract.View mView;

    private ChatSetBackgroundContract.Model mModel;

    /**
     * Holds the compression subscription so onDestroyPresenter can cancel it.
     */
    private Subscription mSubscription;
    //拍照生成文件目录
    private String mCameraDir;
    //拍照生成文件路径
    private String mCameraPath;

    public ChatSetBackgroundPresenter(ChatSetBackgroundContract.View mView, String mTalker, String mMyFeedId, int mChatType) {
        this.mView = mView;
        this.mTalker = mTalker;
        this.mMyFeedId = mMyFeedId;
        this.mChatType = mChatType;
        mModel = new ChatSetBackgroundModel();
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // The camera writes to mCameraPath, and the result arrives without that path. The path
        // must therefore survive recreation of the page. An empty path is not saved.
        if (!TextUtils.isEmpty(mCameraPath)) {
            outState.putString("camera_path", mCameraPath);
        }
    }

    @Override
    public void getInstanceState(Bundle savedInstanceState) {
        // Overwrites the current path only when a non-empty one was saved.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_path");
            if (!TextUtils.isEmpty(cameraPath)) {
                mCameraPath = cameraPath;
            }
        }
    }

    @Override
    public void resetBackground() {
        //默认皮肤
        setChatBackgroundFinish(null, null);
    }

    @Override
    public void onChoosePic() {
        // When either storage permission is missing, this only requests them. A later grant does
        // not open the gallery, so the user must choose again.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //单选
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 1, REQUEST_CODE_CHOOSE);
        }
    }

    @Override
    public void onTakePic() {
        // The camera needs camera and storage access. If any is missing, they are requested, and
        // takePic waits for onPermissionGranted.
        if (hasPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePic();
        }
    }

    @Override
    public void onPermissionGranted(List<String> allowedPermissions) {
        int count = 0;
        // Only a granted CAMERA entry acts, by starting the camera. Storage grants on their own do
        // nothing here.
        if (allowedPermissions != null && (count = allowedPermissions.size()) > 0) {
            for (int i = 0; i < count; i++) {
                String item = allowedPermissions.get(i);
                switch (item) {
                    //拍照权限
                    case Manifest.permission.CAMERA:
                        takePic();
                        break;
                    default: break;
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        int count = 0;
        if (deniedPermissions != null && (count = deniedPermissions.size()) > 0) {
            for (int i = 0; i < count; i++) {
                String item = deniedPermissions.get(i);
                switch (item) {
                    //拍照
                    case Manifest.permission.CAMERA:
                        // A denied camera permission gets its own prompt. Both storage permissions
                        // share a second one.
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.camera_fail_check_permission));
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.chat_phone_storage_permission));
                        break;
                    default: break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    if (data != null) {
                        List<String> paths = data.getStringArrayListExtra("PHOTOS");
                        // The gallery was opened for one picture, so a result with any other
                        // number of paths is dropped.
                        if (paths != null && paths.size() == 1) {
                            compressPic(paths.get(0));
                        }
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // Reads the photo from the path fixed in takePic or restored from the Bundle.
                    // compressPic ignores an empty path.
                    compressPic(mCameraPath);
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels a running compression. The view and model are nulled afterwards, and the
        // compression callbacks check mView before using it.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
    }

    private void takePic() {
        mCameraDir = null;
        mCameraPath = null;
        // The target is the camera cache dir, then "/", then the name from CameraUtils, then
        // ".jpg". A name n gives DIR/n.jpg, and the directory string carries a trailing slash.
        mCameraDir = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/"
                + CameraUtils.getIntance().getCameraName() + ".jpg";
        // The view's context must be an Activity for the cast and for delivery of the camera
        // result.
        CameraUtils.getIntance().takePhoto(mCameraDir, mCameraPath, (Activity) mView.getContext(), REQUEST_CODE_CAMERA);
    }

    private boolean hasPermission(String... permissions) {
        // Called without a view, this throws instead of requesting.
        if (mView == null) {
            throw new IllegalArgumentException("is not allow request permission");
        }

        // The cast requires the view object to be a PermissionFragment.
        PermissionFragment permissionFragment = (PermissionFragment) mView;

        boolean result = permissionFragment.hasPermission(permissions);
        if (!result) {
            // Missing permissions are requested and false is returned, so the caller does nothing
            // until the request is answered.
            permissionFragment.requestPermissions(permissions);
        }
        return result;
    }

    private void compressPic(String path) {
        if (!TextUtils.isEmpty(path)) {
            mView.showSetBgLoadingDialog("设置中...");
            // The loading dialog is shown before compression starts. Results are observed on the
            // main thread because both callbacks touch the view and the hosting activity.
            mSubscription = ChatUtils.getInstance().compressChatBackground(path)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression only hides the dialog. The background is left
                            // unchanged and the page stays open.
                            if (mView != null) {
                                mView.cancelSetBgLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(File file) {
                            if (mView != null) {
                                mView.cancelSetBgLoadingDialog();
                            }
                            // Stores the original path as the background and the compressed file's
                            // absolute path as its thumbnail.
                            setChatBackgroundFinish(path, file.getAbsolutePath());
                        }
                    });
        }
    }

    private void setChatBackgroundFinish(String path, String thumbPath) {
        //path为空表示取消背景显示默认
        if (TextUtils.isEmpty(path)) {
            // An empty path deletes this chat's stored background record. resetBackground relies
            // on this to return to the default.
            if (mModel != null) {
                mModel.deleteChatBackground(mTalker, mMyFeedId, mChatType);
            }
        } else {
            ChatBackgroundBean bean = new ChatBackgroundBean();
            bean.setGroupTmail(mTalker);
            bean.setMyTmail(mMyFeedId);
            bean.setChatType(mChatType);
            bean.setBackGroundPath(path);
            bean.setBackGroundThumbPath(thumbPath);
            if (mModel != null) {
                mModel.addOrUpdateChatBackground(bean);
            }
        }

        // The event carries only the thumbnail path, which is null after a reset.
        ChatSetBgEvent chatSetBgEvent = new ChatSetBgEvent();
        chatSetBgEvent.setChatBackground(thumbPath);
        setResult(ACTION, chatSetBgEvent);
    }

    private void setResult(String action, Object object) {
        // The result is sent and the page closed only when the context is a
        // SingleFragmentActivity. Otherwise nothing is delivered.
        if (mView != null && mView.getContext() instanceof SingleFragmentActivity) {
            SingleFragmentActivity fragmentActivity = (SingleFragmentActivity) mView.getContext();
            fragmentActivity.onFragmentResult(action, object);
            fragmentActivity.onBackPressed();
        }
    }
}
