/*
 * Shows a portrait camera preview that decodes QR codes, and also decodes a QR code from a picture
 * picked in the gallery. Both surfaceCreated and onResume lead to initCamera once a preview
 * surface exists and the camera can be used; initCamera opens the camera, creates the decode
 * handler and places the overlay views around the camera's framing rectangle. The decode side
 * reports back through handleDecode and bitmapBright: URL text is opened through ToongineProvider,
 * and other text is returned to the caller. onPause stops the handler and closes the camera, so
 * the next onResume must rebuild both; the flash toggle first reads the battery level from a
 * one-shot broadcast.
 */
package com.syvero.toongine.nativeapi.common.qrcode.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.provider.ToongineProvider;
import com.syvero.toongine.common.utils.ScreenUtil;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.toongine.nativeapi.common.media.audio.record.CheckPermission;
import com.syvero.toongine.nativeapi.common.qrcode.QrcodeScanner;
import com.syvero.toongine.nativeapi.common.qrcode.Result;
import com.syvero.toongine.nativeapi.common.qrcode.ScanActivityHandler;
import com.syvero.toongine.nativeapi.common.qrcode.camera.CameraManager;
import com.syvero.toongine.utils.QrCodeUtil;
import com.syvero.toongine.utils.ToastUtils;

import java.io.IOException;

/**
 * Implements QrcodeScanner so the decode handler can reach the camera manager and this activity's
 * handler, and SurfaceHolder.Callback to learn when the preview surface exists.
 */
public class ScannerActivity extends AppCompatActivity implements QrcodeScanner, SurfaceHolder.Callback {

    /**
     * Extra key under which decoded non-URL text, or the gallery decode result, is put into the
     * launching intent before it is returned.
     */
    public static final String SCAN_CODE_RESULT = "TOONGINE_SCANCODE_RESULT";

    /**
     * Created in initCamera and set to null in onPause; onResume treats null as "camera not
     * running" and starts it again.
     */
    private ScanActivityHandler mHandler;
    /**
     * A new instance is built on each initCamera and closed and cleared in onPause; setOpenLight
     * does nothing while it is null.
     */
    private CameraManager mCameraManager;
    private SurfaceHolder mHolder;

    //相机权限及初始化状态
    private String CAMERA = Manifest.permission.CAMERA;
    /**
     * Set at the start of initCamera and cleared in surfaceDestroyed, so surfaceCreated opens the
     * camera at most once per surface.
     */
    private boolean isInitCamera = false;
    /**
     * Lets onResume choose between opening the camera now and waiting for the surfaceCreated
     * callback.
     */
    private boolean isCameraSurfaceCreate = false;

    private ScanFrameView mScanFrameView;
    private ImageView mScanLine;
    /**
     * Makes the layout adjustment and scan line animation run only for the first camera open in
     * this activity instance.
     */
    private boolean isAdjustView = false;

    private TextView mFlashTextView;
    private ImageView mFlashImageView;
    private LinearLayout mFlashLayout;
    private AlphaAnimation mAppearAnimation;
    /**
     * The dark-scene flash hint is only shown after at least one bright frame: brightness 30 first
     * does nothing, 80 sets this flag, and a later 30 then shows the hint.
     */
    private boolean isFirstShowAlpha = false;
    /**
     * Registered anew on each flash tap and unregistered by itself after its first delivery.
     */
    private BroadcastReceiver mBatteryLevelReceiver;

    private TextView mNoticeTextView, mNetTextView;
    private LinearLayout mOperaLayout;

    private TranslateAnimation translateAnimation;

    /**
     * scan line animation duration in ms
     */
    private static final int SCANLINE_ANIMAL_DURATION = 2000;
    /**
     * bright level at or below which the flash lamp is offered
     */
    private static final int MIN_BRIGHT_LEVEL = 50;
    /**
     * flash lamp  animation duration
     */
    private static final int APPEARANIMATION_DURATION = 800;
    /**
     * flash lamp  animation repeat count
     */
    private static final int APPEARANIMATION_REPEATCOUNT = 2;

