/*
 * A full-screen camera screen that captures one photo and returns it as an image-list result.
 * Callers use launchForResult, which passes a source and an optional crop aspect. A capture
 * arrives in onCameraStopped, is decoded and rotated, and is shown for review. On submit, the card
 * source clips the mask region and returns at once with result code 1200. The avatar source
 * instead saves the full image and hands it to CropImgActivity, whose result is wrapped or
 * forwarded in onActivityResult. The camera is chosen 200 ms after each resume, after the
 * permission check on newer versions. The mask is sized 200 ms after setup from the preview size
 * recorded by a layout listener.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.bean.CSTAuthModuleImageUrlBean;
import base.bean.CSTAuthModuleImageUrlListBean;
import base.utils.CSTAuthModuleScreenUtil;
import base.utils.CSTAuthModuleThreadPool;
import base.utils.CSTAuthModuleToastUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.DensityUtils;
import com.syvero.toonauth.authentication.utils.ImgUtils;
import com.syvero.toonauth.authentication.view.dialog.CameraPopupWindow;
import com.syvero.toonauth.authentication.view.widget.CameraPreviewView;
import com.syvero.toonauth.authentication.view.widget.MaskView;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认证件基本信息:  源1：卡证， 源2：头像
 * 通过 aspectX(横)、aspectY（纵）设置crop图片的大小
 * 通过 source 设置crop图片的来源 123  124
 * 通过 imageUrlListBean 返回crop完成之后的bean集合
 */
public class BJCameraActivity extends CSTAuthModuleBaseTitleActivity implements CameraPreviewView.OnCameraStatusListener {
    /**
     * This is the key for the returned list extra. It is also the key read back as a String from
     * the crop screen's result in onActivityResult.
     */
    public static final String PICDATA = "imageUrlListBean";
    public static final String SOURCE = "source";
    /**
     * 123 selects the card flow, with the mask, the close button and a clipped save. 124 selects
     * the avatar flow, with the camera-switch button and a crop step.
     */
    public static final int FROM_KAZHENG = 123;
    public static final int FROM_AVATAR = 124;


    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    public static final String FILE_PERMISSION = "rw";

    //路径

    private String filepath;

    /**
     * The aspect extras are added only when both values are positive; otherwise initDataFromFront
     * falls back to 141 and 225. The source is always put, which keeps initDataFromFront from
     * throwing.
     */
    public static void launchForResult(Activity activity, int aspectX, int aspectY, int requestCode, int source) {
        Intent intentCamera = new Intent(activity, BJCameraActivity.class);
        if (aspectX > 0 && aspectY > 0) {
            intentCamera.putExtra(ASPECT_X, aspectX);
            intentCamera.putExtra(ASPECT_Y, aspectY);
        }
        intentCamera.putExtra(SOURCE, source);
        activity.startActivityForResult(intentCamera, requestCode);
    }

    private CameraPreviewView surfaceview;
    private ImageView btn_capture;
    private ImageView imageView;
    private ImageView btn_submit;
    private ImageView back;
    private ImageView iv_close;
    private ImageView iv_camera;
    /**
     * Holds the rotated capture, shown in imageView for review and saved on submit. It is recycled
     * only in onDestroy.
     */
    private Bitmap originalPicture;
    private RelativeLayout rl_btn;
    private CameraPopupWindow cameraPopupWindow;
    /**
     * The mask size in pixels, set by calculateMaskViewXY: X is derived from the preview height
     * and Y from the preview width.
     */
    private float maskViewX;
    private float maskViewY;
    private MaskView maskView;
    /**
     * Filled by the global layout listener on surfaceview and zero until the first layout pass.
     */
    private float surfaceviewWidth;
    private float surfaceviewHeight;
    /**
     * The rotation handed to ImgUtils.saveBitmap for card captures; avatar saves pass -1 instead.
     */
    private int takeRotate = 270;
    private CSTAuthModuleImageUrlListBean imageUrlListBean;
    private float aspectX;
    private float aspectY;

    private final int DEFAULT_ASPECTX = 141;
    private final int DEFAULT_ASPECTY = 225;

    private final int DEFAULT_SOURCE = -1;

