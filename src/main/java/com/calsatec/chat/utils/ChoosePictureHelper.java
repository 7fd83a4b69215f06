/*
 * Shared helper that takes a picture from the camera or the gallery, optionally crops it to a
 * square, and reports the resulting file path to a listener. choosePictureFromCamera and
 * choosePictureFromAlbum store the activity and listener. The activity must then forward its
 * onActivityResult here, where request code 1 handles the gallery, 2 the camera and 3 the crop,
 * and startPhotoZoom chains into code 3. Because the instance is a singleton, the activity,
 * listener, paths and crop flag persist between uses until onDestroy or the setters change them.
 */
package com.calsatec.chat.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.common.base.CommonConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Description :选择图片
 */
public class ChoosePictureHelper {

    private static final String TAG = ChoosePictureHelper.class.getSimpleName();
    private static volatile ChoosePictureHelper mInstance;
    /**
     * Passed as both width and height of the crop, so cropped pictures come out 600 by 600.
     */
    private static final int AVATAR_SIZE = 600;
    private String mCameraDir;
    private String mCameraPath;
    private String cropPath;
    private Activity mActivity;
    private OnChoosePictureHelperListener mOnChoosePictureHelperListener;
    /**
     * Defaults to cropping; on this shared instance, setting it to false stays in effect for every
     * later pick until it is set back.
     */
    private boolean cropPicture = true;

    private ChoosePictureHelper(){
        // Gives cropPath a value from the start; startPhotoZoom computes it again before each
        // crop.
        changeCropPath();
    }

    public void setCropPicture(boolean cropPicture) {
        this.cropPicture = cropPicture;
    }

    /**
     * Builds the crop output path in the big-image cache directory from a name that CameraUtils
     * supplies, with a .jpg suffix.
     */
    private void changeCropPath() {
        String cameraName = CameraUtils.getIntance().getCameraName();
        cropPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
    }

    public static ChoosePictureHelper getInstance(){
        if (mInstance == null){
            synchronized (ChoosePictureHelper.class){
                if (mInstance == null){
                    mInstance = new ChoosePictureHelper();
                }
            }
        }

        return mInstance;
    }

    public interface OnChoosePictureHelperListener{
        void onSuccess(String picturePath);
        void onFail(String errorMsg);
    }

    public void choosePictureFromCamera(Activity activity,OnChoosePictureHelperListener onChoosePictureHelperListener){
        mActivity = activity;
        mOnChoosePictureHelperListener = onChoosePictureHelperListener;

        //照相
        if (!TextUtils.isEmpty(mCameraDir)) {
            mCameraDir = null;
        }
        if (!TextUtils.isEmpty(mCameraPath)) {
            mCameraPath = null;
        }
        // The shot's target path is remembered here because the request-code 2 branch never reads
        // the result Intent; it uses this stored path instead.
        mCameraDir = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/"
                + CameraUtils.getIntance().getCameraName() + ".jpg";
        // Request code 2 must match the camera case in onActivityResult.
        CameraUtils.getIntance().takePhoto(mCameraDir, mCameraPath, activity,2);
    }

    public void choosePictureFromAlbum(Activity activity,OnChoosePictureHelperListener onChoosePictureHelperListener){
        mActivity = activity;
        mOnChoosePictureHelperListener = onChoosePictureHelperListener;
        //本地相册
        GalleryActivity.openActivity(activity, true, 1, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            // The gallery returns a serializable "PHOTOS" list of path strings; only its first
            // entry is used.
            case 1:// 选择图片回调结果
                if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> photos = (ArrayList<String>) data
                            .getSerializableExtra("PHOTOS");
                    if(photos == null){
                        mOnChoosePictureHelperListener.onFail("");
                        break;
                    }
                    String imageUrl = photos.get(0);
                    if (TextUtils.isEmpty(imageUrl)) {
                        mOnChoosePictureHelperListener.onFail("");
                        break;
                    }

                    // Without cropping, the gallery path goes straight to the listener.
                    if (!cropPicture) {
                        choosePictureCallback(imageUrl);
                        break;
                    }

                    startPhotoZoom(imageUrl);
                }


                break;
            // Without cropping, the camera path is reported only for a completed shot; a cancelled
            // shot is reported as a failure.
            case 2: //获取照相图片回去结果
                if (!cropPicture) {
                    choosePictureCallback(resultCode == Activity.RESULT_OK ? mCameraPath : null);
                    break;
                }

                // With cropping on, a cancelled or pathless shot ends here without any listener
                // callback.
                if (!TextUtils.isEmpty(mCameraPath) && resultCode == Activity.RESULT_OK) {
                    startPhotoZoom(mCameraPath);
                }

                break;
            // The crop was started with request code 3 in startPhotoZoom; on success the cropped
            // file is reported through cropPath, and otherwise onFail is called.
            case 3://截取后图片
                if(resultCode == Activity.RESULT_OK){
                    choosePictureCallback(cropPath);
                }else if (mOnChoosePictureHelperListener != null){
                    mOnChoosePictureHelperListener.onFail("");
                }
                break;
        }
    }

    /**
     * Turns a path into a listener result: a non-empty path goes to onSuccess, and null or empty
     * goes to onFail with an empty message. Nothing happens if no listener is set.
     */
    private void choosePictureCallback(String picturePath) {
        if (mOnChoosePictureHelperListener != null){
            if (!TextUtils.isEmpty(picturePath)){
                mOnChoosePictureHelperListener.onSuccess(picturePath);
            }else {
                mOnChoosePictureHelperListener.onFail("");
            }
        }
    }

    /**
     * 调用系统裁剪
     */
    private void startPhotoZoom(String imageUrl) {
        // After onDestroy clears mActivity, no crop is started and no callback follows.
        if(mActivity!=null){
            // A fresh crop path is computed for each crop so that choosePictureCallback later
            // reports the file this crop writes.
            changeCropPath();
            CameraUtils.getIntance().startPhotoZoom(new File(imageUrl),
                    Uri.fromFile(new File(cropPath)), CommonConfig.Tmail_File_Path.DIR_APP_CACHE_IMAGE_BIG, AVATAR_SIZE, AVATAR_SIZE, mActivity, 3);

        }


    }

    /**
     * Drops the activity and listener references; cropPath and the cropPicture flag are kept on
     * the shared instance.
     */
    public void onDestroy() {
        mActivity = null;
        mOnChoosePictureHelperListener = null;
        mCameraDir = null;
        mCameraPath = null;
    }

}
