/*
 * Resolves the video path into a playable local file and builds the SurfaceView that shows it.
 * After initData, loadVideo is posted to mHandler: an empty path shows a failure toast, a path
 * starting with the http string resource is looked up in two local folders before it is
 * downloaded, and any other path is checked as a local file. Each route that finds a file calls
 * initSurfaceView, which replaces the SurfaceView and then calls getVideoWH. initVideoPlay
 * attaches that view to rootView and hands it and mVideoPath to the presenter. mIsActive gates
 * these steps, so nothing is built for an inactive screen.
 */
package com.syvero.content.business.modular.videoPlayer.view;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.modular.videoPlayer.config.VideoPlayerConfig;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;
import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;

/**
 * 播放器界面绘制相关
 */

public abstract class VideoDisplayActivity extends VideoEventActivity {

    /**
     * Replaced on each initSurfaceView call, after the previous instance is removed from rootView.
     */
    protected SurfaceView mSurfaceView;
    protected boolean isDownloading = false;//视频下载中
    protected boolean mIsSurfaceCreated = false;
    /**
     * Set once the surface is attached in initVideoPlay; while it is true, later initVideoPlay
     * calls do nothing.
     */
    protected boolean isAddSurfaceView = false;

    /**
     * Device model compared with Build.MODEL in onVideoPrepare to decide whether the black overlay
     * stays visible.
     */
    private static final String BUILD_MODEL_HONOUR = "DUK-AL 20";

    @Override
    protected void initData() {
        super.initData();
        // Posting defers loadVideo until the current setup pass has returned, instead of running
        // it inside initData.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadVideo();
            }
        });
    }

    abstract void getVideoWH();

    @Override
    public void setSurfaceViewParams(int width, int height) {

    }

    @Override
    public void onVideoDownloadFinish(String path) {
        // An empty path is ignored, so the progress view and isDownloading stay as they were.
        if (!TextUtils.isEmpty(path)) {
            isDownloading = false;
            mCircleProgressView.setVisibility(View.GONE);
            mVideoPath = path;
            // If the screen became inactive during the download, the path is still stored, but no
            // surface is built here.
            if (mIsActive) {
                initSurfaceView();
            }
        }
    }

    @Override
    public void onVideoDownloadProgress(double degree) {
        // Progress is sent to mHandler as message 1000, with the value under the key "degrees",
        // and the handler must read that same key.
        Message message = Message.obtain();
        message.what = 1000;
        Bundle bundle = new Bundle();
        bundle.putDouble("degrees", degree);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public void onVideoDownloadFail() {
        if (mCircleProgressView != null) {
            mCircleProgressView.setVisibility(View.GONE);
        }
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_load_fail));
    }

    /**
     * video 准备状态
     * 显示视频画面，隐藏封面
     */
    @Override
    public void onVideoPrepare() {
        if (mIsActive) {
            if (rootView != null) {
                rootView.setBackgroundColor(Color.BLACK);
            }

            if (trend_video_thumbnail != null) {
                trend_video_thumbnail.setVisibility(View.GONE);
            }

            String model = android.os.Build.MODEL;
            if (trend_video_black_v != null) {
                // Only a device whose model equals BUILD_MODEL_HONOUR keeps the black view
                // visible; every other device hides it along with the thumbnail.
                if (TextUtils.equals(model, BUILD_MODEL_HONOUR)) {
                    trend_video_black_v.setVisibility(View.VISIBLE);
                } else {
                    trend_video_black_v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onSurfaceDestroy() {
        mIsSurfaceCreated = false;
    }

    @Override
    public void onSurfaceViewCreate() {
        mIsSurfaceCreated = true;
    }

    /**
     * 初始化SurfaceView
     */
    protected void initSurfaceView() {
        if (mIsActive) {
            if (mSurfaceView != null) {
                try {
                    // A failure while detaching the old view is caught, so a fresh view is still
                    // created.
                    rootView.removeView(mSurfaceView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mSurfaceView = new SurfaceView(this);
            // With sourceCannel 0 the surface is placed on top of its window, so the window's own
            // views do not cover the video.
            if (sourceCannel == 0) {
                mSurfaceView.setZOrderOnTop(true);
            }
            mSurfaceView.getHolder().setFormat(PixelFormat.UNKNOWN);
            // Called only after the new SurfaceView exists, so it can work on the current
            // instance.
            getVideoWH();
        }
    }

    @Override
    protected void initVideoPlay() {
        if (mIsActive && !isAddSurfaceView) {
            if (mPresenter != null) {
                mPresenter.setVideoSurfaceView(mSurfaceView, true);
                mPresenter.setPrepareVideoPath(mVideoPath);
                // Root taps that would close the screen are ignored briefly while playback starts.
                delayRootViewClickEvent();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                if (mSurfaceView != null) {
                    // Index 0 puts the surface beneath rootView's other children, so the buttons
                    // and thumbnail stay drawn above it.
                    rootView.addView(mSurfaceView, 0, params);
                    isAddSurfaceView = true;
                } else {
                    // The screen closes if there is no surface to attach.
                    finish();
                }
            }

        }
    }

    private void loadVideo() {
        if (TextUtils.isEmpty(mVideoPath)) {
            toastFail();
        } else if (mVideoPath.startsWith(AppContextUtils.getAppContext().getString(R.string.http))) {
            downloadVideo();
        } else {
            loadLocalVideo();
        }
    }

    private void loadLocalVideo() {
        if (ContentFileUtil.fileIsExists(mVideoPath)) {
            initSurfaceView();
        } else {
            toastFail();
        }
    }

    /**
     * 下载视频
     */
    private void downloadVideo() {
        // Both candidate paths reuse the file name taken from the URL: the app video cache is
        // tried first, then the storage folder for videos the user published. For a name "a.mp4",
        // cache/a.mp4 is checked before storage/a.mp4, and a download starts only if neither
        // exists.
        String fileName = ContentFileUtil.getFileName(mVideoPath);
        String releasePath = CommonFilePathConfig.VIDEO_STORAGE_PATH + File.separator + fileName;
        String filePath = VideoPlayerConfig.DIR_APP_CACHE_VIDEO + File.separator
                + fileName;
        if (ContentFileUtil.fileIsExists(filePath)) {
            mVideoPath = filePath;
            initSurfaceView();
        } else if (!TextUtils.isEmpty(releasePath) && ContentFileUtil.fileIsExists(releasePath)) {
            /*如果是自己的且自己发的视频，则使用本地视频。
            如果找不到，且网络可用，则开始下载。
            如果无网络可用，则保持封面，提示用户网络未连接
            */
            mVideoPath = releasePath;
            initSurfaceView();
        } else {
            // With no network only a toast is shown, and the cover stays in place.
            if (!NetWorkUtil.isNetworkAvailable(AppContextUtils.getAppContext())) {
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.common_000_001));
            } else {
                // onVideoDownloadFinish clears this flag and hides the progress view once a path
                // arrives.
                isDownloading = true;
                mCircleProgressView.setVisibility(View.VISIBLE);
                mPresenter.download(mVideoPath);
                rootView.setBackgroundColor(Color.BLACK);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        super.onDestroy();
    }
}
