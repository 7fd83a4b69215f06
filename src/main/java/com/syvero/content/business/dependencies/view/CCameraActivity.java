/*
 * Takes a photo with the system camera through CameraUtils, can pass it to a crop step, and then
 * either uploads the image or returns its local path to the caller. initDataFromFront reads the
 * launch extras and works out the crop size. initDataForActivity builds the cache paths and asks
 * for the camera permission, and once it is granted the camera opens with request code 2.
 * onActivityResult sends camera results (code 2) and crop results (code 3) into compression,
 * upload or return, and returned data travels in an ImageUrlListBean under the PICDATA key with
 * result code 1200.
 */
package com.syvero.content.business.dependencies.view;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.util.CameraUtils;
import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.util.compress.CompressConfig;
import com.syvero.content.business.util.compress.CompressOutput;
import com.syvero.content.business.util.compress.PicCompressUtil;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CCameraActivity extends BaseTitleActivity {

    /**
     * Base name from CameraUtils, used for both the capture file and the crop file, so they share
     * one .jpg name in different cache folders.
     */
    private String cameraName;

    private String cameraDir;
    /**
     * Set in initDataForActivity; onPermissionGranted only opens the camera once this and
     * cameraDir are non-empty.
     */
    private String cameraPath;
    /**
     * Only assigned when isCrop is true, so it stays null when no crop is requested.
     */
    private String cropPath;
    //图片上传的地址
    private String ServerUrl = "http://upload-host.example/upload/profile";
    //拍照之后是否需要剪裁
    private boolean isCrop = false;
    //是否需要上传图片，默认为0（上传）
    private int isSubmit = 0;
    //剪裁的图片宽度
    private int picCropWidth = 0;
    //剪裁图片的高度
    private int picCropHeight = 0;
    //图片放大的倍数
    private int aspectX = 0;
    /**
     * Read together with aspectX, and only when isCrop is set; a missing extra reads as 0, which
     * onActivityResult treats as no ratio given.
     */
    private int aspectY = 0;
    //图片上传的压缩比例
    private int DEFAULT_QUALITY = 55;
    //图片是否压缩
    private int scaleWidth = 1;//横向压缩比例要使压缩比率smaller限制图片大小
    /**
     * Both divisors stay 1 unless judgePicWidthHeight finds the requested size larger than the
     * screen.
     */
    private int scaleHeight = 1;//纵向压缩比例要使压缩比率smaller限制图片大小

    /**
     * Extra keys read in initDataFromFront; the boolean under QUALITY is stored into the static
     * COMPRESS_SIZE, so every instance shares that value.
     */
    public static final String ISCROP = "isCrop";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";
    public static final String SERVERURL = "ServerUrl";
    public static final String ISSUBMIT = "isSubmit";
    public static final String PICCROPWIDTH = "picCropWidth";
    public static final String PIC_CROP_HEIGHT = "picCropHeight";
    public static final String QUALITY = "quality";//压缩
    /**
     * 压缩图片
     */
    public static boolean COMPRESS_SIZE = true;
    //将图片数据传递给上一个页面
    public static final String PICDATA = "imageUrlListBean";
    /**
     * Created with an empty list in initDataFromFront; goback appends to it, and backData fills
     * its first entry or appends one.
     */
    private ImageUrlListBean imageUrlListBean;


    /**
     * Missing int extras read as 0: a zero width becomes the screen width and a zero height copies
     * the width. A width above the screen width, or any nonzero height, gets a divisor, and the
     * larger divisor then divides both sides to keep the ratio roughly. Example: width 2000 and
     * height 1000 on a 1080x1920 screen give scaleWidth 2 and scaleHeight 1, so the crop becomes
     * 1000x500.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null){
            isCrop = getIntent().getExtras().getBoolean(ISCROP);
            if (isCrop){
                aspectX = getIntent().getExtras().getInt(ASPECT_X);
                aspectY = getIntent().getExtras().getInt(ASPECT_Y);
            }
            // Overrides the default only when the extra is present.
            if (getIntent().getExtras().getString(SERVERURL) != null)
                ServerUrl = getIntent().getExtras().getString(SERVERURL);
            isSubmit = getIntent().getExtras().getInt(ISSUBMIT);
            picCropWidth = getIntent().getExtras().getInt(PICCROPWIDTH);
            picCropHeight = getIntent().getExtras().getInt(PIC_CROP_HEIGHT);
            COMPRESS_SIZE = getIntent().getExtras().getBoolean(QUALITY);
            if (picCropWidth == 0){
                picCropWidth = ScreenUtils.widthPixels;
            }else if (picCropWidth > ScreenUtils.widthPixels){
                //判断缩放比例
                scaleWidth = judgePicWidthHeight(picCropWidth, ScreenUtils.widthPixels);
            }
            if (picCropHeight == 0){
                // A height of zero gives a square crop matching the width.
                picCropHeight = picCropWidth;
            }else {
                //判断缩放比例
                scaleHeight = judgePicWidthHeight(picCropHeight, ScreenUtils.heightPixels);
            }
        }
        // Integer division truncates, so an odd side loses its remainder, e.g. 1001 / 2 gives 500.
        if (!(scaleHeight == 1 && scaleWidth == 1)){
            //按较大的缩放比例同时缩小宽高
            int smaller;
            if (scaleWidth > scaleHeight){
                smaller = scaleWidth;
            }else {
                smaller = scaleHeight;
            }
            picCropWidth /= smaller;
            picCropHeight /= smaller;
        }
        imageUrlListBean = new ImageUrlListBean();
        List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
        imageUrlListBean.setImageUrlBeans(imageUrlBeans);
    }

    /**
     * 缩放比例
     */
    private int judgePicWidthHeight(int enterLength, int length) {
        // Returns 1 when enterLength already fits, or else the smallest divisor from 2 upward that
        // brings it to length or below. Example: 2500 against 1080 tries 2 (1250, too big), then 3
        // (833), and returns 3.
        int scale = 1;
        int x;
        // The loop condition never changes inside the body, so the loop ends only through the
        // break.
        while (enterLength > length) {
            scale++;
            x = enterLength / scale;
            if (x <= length)
                break;
        }
        return scale;
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // Hides the base header and returns no Header object.
        if (headerLayout != null)
            headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // Returns null, so no content view is supplied from here while the camera and crop screens
        // run.
        setHeaderVisibility(View.GONE);

        return null;
    }

    /**
     * 此方法中执行初始化工作，例如：显示loadingView，请求数据等
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        cameraName = CameraUtils.getIntance().getCameraName();
        cameraDir = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/";
        cameraPath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/" + cameraName + ".jpg";
        if (isCrop) {
            cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
        }
        // Above API 22 the camera permission is requested at runtime and the outcome comes back
        // through onPermissionGranted or onPermissionDenied; older versions open the camera at
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(Manifest.permission.CAMERA);
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        // Request code 2 is the one onActivityResult checks for a camera result.
        CameraUtils.getIntance().takePhoto(cameraDir, cameraPath, this, 2);
    }

    @Override
    public void onPermissionDenied(List<String> denyPermissions) {
        if (denyPermissions != null && !denyPermissions.isEmpty()) {
            // Checks the actual permission state, because the denied list may name other
            // permissions; the screen closes only when the camera permission is missing.
            if (!PermissionsMgr.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
                ToastUtil.showTextViewPrompt(getString(R.string.refuse_camera_permission_tips));
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onPermissionGranted(List<String> grantPermissions) {
        // grantPermissions must be non-null, since isEmpty is called on it.
        if (!TextUtils.isEmpty(cameraDir)
                && !TextUtils.isEmpty(cameraPath)
                && !grantPermissions.isEmpty()) {
            if (grantPermissions.contains(Manifest.permission.CAMERA)) {
                openCamera();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * activity的回调事件
     *
     * @param requestCode 请求码
     * @param resultCode  响应吗
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With isCrop the photo goes to the crop first and comes back as request code 3. Without it
        // the compressed result path is used here, but the crop branch below uploads getOriginPath
        // instead.
        if (resultCode == RESULT_OK && requestCode == 2 && isCrop) {//相机返回，剪裁
            // A caller that gave only a width and height gets a crop frame of that ratio.
            boolean hasAspect = aspectX > 0 && aspectY > 0;
            // Reads the capture at cameraPath and writes the crop to cropPath; picCropWidth and
            // picCropHeight give the output size, and request code 3 sends the result back to the
            // branch below.
            com.syvero.tuser.common.base.view.camera.CameraUtils.getIntance().startPhotoZoom(new File(cameraPath),
                    Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                    hasAspect ? aspectX : picCropWidth, hasAspect ? aspectY : picCropHeight,
                    picCropWidth, picCropHeight, this, 3);
        } else if (resultCode == RESULT_OK && requestCode == 2) {//相机返回
            File file = new File(cameraPath);
            // The dialog stays up during the async compression; each callback either dismisses it
            // or passes it on to dealFile.
            showLoadingDialog(true);
            List<String> files = new ArrayList<>();
            files.clear();
            files.add(file.getPath());
            PicCompressUtil.toFilesAsync(files, CompressConfig.getDefault(this), new PicCompressUtil.CompressCallback() {
                @Override
                public void onSuccess(List<CompressOutput> result) {
                    if (result != null && result.size() > 0){
                        dealFile(result.get(0).getResultPath());
                    }else {
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFail(Throwable throwable, String state) {
                    dismissLoadingDialog();
                }
            }, 2);
        } else if (resultCode == RESULT_CANCELED && requestCode == 2) {//相机cancel
            // A cancelled camera closes the screen without setting a result.
            finish();
            overridePendingTransition(0, 0);
        } else if (resultCode == RESULT_OK && requestCode == 3) {//剪裁图片返回成功
            // Only isSubmit values 0 (compress and upload) and 1 (return the local crop path) are
            // handled.
            if (isSubmit == 0) {
                showLoadingDialog(true);
                List<String> files = new ArrayList<>();
                files.clear();
                files.add(cropPath);
                PicCompressUtil.toFilesAsync(files, CompressConfig.getDefault(this), new PicCompressUtil.CompressCallback() {
                    @Override
                    public void onSuccess(List<CompressOutput> result) {
                        if (result != null && result.size() > 0){
                            ImageUrlBean imageUrlBean = new ImageUrlBean();
                            imageUrlBean.setLocationUrl(result.get(0).getOriginPath());
                            uploadImage(imageUrlBean);
                        }else {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable, String state) {
                        dismissLoadingDialog();
                    }
                }, 2);
            } else if (isSubmit == 1) {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                // Returns the crop file as written, without compressing it.
                imageUrlBean.setLocationUrl(cropPath);
                goback(imageUrlBean);
            }
        } else if (resultCode >= 0) {
            setResult(1200);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void dealFile(String filePath) {
        if (isSubmit == 0) {
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            // The compressed path gets a "//" prefix before it is uploaded or returned.
            imageUrlBean.setLocationUrl("//" + filePath);
            uploadImage(imageUrlBean);
        } else if (isSubmit == 1) {
            // Dismissed here because nothing async follows; the upload path keeps the dialog until
            // the upload callback runs.
            dismissLoadingDialog();
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            imageUrlBean.setLocationUrl("//" + filePath);
            goback(imageUrlBean);
        }
    }

    private void uploadImage(ImageUrlBean imageUrlBean) {
        List<String> urlList;
        // Uploads only when the bean carries a local path.
        if (imageUrlBean != null && imageUrlBean.getLocationUrl() != null) {
            urlList = new ArrayList<>();
            urlList.add(imageUrlBean.getLocationUrl());
            TrendsUploadUtil trendsUploadUtil = new TrendsUploadUtil();
            trendsUploadUtil.uploadToSiyuanCloud(urlList, new OnTrendsUploadListener() {
                @Override
                public void onSuccess(List<String> list) {
                    if (list != null && list.size() > 0) {
                        // Only the first returned URL is used; backData finishes the activity
                        // before the dialog is dismissed below.
                        backData(list.get(0));
                    } else {
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_net_error_toast));
                        finish();
                        overridePendingTransition(0, 0);
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(String s, List<String> list) {
                    dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_net_error_toast));
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_net_error_toast));
                    finish();
                }
            });
        }
    }

    /**
     * 上传成功  将数据返回到上一个页面
     */
    public void backData(String url) {
        // Writes the URL as the http URL of the first list entry, or adds a new entry when the
        // list is empty, then returns the whole bean with code 1200.
        Intent intent = new Intent();
        if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
            if (imageUrlListBean.getImageUrlBeans().size() > 0) {
                imageUrlListBean.getImageUrlBeans().get(0).setHttpUrl(url);
            } else {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                imageUrlBean.setHttpUrl(url);
                imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
            }
        }
        intent.putExtra(PICDATA, imageUrlListBean);
        setResult(1200, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 将图片数据返回到上一个页面
     */
    private void goback(ImageUrlBean imageUrlBean) {
        Intent intent = new Intent();
        // The result and extra are set only when both objects exist; otherwise the screen finishes
        // without a result.
        if (imageUrlListBean != null && imageUrlBean != null) {
            imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
            intent.putExtra(PICDATA, imageUrlListBean);
            setResult(1200, intent);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Clears the path fields when the activity is destroyed.
        cameraName = null;
        cameraDir = null;
        cameraPath = null;
        cropPath = null;
        ServerUrl = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
