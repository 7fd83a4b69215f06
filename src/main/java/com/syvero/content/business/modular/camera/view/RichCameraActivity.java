/*
 * Full-screen camera screen. It sets up the camera view from the requested operation type, opens
 * the camera once the permission check passes, and returns the outcome through setResult. A photo
 * result carries the saved image path. A video result carries the video path and the path of a
 * saved first frame, both under CameraConfig keys. Permission or camera failures show a
 * non-cancelable dialog that can open app settings or quit. The screen finishes itself every time
 * it stops.
 */
package com.syvero.content.business.modular.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.syvero.content.business.R;
import com.syvero.content.business.modular.camera.JCameraView;
import com.syvero.content.business.modular.camera.config.CameraConfig;
import com.syvero.content.business.modular.camera.listener.ErrorListener;
import com.syvero.content.business.modular.camera.listener.JCameraListener;
import com.syvero.content.business.modular.camera.util.FileUtil;
import com.syvero.content.business.router.ViewModuleRouter;
import com.syvero.content.business.oldeditor.CheckPermission;
import com.solbeto.router.Resolve;

import java.io.File;

public class RichCameraActivity extends Activity {
    /**
     * Intent extra key read by initParams; CameraJumpAssists passes OPERATION_TYPE_PHOTO under it.
     */
    public static final String FLAG_PARAM_OPTIONS = "operationOptions";
    public static final int OPERATION_TYPE_PHOTO = 1;
    public static final int OPERATION_TYPE_VIDEO = 2;
    private JCameraView mJcameraView;
    private int mOperationOptions;
    /**
     * Stops judgeToShowWrongDialog from showing the failure dialog twice, and is reset in onStop.
     * The error listeners call failToRecord directly and do not check it.
     */
    private boolean mIfHasShowDialog;
    /**
     * Created up front; failToRecord creates a new one only if this is null.
     */
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_rich_camera);
        setFullScreen();
        // The order matters: initView looks up the camera view from the layout, and
        // checkPermissions and setListener both use mJcameraView, so they must run after initView.
        initParams();
        initView();
        checkPermissions();
        setListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIfHasShowDialog = false;
        if (mJcameraView != null) {
            // The camera is released and the screen finished, so leaving it ends it rather than
            // pausing it. Leaving includes going home or opening the settings page from the
            // failure dialog.
            mJcameraView.doDestroyCamera();
        }
        quitActivity();
    }

    /**
     * 设置全屏方式
     */
    private void setFullScreen() {
        // From just above Honeycomb up to but not including KitKat, only one plain visibility
        // value is set. From KitKat on, the immersive-sticky flags hide the status and navigation
        // bars and keep the layout stable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // A missing extra gives 0, which initView handles as the photo-or-video mode.
        mOperationOptions = getIntent().getIntExtra(FLAG_PARAM_OPTIONS, 0);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mJcameraView = (JCameraView) findViewById(R.id.camera_view);
        if (mOperationOptions == OPERATION_TYPE_PHOTO) {
            // The feature value and tip text follow the mode: photo gets 257, video gets 258, and
            // any other value gets 259.
            mJcameraView.setFeatures(257);
            mJcameraView.setTip(getString(R.string.content_take_photo));
        } else if (mOperationOptions == OPERATION_TYPE_VIDEO) {
            mJcameraView.setFeatures(258);
            mJcameraView.setTip(getString(R.string.content_take_video));
        } else {
            mJcameraView.setFeatures(259);
            mJcameraView.setTip(getString(R.string.content_take_photo_or_video));
        }
        mJcameraView.setMediaQuality(1600000);
        // Recorded videos are saved to a Video folder under DCIM on external storage.
        mJcameraView.setSaveVideoPath(Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Video");

    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // The camera opens only when CheckPermission.isRecordCanUse returns true. Otherwise the
        // failure dialog is shown, at most once until onStop resets the flag.
        if (CheckPermission.isRecordCanUse()) {
            openCamera();
        } else {
            judgeToShowWrongDialog();
        }
    }

    /**
     * 开启相机
     */
    private void openCamera() {
        mJcameraView.openCamera();
        mJcameraView.onCameraResume();
    }

    /**
     * 判断是否需要展示弹窗
     */
    private void judgeToShowWrongDialog() {
        if (!mIfHasShowDialog) {
            failToRecord();
            mIfHasShowDialog = true;
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mJcameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // The dialog check is posted to the UI thread. The dialog appears only if
                // cameraIsCanUse also reports false.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!CheckPermission.cameraIsCanUse()) {
                            failToRecord();
                        }
                    }
                });
            }

            @Override
            public void AudioPermissionError() {
                // Unlike onError, this shows the dialog straight away, with no recheck and no
                // UI-thread post.
                failToRecord();
            }
        });
        mJcameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The bitmap is saved, its path is returned under RICH_PHOTO_IMG_PATH
                // (parseCameraPic reads it back), and the screen finishes. The bitmap is recycled
                // only after saveBitmap has used it.
                String path = FileUtil.saveBitmap(bitmap);
                Intent intent = new Intent();
                intent.putExtra(CameraConfig.RICH_PHOTO_IMG_PATH, path);
                setResult(RESULT_OK, intent);
                quitActivity();
                bitmap.recycle();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The recording path is passed through unchanged. The first frame is saved to a
                // file, and that file's path goes under RICH_RECORD_VIDEO_IMG_PATH.
                String path = FileUtil.saveBitmap(firstFrame);
                Intent intent = new Intent();
                intent.putExtra(CameraConfig.RICH_RECORD_VIDEO_FILE, url);
                intent.putExtra(CameraConfig.RICH_RECORD_VIDEO_IMG_PATH, path);
                setResult(RESULT_OK, intent);
                quitActivity();
                firstFrame.recycle();
            }

            @Override
            public void quit() {
                quitActivity();
            }
        });
    }

    private void failToRecord() {
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialogNotCancel(this, getString(R.string.content_publish_camera_fail_title), getString(R.string.content_publish_camera_fail_content),
                getString(R.string.content_publish_camera_fail_cancel), getString(R.string.content_publish_camera_fail_confirm), new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Dialog callback codes: 1 opens the system application settings list, 2
                        // finishes this screen, and null or any other value does nothing.
                        if (integer != null) {
                            if (integer == 1) {
                                RichCameraActivity.this.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                            } else if (integer == 2) {
                                quitActivity();
                            }
                        }
                    }
                });
    }

    private void quitActivity() {
        finish();
        // The transition override comes after finish, so the custom exit animations replace the
        // default ones.
        overridePendingTransition(R.anim.content_flat_out, R.anim.push_bottom_out);
    }
}
