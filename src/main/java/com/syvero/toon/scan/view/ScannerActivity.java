/*
 * Runs a portrait QR-code scanning screen: a SurfaceView previews the camera, CameraManager drives
 * the hardware, and a ScanActivityHandler built on that manager is the handler the scanner side
 * reads through getHandler, while decoded results reach the presenter through handleDecode. Camera
 * start-up depends on fields: the preview surface must exist (isCameraSurfaceCreate), permission
 * or a successful probe open must hold, and initialization must not already have run
 * (isInitCamera). onPause tears down the handler and camera, and onResume or surfaceCreated
 * rebuilds them. The presenter receives clicks, activity results and decode results, and calls
 * back into the view methods for dialogs, button images, the torch and the network notice.
 */
package com.syvero.toon.scan.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.syvero.toon.scan.R;
import com.syvero.toon.scan.contract.ScannerContract;
import com.syvero.toon.scan.core.QrcodeScanner;
import com.syvero.toon.scan.core.ScanActivityHandler;
import com.syvero.toon.scan.core.camera.CameraManager;
import com.syvero.toon.scan.presenter.ScannerPresenter;
import com.syvero.toon.scan.router.ScanRouter;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as QrcodeScanner host, presenter view, preview surface callback and click listener for
 * the bottom bar, back arrow and flash button.
 */
