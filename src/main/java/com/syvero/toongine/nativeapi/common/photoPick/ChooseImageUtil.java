/*
 * Turns a map of image-picking parameters into a camera capture, an album pick, or a dialog
 * offering both. handleChooseImage reads each optional value or keeps its default. handlePhone
 * scales the sizes against the screen and dispatches on the source type. Each capture path first
 * stores its settings through SharedPreferencesUtil, then starts GetPhotoWay.takePhoto. The
 * dialog's camera and album buttons call those same two paths and then dismiss it.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toongine.common.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.toongine.common.utils.camera.GetPhotoWay;

import java.util.Map;

public class ChooseImageUtil {
    private static final int MIN_LIMITPICK_PHOTO = 1;

    public void handleChooseImage(Activity activity, Map<String, Object> params) {
        String flagId = "1500514827028.091";
        int functionType = 2;
        Object object = params.get("sourceType");
        if (object != null) {
            // sourceType selects the path in handlePhone: 0 is camera, 1 is album, and 2 (the
            // default) is the dialog. A present value must be an integer string or parseInt throws
            // NumberFormatException.
            functionType = Integer.parseInt(String.valueOf(object));
        }
        String nameSpace = null;
        int aspectX = 3;
        object = params.get("aspectX");
        // An empty string counts as missing and keeps the default; any other value must parse as
        // an integer.
        if (object != null && !TextUtils.isEmpty(String.valueOf(object))) {
            aspectX = Integer.parseInt(String.valueOf(object));
        }
        int aspectY = 4;
        object = params.get("aspectY");
        if (object != null && !TextUtils.isEmpty(String.valueOf(object))) {
            aspectY = Integer.parseInt(String.valueOf(object));
        }
        int xLength = 300;
        object = params.get("xLength");
        if (object != null && !TextUtils.isEmpty(String.valueOf(object))) {
            xLength = Integer.parseInt(String.valueOf(object));
        }
        int yLength = 400;
        object = params.get("yLength");
        if (object != null && !TextUtils.isEmpty(String.valueOf(object))) {
            yLength = Integer.parseInt(String.valueOf(object));
        }
        int type = 0;
        object = params.get("isClip");
        // isClip of true, or a missing isClip, gives type 0. Any other text, which parseBoolean
        // reads as false, gives type 1.
        if (object != null && !TextUtils.isEmpty(String.valueOf(object))) {
            if (Boolean.parseBoolean(String.valueOf(object))) {
                type = 0;
            } else {
                type = 1;
            }
        }
        float ratio = 0.8f;
        int count = 9;
        object = params.get("count");
        if (object != null && !TextUtils.isEmpty(String.valueOf(object))) {
            count = Integer.parseInt(String.valueOf(object));
        }
        String filterMimeType = null;
        // nameSpace and filterMimeType are passed as null and ratio is fixed at 0.8, so the map
        // cannot change them.
        handlePhone(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, ratio, count, filterMimeType);
    }

    private void handlePhone(Activity activity, String flagId, int functionType, String nameSpace,
                             int aspectX, int aspectY, int xLength, int yLength, int type,
                             float ratio, int count, String filterMimeType) {


        /*根据手机的宽高来调整图片的大小*/
        int xLengthB = judgePic(xLength, ScreenUtil.widthPixels);

        int yLengthB = judgePic(yLength, ScreenUtil.heightPixels);

        int aspectXB = judgePic(aspectX, ScreenUtil.widthPixels);

        int aspectYB = judgePic(aspectY, ScreenUtil.heightPixels);

        int mMaxAspect;
        int mMaxXY;
        // The larger divisor scales both sides, which keeps the width-to-height ratio. The aspect
        // pair is scaled the same way.
        if (xLengthB > yLengthB) {
            mMaxXY = xLengthB;
        } else {
            mMaxXY = yLengthB;
        }
        if (aspectXB > aspectYB) {
            mMaxAspect = aspectXB;
        } else {
            mMaxAspect = aspectYB;
        }
        // Example: xLength 2000 on a 1080px-wide screen gives divisor 2, and yLength 400 on a
        // 1920px-tall screen gives 1. mMaxXY is 2, so picWidth is 1000 and picHeight is 200. The
        // defaults 3 and 4 fit any such screen, so the aspect stays 3:4.
        final int picWidth = xLength / mMaxXY;
        final int picHeight = yLength / mMaxXY;
        final int picAspectX = aspectX / mMaxAspect;
        final int picAspectY = aspectY / mMaxAspect;
        // Values other than 0, 1 and 2 match no case, so nothing happens.
        switch (functionType) {
            case 0:
                getImageFromCamera(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio);
                break;

            case 1:
                getImageFromAlbum(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio, count, filterMimeType);
                break;

            case 2:
                // The saved functionType stays 2 whichever button is tapped, because both handlers
                // pass the original value.
                final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                pictureLayour.show();

                pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //select from camera
                        getImageFromCamera(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio);
                        // The dialog is dismissed only after capture has been started.
                        pictureLayour.dismiss();
                    }
                });

                pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //select from album
                        getImageFromAlbum(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio, count, filterMimeType);
                        pictureLayour.dismiss();
                    }
                });

                pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureLayour.dismiss();
                    }
                });

                break;
        }
    }


    // 计算使长度不超过屏幕尺寸所需的缩小倍数
    private int judgePic(int xLength, int widthPixels) {
        // Finds the smallest i for which length / i (integer division) is at most pixels. Returns
        // 1 when the length already fits. Example: length 2000 and pixels 1080 give i = 2, since
        // 2000 / 2 = 1000 fits.
        int i = 1;
        while (xLength > widthPixels) {
            i++;
            int xLengthB = xLength / i;
            if (xLengthB <= widthPixels) {
                break;
            }
        }
        return i;
    }


    /**
     * 本地选取图片
     *
     * @param functionType 响应从相册加载图片的操作
     */
    private void getImageFromAlbum(Activity activity, String flagId, int functionType, String
            nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float
                                           ratio, int count, String filterMimeType) {
        // The settings are written before takePhoto starts.
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength,
                yLength, type, ratio);
        String[] filterMimeTypeArray = null;
        // filterMimeType is a comma-separated list. Null or empty leaves the array null, and
        // handleChooseImage always passes null.
        if (!TextUtils.isEmpty(filterMimeType)) {
            filterMimeTypeArray = filterMimeType.split(",");
        }
        // The second argument is true when clipping was requested (type 0). count comes from the
        // params, with a default of 9.
        GetPhotoWay.getInstance().takePhoto(activity, type == 0, xLength, yLength, 1, 2007, true, filterMimeTypeArray, count);

    }

    /**
     * 从相机获取图相
     *
     * @param functionType 调用拍照操作
     */
    public void getImageFromCamera(Activity activity, String flagId, int functionType,
                                   String nameSpace, int aspectX, int aspectY, int xLength, int yLength,
                                   int type, float ratio) {
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength,
                yLength, type, ratio);

        // The camera path passes no MIME filter and a count of 0.
        GetPhotoWay.getInstance().takePhoto(activity, type == 0, xLength, yLength, 1, 10005, false, null, 0);

    }

    private void saveImageInfo(Activity activity, String flagId, int functionType, String
            nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float
                                       ratio) {
        String flagIdKey = "flagId";
        String functionTypeKey = "functionType";
        String nameSpaceKey = "nameSpace";
        String aspectXKey = "aspectX";
        String aspectYKey = "aspectY";
        String xLengthKey = "xLength";
        String yLengthKey = "yLength";
        String typeKey = "type";
        String ratioKey = "ratio";
        SharedPreferencesUtil sharedPref = SharedPreferencesUtil.getInstance();
        // Each value is stored as a string under its parameter's name. Numbers are concatenated
        // with "", so a ratio of 0.8f is stored as "0.8" and nameSpace is passed as null.
        sharedPref.savePictureInfo(flagIdKey, flagId);
        sharedPref.savePictureInfo(functionTypeKey, functionType + "");
        sharedPref.savePictureInfo(nameSpaceKey, nameSpace);
        sharedPref.savePictureInfo(aspectXKey, aspectX + "");
        sharedPref.savePictureInfo(aspectYKey, aspectY + "");
        sharedPref.savePictureInfo(xLengthKey, xLength + "");
        sharedPref.savePictureInfo(yLengthKey, yLength + "");
        sharedPref.savePictureInfo(typeKey, type + "");
        sharedPref.savePictureInfo(ratioKey, ratio + "");
    }


}