    private int source = DEFAULT_SOURCE;
    /**
     * True until the first capture. The close popup's confirm button uses it to decide whether
     * there is a review state to leave.
     */
    private boolean isStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersive, translucent and full-screen flags are set before super.onCreate.
        // requestWindowFeature must also run before any content is set, or the framework throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (this.getIntent() != null) {
            aspectX = this.getIntent().getIntExtra(ASPECT_X, DEFAULT_ASPECTX);
            aspectY = this.getIntent().getIntExtra(ASPECT_Y, DEFAULT_ASPECTY);
            source = this.getIntent().getIntExtra(SOURCE, DEFAULT_SOURCE);
            // A missing source extra leaves the -1 sentinel, so a launch not made through
            // launchForResult fails here immediately.
            if (source == DEFAULT_SOURCE) {
                throw new RuntimeException("请使用BJCameraActivity.launchForResult启动BJCameraActivity");
            }
        }
        // A fresh empty list is made per launch, and goback appends at most one bean to it.
        imageUrlListBean = new CSTAuthModuleImageUrlListBean();
        List<CSTAuthModuleImageUrlBean> imageUrlBeans = new ArrayList<>();
        imageUrlListBean.setImageUrlBeans(imageUrlBeans);
    }

    private void calculateMaskViewXY() {


        // Example with a 1080 by 1920 preview, rl_btn 300 px, iv_close 120 px, 50 dp at 150 px and
        // the default aspect. maskViewX = 1920 - 300 - 120 = 1500 and maskViewY = 1080 - 300 =
        // 780. The ratio 1.92 exceeds 225/141 ≈ 1.60, so maskViewX shrinks to 780 × 1.60 ≈ 1245.
        maskViewX = surfaceviewHeight - rl_btn.getHeight() - iv_close.getHeight();

        // Removes 50 dp from each side of the preview width.
        maskViewY = surfaceviewWidth - DensityUtils.dip2px(this, 50) * 2;
        float maskViewRatio = maskViewX / maskViewY;
        float aspectRatio = aspectY / aspectX;
        //相机view的 宽大于 需要crop的image 的宽
        if (maskViewRatio > aspectRatio) {
            maskViewX = maskViewY * aspectRatio;
        } else if (maskViewRatio < aspectRatio) { //相机view的 高大于 需要crop的image 的高
            // Here the other side is fitted instead: Y = X × 141 / 225 with the defaults. When the
            // two ratios are equal, neither branch runs and both values stay as computed.
            maskViewY = aspectX * maskViewX / aspectY;
        }

    }

    @Override
    protected void onPause() {
        // The camera is released whenever the screen leaves the foreground, and onResume selects
        // one again after its 200 ms delay.
        surfaceview.releaseCamera();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public BJCameraActivity() {

    }

    //隐藏header，因为我们需要全屏
    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(View.GONE);
        }
        return null;

    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_rect_camera, null);
        surfaceview = (CameraPreviewView) mView.findViewById(R.id.surface_view);
        // Tapping the preview triggers autofocus. The outcome reaches onAutoFocus, which ignores
        // it.
        surfaceview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                surfaceview.autoFocus();
            }
        });
        rl_btn = (RelativeLayout) mView.findViewById(R.id.rl_btn);
        imageView = (ImageView) mView.findViewById(R.id.image_view);
        btn_capture = (ImageView) mView.findViewById(R.id.btn_capture);
        btn_submit = (ImageView) mView.findViewById(R.id.btn_submit);
        back = (ImageView) mView.findViewById(R.id.btn_back);
        iv_close = (ImageView) mView.findViewById(R.id.iv_close);
        maskView = (MaskView) mView.findViewById(R.id.mask_view);
        iv_camera = (ImageView) mView.findViewById(R.id.iv_camera);

        // The visible controls follow source; for any other value the layout defaults remain.
        if (source == FROM_KAZHENG) {
            maskView.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else if (source == FROM_AVATAR) {
            maskView.setVisibility(View.GONE);
            iv_camera.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }
        // The listener stays registered, so the stored size is refreshed on every layout pass.
        // calculateMaskViewXY reads whatever value was stored last.
        surfaceview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                surfaceviewWidth = surfaceview.getWidth();
                surfaceviewHeight = surfaceview.getHeight();
            }
        });
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After 200 ms, versions above LOLLIPOP_MR1 first request the CAMERA runtime permission
        // and select the camera in onPermissionGranted. Older versions select the camera directly,
        // with the same mapping of avatar to false and card to true.
        CSTAuthModuleThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requestPermissions(Manifest.permission.CAMERA);
                } else {
                    if (source == FROM_AVATAR) {
                        surfaceview.setCameraFront(false);
                    } else if (source == FROM_KAZHENG) {
                        surfaceview.setCameraFront(true);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        // Captured image bytes come back through this listener in onCameraStopped.
        surfaceview.setOnCameraStatusListener(this);

        btn_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (surfaceview != null) {
                    surfaceview.takePicture();
                }
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches camera by negating the current isCameraFront flag.
                surfaceview.setCameraFront(!surfaceview.isCameraFront);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes from review back to live preview and reopens the camera. isStart stays
                // false, and originalPicture is overwritten by the next capture.
                imageView.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                surfaceview.setVisibility(View.VISIBLE);
                btn_capture.setVisibility(View.VISIBLE);
                if (source == FROM_AVATAR) {
                    //如果是头像来的照相机，需要显示摄像头旋转按钮
                    iv_camera.setVisibility(View.VISIBLE);
                }
                surfaceview.openCamera();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card flow saves the mask region of the displayed image, rotated by
                // takeRotate, and returns at once. The avatar flow saves the full bitmap and waits
                // for the crop screen's result.
                if (source == FROM_KAZHENG) {
                    filepath = savePic(originalPicture, true, takeRotate);
                    CSTAuthModuleImageUrlBean imageUrlBean = new CSTAuthModuleImageUrlBean();
                    imageUrlBean.setLocationUrl(filepath);
                    goback(imageUrlBean);
                } else if (source == FROM_AVATAR) {
                    filepath = savePic(originalPicture, false, -1);
                    // Request code 2006 is passed, but onActivityResult does not check request
                    // codes. The aspect values were read as ints, so the casts lose nothing.
                    CropImgActivity.launchForResult(BJCameraActivity.this, (int) aspectX , (int) aspectY , 2006, 2006, filepath);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap of iv_close.
                cameraPopupWindow = new CameraPopupWindow(BJCameraActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_dialog_cancle) {
                            //直接返回
                            cameraPopupWindow.dismiss();
                            finish();
                        } else if (id == R.id.tv_dialog_confirm) {
                            //关闭弹出框，返回重拍；
                            if (isStart) {
                                cameraPopupWindow.dismiss();
                            } else {
                                // After a capture, confirm resets the views to live preview and
                                // reopens the camera, much like the back button. iv_close is
                                // visible only in the card flow, so iv_camera needs no change
                                // here.
                                cameraPopupWindow.dismiss();
                                imageView.setVisibility(View.GONE);
                                btn_submit.setVisibility(View.GONE);
                                surfaceview.setVisibility(View.VISIBLE);
                                back.setVisibility(View.GONE);


                                btn_capture.setVisibility(View.VISIBLE);
                                surfaceview.openCamera();
                            }
                        }
                    }
                });
                cameraPopupWindow.showAtLocation((View) findViewById(R.id.rl_camera), Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // The screen finishes without setResult, so the caller gets the default canceled result
        // with no data.
        CSTAuthModuleToastUtil.showTextViewPrompt(getApplicationContext(), getString(R.string.refuse_camera_permission_tips));
        finish();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //延迟拿宽高。
        CSTAuthModuleThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both calls use the sizes stored by the layout listener; if no layout pass has
                // run within the 200 ms, they are still zero.
                calculateMaskViewXY();
                maskView.setMaskSize(maskViewX, maskViewY, surfaceviewWidth, surfaceviewHeight, iv_close.getHeight(), rl_btn.getHeight());
            }
        }, 200);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        if (source == FROM_AVATAR) {
            surfaceview.setCameraFront(false);
        } else if (source == FROM_KAZHENG) {
            surfaceview.setCameraFront(true);
        }
    }

    /**
     * Appends the bean and returns the list under PICDATA with result code 1200, not RESULT_OK. If
     * the list or the bean is null, the screen closes without setting a result.
     */
    private void goback(CSTAuthModuleImageUrlBean imageUrlBean) {
        Intent intent = new Intent();
        if (imageUrlListBean != null && imageUrlBean != null) {
            imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
            intent.putExtra(PICDATA, imageUrlListBean);
            setResult(1200, intent);
        }
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled here. RESULT_OK with data carries a path string, which is
        // wrapped and returned through goback. A 1200 result is passed through unchanged, and
        // other codes that carry data leave this screen open.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                filepath = data.getStringExtra(PICDATA);
                CSTAuthModuleImageUrlBean imageUrlBean = new CSTAuthModuleImageUrlBean();
                imageUrlBean.setLocationUrl(filepath);
                goback(imageUrlBean);
            } else if (resultCode == 1200) {
                setResult(1200, data);
                finish();
            }
        } else {
            //直接返回
            setResult(RESULT_OK);
            // This path reports RESULT_OK with no data, unlike goback's 1200, so a caller must
            // check the code before reading PICDATA.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is kept for display until the screen is destroyed.
        if (originalPicture != null) {
            originalPicture.recycle();
        }
        surfaceview.releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCameraStopped(byte[] data) {
        // Enters review mode: the rotated bitmap replaces the preview, capture is hidden, submit
        // and back appear, and isStart becomes false.
        originalPicture = rotate(data);
        isStart = false;
        imageView.setImageBitmap(originalPicture);

        imageView.setVisibility(View.VISIBLE);

        btn_capture.setVisibility(View.INVISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        surfaceview.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        if (source == FROM_AVATAR) {
            iv_camera.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAutoFocus(boolean success) {

    }

    private Bitmap rotate(byte[] data) {
        // The bytes are decoded as one encoded image into a full-size bitmap before any transform.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.reset();

        // When isCameraFront is true, the image is rotated by the preview degree. Otherwise it is
        // rotated by 360 minus that degree and then mirrored; postScale follows postRotate, so the
        // flip applies to the already rotated image.
        if (surfaceview.isCameraFront) {
            matrix.postRotate(surfaceview.getCameraPreviewDegree());
        } else {
            matrix.postRotate(360 - surfaceview.getCameraPreviewDegree());
            matrix.postScale(-1, 1);   //镜像水平翻转
        }

        // Scales to 70% only when the width exceeds three times the screen height in pixels. With
        // heightPixels 1280, a width of 4000 gives 3.125 and ends about 2800 wide, while 3000
        // gives 2.34 and stays full size.
        if ((float) bitmap.getWidth() / (float) CSTAuthModuleScreenUtil.heightPixels > 3) {
            matrix.postScale(0.7f, 0.7f); //长和宽放大缩小的比例
        }
        Bitmap mbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The decoded bitmap is recycled once createBitmap has produced the transformed copy.
        bitmap.recycle();
        return mbitmap;
    }

    /**
     * 截图
     *
     * @return 遮罩区域内的图片
     */
    public Bitmap clip() {
        // Renders the image view at its on-screen size, so the clip is in view pixels rather than
        // camera resolution.
        Bitmap source = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        imageView.draw(canvas);
        // The MaskView rectangle must lie inside this bitmap, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(source, (int) maskView.startX, (int) maskView.startY, (int) maskView.xLength, (int) maskView.yLength);
        return bitmap;
    }

    /**
     * 截取图片操作
     *
     * @param data 原图
     * @param isClip  是否裁剪
     * @param picRotate 旋转角度
     */
    private String savePic(Bitmap data, boolean isClip, int picRotate) {
        String imagePath;
        if (isClip) {
            Bitmap clip = clip();
            // Both branches save as JPEG at quality 100 and pass picRotate through unchanged.
            imagePath = ImgUtils.saveBitmap(clip, Bitmap.CompressFormat.JPEG, 100, picRotate);
        } else {
            imagePath = ImgUtils.saveBitmap(data, Bitmap.CompressFormat.JPEG, 100, picRotate);
        }

        // The passed bitmap (originalPicture) is still shown by imageView, so it is kept here and
        // recycled in onDestroy.
        return imagePath;
    }
}