public class ScannerActivity extends PermissionActivity implements
        QrcodeScanner, ScannerContract.View, SurfaceHolder.Callback,View.OnClickListener {
    /**
     * Holder of the preview surface; openDriver uses it once surfaceCreated has fired.
     */
    private SurfaceHolder mHolder;

    private ImageView mScanLine;

    private ScanFrameView mScanFrameView;
    // 网络显示框
    private TextView mNetTextView;

    private TextView mNoticeTextView;

    private LinearLayout mFlashLayout;

    private TextView mFlashTextView;

    private ImageView mFlashImageView;

    private CameraManager mCameraManager;

    private ScanActivityHandler mHandler;

    // 是否已经初始化了相机
    private boolean isInitCamera = false;

    /**
     * True while the camera-unavailable prompt in onResume may still be shown; surfaceCreated
     * clears it when it shows the same prompt, and onPause sets it again.
     */
    private boolean isFirstShowDialog = true;

    private ScannerContract.Presenter mPresenter;

    /**
     * Torch state as last set by setOpenLight; bitmapBright keeps the flash button visible while
     * it is true.
     */
    private boolean flashState = false;

    /**
     * Lets the flash button's appear animation run once per dark period; reset when the scene
     * brightens with the torch off, or when the torch is switched off.
     */
    private boolean isFirstShowAlpha = false;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume and onPermissionGranted start the
     * camera only while it holds.
     */
    private boolean isCameraSurfaceCreate;

    private AlphaAnimation mAppearAnimation;

    private TranslateAnimation translateAnimation;
    private RelativeLayout mOperaLayout;
    /**
     * Stores the flag passed to showLoadingDialog; dismissLoadingDialog sets it back to true.
     */
    private boolean cancelAble = true;

    /**
     * Orientation and keep-screen-on are set before super.onCreate and the layout, and
     * CameraManager.init receives the application rather than the activity. The presenter is
     * created before showNetView and initData so its calls back into this view have a target;
     * initData receives the "handleResult" extra, or 1 when it is absent.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 在拍照的时候不会自动锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        View v = View.inflate(this,R.layout.activity_scan,null);
        setContentView(v);
        // 初始化自定义相机
        CameraManager.init(getApplication());
        // 相机SurfaceView
        SurfaceView mSurfaceView = (SurfaceView) this.findViewById(R.id.sv_scan_camera);
        mHolder = mSurfaceView.getHolder();
        mScanFrameView = (ScanFrameView) this.findViewById(R.id.v_scan_frame_view);
        mScanLine = (ImageView) this.findViewById(R.id.scan_line);
        //修改扫描线
        mScanLine.setImageDrawable(getResources().getDrawable(R.drawable.icon_scan_line));
        // 没有网络的时候显示该视图控件
        mNetTextView = (TextView) this.findViewById(R.id.tv_scan_network_notice);
        // 字体提示信息
        mNoticeTextView = (TextView) this.findViewById(R.id.tv_scan_notice);
        // 闪光灯按钮
        mFlashLayout = (LinearLayout) this.findViewById(R.id.ll_flash_show);
        // 闪光灯图标和文字
        mFlashImageView = (ImageView) this.findViewById(R.id.iv_scan_flash);
        mFlashTextView = (TextView) this.findViewById(R.id.tv_scan_flash);
        // 底行操作栏
        mOperaLayout = (RelativeLayout) this.findViewById(R.id.ll_scan_operate);

        findViewById(R.id.ll_scan_qrcode_card).setOnClickListener(this);
        findViewById(R.id.ll_scan_qrcode_app).setOnClickListener(this);
        findViewById(R.id.ll_scan_qrcode_album).setOnClickListener(this);
        findViewById(R.id.iv_scan_back).setOnClickListener(this);
        mFlashLayout.setOnClickListener(this);

        //scan qr code
        mHolder.addCallback(this);
        TextView mQRCodeTitle = (TextView) findViewById(R.id.tv_scan_qrcode_card);
        mQRCodeTitle.getPaint().setFakeBoldText(true);
        TextView mLightTitle = (TextView) findViewById(R.id.tv_scan_qrcode_app);
        mLightTitle.getPaint().setFakeBoldText(true);
        TextView mLocalPic = (TextView) findViewById(R.id.tv_scan_qrcode_album);
        mLocalPic.getPaint().setFakeBoldText(true);

        mPresenter = new ScannerPresenter(this);
        // The no-network notice is shown when no network is available at creation.
        showNetView(!NetWorkUtils.isNetworkAvailable(this));
        // Reads the frame rectangle from ScanFrameView to place the overlay views, and also starts
        // the scan-line animation.
        adjustView();

        mPresenter.initData(getIntent().getIntExtra("handleResult", 1));
    }

    // //////////////////////////////////////////////////////////////////////////////
    // / Override method //
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();

        // A torch left on is switched off and its button hidden; setOpenLight only acts while a
        // CameraManager exists.
        if (flashState) {
            mFlashLayout.setVisibility(View.GONE);
            flashState = false;
            setOpenLight(flashState);
            isFirstShowAlpha = flashState;
        }

        // 设置二维码三个模块的图片
        this.showImage(false, false, false);

        // Without camera permission nothing starts here; onPermissionGranted or surfaceCreated
        // takes over. On API 22 and below there are no runtime permissions, so the camera is
        // probed instead; if the probe fails, the scan line stops, the frame hides and the
        // settings prompt appears, unless surfaceCreated has already shown it since the last
        // pause.
        if(!hasPermission(Manifest.permission.CAMERA)){
            return;
        }

        //当权限授权时，执行扫描
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && !cameraIsCanUse() && isFirstShowDialog) {
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }
            mScanFrameView.setVisibility(View.GONE);
            showOpenPermissionDialog();
            return;
        }
        // A null handler means the camera is not running (first start, after onPause, or after a
        // failed open): start it now if the surface exists, otherwise wait for surfaceCreated.
        if (mHandler == null) {
            if (isCameraSurfaceCreate) {
                initCamera();
            } else {
                mHolder.addCallback(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the driver closes, and the manager is dropped so
        // the next start builds a fresh one.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }

        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;
        if (!isCameraSurfaceCreate) {
            mHolder.removeCallback(this);
        }
        // Re-arms the onResume prompt for the next resume.
        isFirstShowDialog = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result go to the presenter unchanged.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        String permissString = Manifest.permission.CAMERA;
        // Starts only when the camera was granted, nothing is running and the surface already
        // exists; if the surface is not ready yet, surfaceCreated starts the camera instead.
        if(permission.contains(permissString) && mHandler == null && !isInitCamera && isCameraSurfaceCreate){
            initCamera();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        String permissString = Manifest.permission.CAMERA;
        if(permission.contains(permissString)){
            // A denied camera permission leads to the prompt, which can open system settings or
            // close the screen.
            showOpenPermissionDialog();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    // / QrcodeScanner method //
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    public CameraManager getCameraManager() {
        // Both getters return null while the camera is stopped, for example between onPause and
        // the next initCamera.
        return mCameraManager;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void handleDecode(Result obj) {
        // Decoded barcode results are passed to the presenter without any processing here.
        mPresenter.dealResult(obj);
    }

    // //////////////////////////////////////////////////////////////////////////////
    // / SurfaceHolder.Callback method //
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set first so the initCamera checks in onResume and onPermissionGranted see the surface
        // as ready.
        this.isCameraSurfaceCreate = true;
        // Above API 22 the camera needs a runtime permission: request it if missing, otherwise
        // probe the camera and start it once. A failed probe shows the settings prompt and clears
        // isFirstShowDialog so onResume does not repeat it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if(!this.hasPermission(Manifest.permission.CAMERA)){
                requestPermissions(Manifest.permission.CAMERA);
            }else if (!isInitCamera && cameraIsCanUse()) {
                this.initCamera();
            }else{
                this.isFirstShowDialog = false;
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
                showOpenPermissionDialog();
            }
        } else {
            // On API 22 and below permission comes with installation, so only the probe decides
            // between the prompt and starting the camera.
            if (!cameraIsCanUse()) {
                this.isFirstShowDialog = false;
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
                showOpenPermissionDialog();
            } else {
                if (isInitCamera) {
                    return;
                }
                this.initCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing isInitCamera lets the next surfaceCreated start the camera again.
        this.isCameraSurfaceCreate = false;
        isInitCamera = false;
    }

    // //////////////////////////////////////////////////////////////////////////////
    // / View.BaseView method //
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    public void showDialog(String message, String rightButtonText) {
        // The router receives the context, message and right-button text in a map; the value the
        // dialog returns is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("message", message);
        map.put("btnRightContent", rightButtonText);
        AndroidRouter.open("toon", "viewProvider",
                "/dialogUtils", map).call(new Resolve<Integer>() {
            @Override
            public void call(Integer obj) {
            }
        });
    }

    @Override
    public void setPresenter(Object pre) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // The overloads chain down to the three-argument form, which displays nothing and only
        // stores the cancelable flag.
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String title) {
        showLoadingDialog(cancelable,title,null);
    }

    public void showLoadingDialog(boolean cancelable, String title, Map<String, Object> params) {
        cancelAble = cancelable;
    }

    @Override
    public void showNoDataView(int resId, String com, int width, int height) {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void dismissLoadingDialog() {
        // Dismissing only resets the stored flag to its default.
        cancelAble = true;
    }

    // //////////////////////////////////////////////////////////////////////////////
    // / OnClickListener method//
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View view) {
        // Each tappable id maps to one presenter action; the back arrow only finishes the
        // activity.
        int i = view.getId();
        //跳转到我的卡片的二维码界面
        if (i == R.id.ll_scan_qrcode_card) {
            mPresenter.openMyFeedList();

        } else if (i == R.id.ll_scan_qrcode_app) {
            mPresenter.openAppQRCode();

        } else if (i == R.id.ll_flash_show) {
            mPresenter.openLight();

        } else if (i == R.id.ll_scan_qrcode_album) {
            mPresenter.openLocalImage();

        } else if (i == R.id.iv_scan_back) {
            finish();

        }
    }

    @Override
    public void showImage(boolean isMyQRCodeClick, boolean isLightClick, boolean isLocalPicClick) {
        // Each flag picks the pressed or normal icon for one of the three bottom-bar entries;
        // onResume passes all false to reset them.
        findViewById(R.id.iv_scan_qrcode_card).setBackgroundDrawable(
                getClickDrawable(isMyQRCodeClick, R.drawable.icon_scan_card_press, R.drawable.icon_scan_card));

        findViewById(R.id.iv_scan_qrcode_app).setBackgroundDrawable(
                getClickDrawable(isLightClick, R.drawable.icon_scan_app_press, R.drawable.icon_scan_app));

        findViewById(R.id.iv_scan_qrcode_album).setBackgroundDrawable(
                getClickDrawable(isLocalPicClick, R.drawable.icon_scan_album_press, R.drawable.icon_scan_album));
    }

    private Drawable getClickDrawable(boolean isClick, int clickId, int unClickId) {
        // The first id is the pressed drawable, the second the normal one.
        return isClick ? getResources().getDrawable(clickId) : getResources().getDrawable(unClickId);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setOpenLight(boolean isOpen) {
        // While no CameraManager exists, for example after onPause, nothing changes, flashState
        // included.
        if (mCameraManager != null) {
            flashState = isOpen;
            mCameraManager.setTorch(isOpen);
            // Turning on shows the flash button with the open icon and close-flash text; turning
            // off hides it, restores the open-flash text and resets isFirstShowAlpha so a later
            // dark frame can show the button again.
            if (isOpen) {
                isFirstShowAlpha = true;
                mFlashLayout.setVisibility(View.VISIBLE);
                mFlashImageView.setBackground(getResources().getDrawable(R.drawable.icon_scan_flash_light_open));
                mFlashTextView.setTextColor(getResources().getColor(R.color.c1));
                mFlashTextView.setText(getString(R.string.scan_close_flash));
            } else {
                isFirstShowAlpha = false;
                mFlashLayout.setVisibility(View.GONE);
                mFlashImageView.setBackgroundResource(R.drawable.icon_scan_flash_light_close);
                mFlashTextView.setTextColor(getResources().getColor(R.color.c20));
                mFlashTextView.setText(getString(R.string.scan_open_flash));
            }
        }
    }

    @Override
    public void showNetView(boolean bo) {
        // true shows the no-network notice and false hides it; onCreate passes the inverse of
        // network availability.
        if (bo) {
            mNetTextView.setVisibility(View.VISIBLE);
        } else {
            mNetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the handler, frame view, presenter, scan animation, camera and surface callback
        // in turn; each is null-checked because onPause may already have closed the camera.
        if (mHandler != null) {
            mHandler.quitSynchronously();
        }
        mHandler = null;

        if (mScanFrameView != null) {
            mScanFrameView.onDestroy();
        }
        mScanFrameView = null;

        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = null;
        if (translateAnimation != null) {
            translateAnimation.cancel();
        }

        if (mCameraManager != null) {
            mCameraManager.closeDriver();
            mCameraManager = null;
        }

        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        isInitCamera = false;
    }

    @Override
    public void bitmapBright(int flag) {
        // flag is compared with 50. At or below it, say 30, the scene counts as dark and the
        // hidden flash button appears with its blink animation, once until isFirstShowAlpha is
        // reset. Above it, say 80, the button stays while the torch is on; otherwise it is hidden
        // and its animation cancelled.
        if (flag <= 50) {
            if (mFlashLayout.getVisibility() != View.VISIBLE && !isFirstShowAlpha) {
                isFirstShowAlpha = true;
                mFlashLayout.setVisibility(View.VISIBLE);
                startFlashAnimation();
            }
        } else {
            if (flashState) {
                isFirstShowAlpha = true;
                return;
            }
            if (mFlashLayout.getVisibility() == View.VISIBLE) {
                isFirstShowAlpha = false;
                mFlashLayout.setVisibility(View.GONE);
                if (mAppearAnimation != null) {
                    mAppearAnimation.cancel();
                }
                mAppearAnimation = null;
            }
        }
    }

    /**
     * Probes the camera by opening it and writing back its own parameters; any exception marks it
     * unusable. The camera is then released so initCamera can open it again; a failure to release
     * is logged and the probe result is still returned.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        android.hardware.Camera mCamera = null;
        try {
            mCamera = android.hardware.Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }


    /**
     * Result 1 opens system settings and 2 finishes the activity; other values do nothing, and a
     * null promise means no prompt.
     */
    private void showOpenPermissionDialog() {
        CPromise dialogPromise = new ScanRouter().openDialogUtils(this,
                getResources().getString(R.string.scan_permission_title),
                getResources().getString(R.string.scan_camera_permission_prompt),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.scan_permission_setting));

        if (dialogPromise != null) {
            dialogPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    // 去设置
                    if (integer == 1) {
                        new ScanRouter().openSystemSetting(ScannerActivity.this);
                    }
                    if (integer == 2) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * isInitCamera is set before opening so surfaceCreated and onPermissionGranted do not start a
     * second initialization, even if opening then fails. Open failures are swallowed and leave
     * mHandler null, so the next onResume with a live surface retries.
     */
    private void initCamera() {
        isInitCamera = true;
        mCameraManager = new CameraManager(getApplication());
        if (mCameraManager.isOpen()) {
            return;
        }
        try {
            // 打开Camera硬件设备
            mCameraManager.openDriver(mHolder, getRotationDegrees());
            // The same rotation in degrees goes to both openDriver and the display-orientation
            // setter.
            mCameraManager.setCameraDisplayOrientation(getRotationDegrees(), 0);
            if (mHandler == null) {
                // The handler is created once per camera start, with a null second argument and
                // the "utf-8" charset.
                mHandler = new ScanActivityHandler(this, null, "utf-8", mCameraManager);
            }
        } catch (IOException ioe) {
            // 相机打开失败时不做处理
        } catch (RuntimeException e) {
            // 相机打开失败时不做处理
        }
    }

    //获取屏幕旋转角度
    private int getRotationDegrees() {
        // Maps the display rotation constant to degrees, for example ROTATION_90 to 90; any other
        // value leaves 0.
        int result = 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                result = 0;
                break;
            case Surface.ROTATION_90:
                result = 90;
                break;
            case Surface.ROTATION_180:
                result = 180;
                break;
            case Surface.ROTATION_270:
                result = 270;
                break;
        }
        return result;
    }

    // 初始化扫描时光标距离和提示文字距离
    private void adjustView() {
        // All positions come from the scan frame rectangle. For a frame with top 300 px and bottom
        // 900 px, the scan line starts at 300 with the frame's left edge and width, the notice
        // sits 25 dp below 900, the flash button 90 dp above 900 inside the frame, and the network
        // notice at 300 + 300 minus 20 dp, near the frame's vertical middle.
        Rect tempRect = mScanFrameView.getFrameRect();

        FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) mScanLine.getLayoutParams();

        temp.topMargin = tempRect.top;
        temp.leftMargin = tempRect.left;
        temp.width = tempRect.width();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNoticeTextView.getLayoutParams();
        lp.topMargin = tempRect.bottom + ScreenUtil.dp2px(25f);
        mNoticeTextView.setLayoutParams(lp);

        FrameLayout.LayoutParams tempFlashParams = (FrameLayout.LayoutParams) mFlashLayout.getLayoutParams();
        tempFlashParams.topMargin = tempRect.bottom - ScreenUtil.dp2px(90f);
        mFlashLayout.setLayoutParams(tempFlashParams);

        FrameLayout.LayoutParams tempNetParams = (FrameLayout.LayoutParams) mNetTextView.getLayoutParams();
        tempNetParams.topMargin = tempRect.top + tempRect.height() / 2 - ScreenUtil.dp2px(20f);
        mNetTextView.setLayoutParams(tempNetParams);

        scanLineStartAnim();
    }

    // 添加光标动画动作
    private void scanLineStartAnim() {
        mScanLine.setVisibility(View.VISIBLE);
        // TranslateAnimation takes offsets from the view's own position: X stays fixed while Y
        // runs from the line's current Y to the frame height, over 2000 ms at constant speed,
        // repeating until onResume, surfaceCreated or onDestroy cancels it.
        translateAnimation = new TranslateAnimation(mScanLine.getX(),
                mScanLine.getX(), mScanLine.getY(), mScanFrameView.getFrameHeight());
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        mScanLine.startAnimation(translateAnimation);
    }

    // 打开闪光的闪烁动画
    private void startFlashAnimation() {
        // Fades the flash icon from transparent to opaque; a repeat count of 2 gives three 800 ms
        // passes, about 2.4 s, and fillAfter leaves it fully visible.
        mAppearAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAppearAnimation.setDuration(800);
        mAppearAnimation.setRepeatCount(2);
        mAppearAnimation.setFillAfter(true);
        mFlashImageView.startAnimation(mAppearAnimation);
    }

}