    /**
     * flash lamp status
     */
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置布局文件
        setContentView(R.layout.toongine_activity_scanner);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.toongine_activity_scanner, null);
        setContentView(v);
        // Static setup with the application context, run here before initCamera constructs any
        // CameraManager instance.
        CameraManager.init(getApplication());
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_scan_camera);
        mHolder = surfaceView.getHolder();
        mScanFrameView = (ScanFrameView) findViewById(R.id.v_scan_frame_view);
        mScanLine = (ImageView) findViewById(R.id.scan_line);
        mNetTextView = (TextView) findViewById(R.id.tv_scan_network_notice);
        mNoticeTextView = (TextView) findViewById(R.id.tv_scan_notice);
        mFlashLayout = (LinearLayout) findViewById(R.id.ll_flash_show);
        mFlashImageView = (ImageView) findViewById(R.id.iv_scan_flash);
        mFlashTextView = (TextView) findViewById(R.id.tv_scan_flash);
        mOperaLayout = (LinearLayout) findViewById(R.id.ll_scan_operate);
        //点击进入相册
        findViewById(R.id.tv_scan_ablum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        //点击关闭按钮
        findViewById(R.id.iv_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击切换闪光灯
        mFlashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLight();
            }
        });
        // surfaceCreated then performs the permission check and camera start; onResume adds the
        // callback again when no surface exists.
        mHolder.addCallback(this);
    }

    /**
     * 启动闪光灯的渐变动画
     */
    private void startFlashAnimation() {
        // Fades the flash icon from transparent to opaque over 800 ms; a repeat count of 2 plays
        // it three times, and fillAfter keeps it opaque at the end.
        mAppearAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAppearAnimation.setDuration(APPEARANIMATION_DURATION);
        mAppearAnimation.setRepeatCount(APPEARANIMATION_REPEATCOUNT);
        mAppearAnimation.setFillAfter(true);
        mFlashImageView.startAnimation(mAppearAnimation);
    }

    /**
     * 打开闪光灯
     * @param isOpen   true为开启，false 为关闭
     */
    public void setOpenLight(boolean isOpen) {
        // Without a camera manager neither the torch nor the views change. When the torch is on,
        // the flash row stays visible so it can be turned off; when off, the row is hidden until
        // bitmapBright sees a dark frame.
        if(mCameraManager != null) {
            mCameraManager.setTorch(isOpen);
            if (isOpen) {
                mFlashLayout.setVisibility(View.VISIBLE);
                mFlashImageView.setBackground(getResources().getDrawable(R.drawable.toongine_scan_flash_light_open));
                mFlashTextView.setTextColor(getResources().getColor(R.color.c1));
                mFlashTextView.setText(getString(R.string.scan_close_flash));
            } else {
                mFlashLayout.setVisibility(View.GONE);
                mFlashImageView.setBackgroundResource(R.drawable.toongine_scan_flash_light_close);
                mFlashTextView.setTextColor(getResources().getColor(R.color.c20));
                mFlashTextView.setText(getString(R.string.scan_open_flash));
            }
        }
    }

    private synchronized void openLight() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away. A level of 15 or less, or a missing level read as -1, shows a
        // low-battery toast and leaves the torch alone; a higher level flips isOpen.
        mBatteryLevelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                if (current <= 15) {
                    ToastUtils.makeText(ScannerActivity.this,getString(R.string.low_battery),
                            Toast.LENGTH_LONG).show();
                    if (mBatteryLevelReceiver != null) {
                        unregisterReceiver(mBatteryLevelReceiver);
                        mBatteryLevelReceiver = null;
                    }
                } else {
                    isOpen = !isOpen;
                    setOpenLight(isOpen);
                    if (mBatteryLevelReceiver != null) {
                        unregisterReceiver(mBatteryLevelReceiver);
                        mBatteryLevelReceiver = null;
                    }
                }
            }
        };
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatteryLevelReceiver, batteryLevelFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera was closed in onPause, so a torch left on is reset to off and its row hidden.
        if (isOpen) {
            mFlashLayout.setVisibility(View.GONE);
            isOpen = false;
            setOpenLight(isOpen);
        }
        // At API 22 and below there is no runtime permission, so CheckPermission.cameraIsCanUse
        // probes the camera; if it fails, the frame, scan line and operation views are hidden.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!CheckPermission.cameraIsCanUse()) {
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
                showView(false);
                dealCamera(false);
            } else if(mHandler == null) {
                if (isCameraSurfaceCreate) {
                    initCamera();
                } else {
                    mHolder.addCallback(this);
                }
            }
        } else if(mHandler == null) {
            if (isCameraSurfaceCreate) {
                initCamera();
            } else {
                mHolder.addCallback(this);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Above API 22 a missing camera permission is requested first. The last branch is reached
        // when the camera is already initialized or fails the usability probe; it stops the scan
        // line and hides the frame.
        isCameraSurfaceCreate = true;
        String[] permission = new String[]{CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!PermissionsMgr.getInstance().hasAllPermissions(this, permission)) {
                PermissionsMgr.getInstance()
                        .requestPermissionsIfNecessaryForResult(this, permission, null);
            } else if (!isInitCamera && CheckPermission.cameraIsCanUse()) {
                initCamera();
            } else {
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
            }
        } else {
            if (!CheckPermission.cameraIsCanUse()) {
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
            } else if (!isInitCamera) {
                initCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing both flags makes the next surface creation open the camera again.
        isCameraSurfaceCreate = false;
        isInitCamera = false;
    }

    @Override
    public CameraManager getCameraManager() {
        // Null between onPause and the next successful initCamera.
        return mCameraManager;
    }

    @Override
    public Handler getHandler() {
        // Null between onPause and the next successful initCamera.
        return mHandler;
    }

    /**
     * 扫描结束后
     * @param rawResult   扫描的结果
     */
    @Override
    public void handleDecode(Result rawResult) {
        // Text that matches Patterns.WEB_URL or passes URLUtil.isValidUrl is opened through
        // openapp and the scanner closes; any other text, such as a plain numeric code, goes back
        // to the caller. Null or empty text only shows a failure toast, and the activity stays
        // open.
        if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
            //扫描成功回调 传递扫描结果String
            String url = rawResult.getText();
            if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {//是网址
                ToongineProvider.openapp(this, url, null, null, null, null, null);
                finish();
            } else {
                setScanCodeResult(url);
            }
        } else {
            ToastUtils.makeText(this, getString(R.string.scan_code_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param bright 图像的亮度
     *               根据亮度显示闪光灯
     */
    @Override
    public void bitmapBright(int bright) {
        // A brightness of 50 counts as dark and 51 as bright. In the dark the flash hint appears
        // with its fade animation if hidden and a bright frame came earlier; in the light it is
        // hidden again unless the torch is on.
        if (bright <= MIN_BRIGHT_LEVEL) {
            if (mFlashLayout.getVisibility() != View.VISIBLE && isFirstShowAlpha) {
                mFlashLayout.setVisibility(View.VISIBLE);
                startFlashAnimation();
            }
        } else {
            isFirstShowAlpha = true;
            if (!isOpen && mFlashLayout.getVisibility() == View.VISIBLE) {
                mFlashLayout.setVisibility(View.GONE);
                if (mAppearAnimation != null) {
                    mAppearAnimation.cancel();
                }
                mAppearAnimation = null;
            }
        }
    }


    private void showView(boolean boo) {
        // The operation row, notice text and scan line are shown or hidden together.
        mOperaLayout.setVisibility(boo ? View.VISIBLE : View.GONE);
        mNoticeTextView.setVisibility(boo ? View.VISIBLE : View.GONE);
        mScanLine.setVisibility(boo ? View.VISIBLE : View.GONE);
    }

    private void initCamera() {
        // Set before opening, so even a failed open is not retried by surfaceCreated on the same
        // surface; onResume still retries because mHandler stays null.
        isInitCamera = true;
        mCameraManager = new CameraManager(getApplication());
        if (!mCameraManager.isOpen()) {
            try {
                // The preview is bound to the surface holder using the current display rotation.
                // An IOException or RuntimeException is only logged, leaving mHandler null.
                mCameraManager.openDriver(mHolder,getRotationDegrees());
                mCameraManager.setCameraDisplayOrientation(getRotationDegrees(), 0);
                if (mHandler == null) {
                    mHandler = new ScanActivityHandler(this, null, "utf-8", mCameraManager);
                }
                // Positions are computed once; later reopenings after onPause keep the earlier
                // layout.
                if (!isAdjustView) {
                    showView(true);
                    adjustViewForCamera();
                }
            } catch (IOException ioe) {
                Log.e("ScannerActivity",ioe.getMessage());
            } catch (RuntimeException e) {
                Log.e("ScannerActivity",e.getMessage());
            }
        }
    }

    /**
     * 相机打开成功，调整界面在扫描框内
     */
    private void adjustViewForCamera() {
        // Set before the framing rect is checked, so a null rect skips the layout and the scan
        // line animation for the rest of this activity's life.
        isAdjustView = true;
        if (mCameraManager != null) {
            Rect rect = mCameraManager.getFramingRect();
            if (rect != null) {
                mScanFrameView.setCameraFrame(rect);
                FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) mScanLine.getLayoutParams();
                // The scan line is placed at the frame's top-left corner with the frame's width.
                lineParams.topMargin = mScanFrameView.getFrameTop();
                lineParams.leftMargin = mScanFrameView.getFrameLeft();
                lineParams.width = rect.width();
                int titleMargin = ScreenUtil.dp2px(20);
                FrameLayout.LayoutParams operaParams = (FrameLayout.LayoutParams)mOperaLayout.getLayoutParams();
                // The operation row sits 60 dp below the frame bottom, the notice text 20 dp below
                // it, and the flash row 90 dp above it, inside the frame.
                operaParams.topMargin = mScanFrameView.getFrameBottom() + ScreenUtil.dp2px(60);
                FrameLayout.LayoutParams noticeParams = (FrameLayout.LayoutParams)mNoticeTextView.getLayoutParams();
                noticeParams.topMargin = mScanFrameView.getFrameBottom() + titleMargin;
                FrameLayout.LayoutParams flashLinearParams = (FrameLayout.LayoutParams)mFlashLayout.getLayoutParams();
                flashLinearParams.topMargin = mScanFrameView.getFrameBottom() - ScreenUtil.dp2px(90);
                FrameLayout.LayoutParams netParams = (FrameLayout.LayoutParams)mNetTextView.getLayoutParams();
                // Centres the network notice vertically in the frame: with frame top 300, rect
                // height 600 and titleMargin 40 px it gets 300 + (300 - 40) = 560.
                netParams.topMargin = mScanFrameView.getFrameTop() + (rect.height() / 2 - titleMargin);
                scanLineStartAnim();
            }
        }
    }

    /**
     * 启动扫描线的动画
     */
    private void scanLineStartAnim() {
        // TranslateAnimation takes pixel offsets from the view's laid-out position, so the line
        // moves from its Y down by the frame height. It sweeps linearly over 2000 ms and restarts
        // without end.
        translateAnimation = new TranslateAnimation(mScanLine.getX(), mScanLine.getX(),
                mScanLine.getY(), mScanFrameView.getFrameHeight());
        translateAnimation.setDuration(SCANLINE_ANIMAL_DURATION);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        mScanLine.startAnimation(translateAnimation);
    }

    public void dealCamera(boolean b) {
        if (translateAnimation != null) {
            // Shows the scan line and restarts its animation, if one was created by
            // adjustViewForCamera.
            mScanLine.setVisibility(View.VISIBLE);
            translateAnimation.start();
        }
    }

    /**
     * 获取旋转的角度 对应的就是 0,90,180 270
     */
    private int getRotationDegrees() {
        int degrees = 0;
        // Turns the Surface.ROTATION_* constant into degrees; case 0 is ROTATION_0, and any other
        // value leaves degrees at 0.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        return degrees;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera is closed, since it works through
        // mCameraManager; clearing it makes onResume start the camera again.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;
        // When no surface exists, the callback is removed here, and onResume adds it back.
        if (!isCameraSurfaceCreate) {
            mHolder.removeCallback(this);
        }
    }

    /**
     * 调用系统图库来实现相册功能
     */
    private void selectPic() {
        // Opens any app that can pick an image; onActivityResult handles every OK result, whatever
        // its request code.
        Intent innerIntent = new Intent();
        innerIntent.setType("image/*");
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(innerIntent, 1002);
    }

    /**
     * 获取返回的图片
     * @param requestCode  请求码
     * @param resultCode  返回码
     * @param data   返回的数据，包含所选图片的Uri
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver resolver = getContentResolver();
        // The chosen image is decoded with QrCodeUtil and its result is returned directly, without
        // the URL check used for camera scans. A failed load is printed, and the activity stays
        // open.
        if (resultCode == RESULT_OK) {
            try {
                Uri originalUri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                if (bitmap != null) {
                    // 解析图片中的二维码
                    QrCodeUtil QrCodeUtil = new QrCodeUtil();
                    String result = QrCodeUtil.decodeBitmap(bitmap);
                    setScanCodeResult(result);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setScanCodeResult(String result) {
        // The result goes into the intent that started this activity and is returned with result
        // code 1001, not RESULT_OK, so callers must compare against 1001.
        Intent intent = getIntent();
        intent.putExtra(SCAN_CODE_RESULT, result);
        setResult(1001, intent);
        finish();
    }
}
