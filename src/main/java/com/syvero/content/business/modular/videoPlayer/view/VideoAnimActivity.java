/*
 * Adds the thumbnail display and the transition animations to the video screen. After onCreate,
 * the thumbnail loads from a remote URL through the image loader or from a local file, and is
 * scaled to fit the screen. When animation is enabled it is also enlarged from the launching
 * screen's rectangle, and the end of that animation, or a failed load, posts ANIM_FINISH to the
 * base handler. getVideoWH separately pulls the first frame on a pool thread and posts
 * VIDEO_PREPARE_FINISH; when no frame comes out it deletes a cached file and shows the failure
 * toast. isAnimFinished, bitmap, mWidth and mHeight are shared between these paths, and
 * hidePicAnim plays the reverse animation before finishing.
 */
package com.syvero.content.business.modular.videoPlayer.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.modular.videoPlayer.config.VideoPlayerConfig;
import com.syvero.content.business.modular.videoPlayer.utils.VideoAnimController;
import com.syvero.content.business.modular.videoPlayer.utils.VideoUtils;
import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.tutils.ThreadPool;

import java.io.File;

/**
 * 该类主要用于处理于动画相关的逻辑
 */
public abstract class VideoAnimActivity extends VideoDisplayActivity {
    /**
     * Starts true, so with animation off VIDEO_PREPARE_FINISH starts playback at once. It is set
     * false when a thumbnail is about to be animated, and true again when the animation ends or
     * the load fails.
     */
    protected boolean isAnimFinished = true;//动画是否执行完成的标记
    private VideoAnimController videoAnimController;//动画控制类
    private static final int POST_DELAY_50 = 50;
    protected Bitmap bitmap;

    @Override
    protected void initView(){
        super.initView();
        // When animating, or for any nonzero channel, a black root and a visible black overlay
        // cover whatever a translucent theme would let through until the thumbnail appears.
        if (showAnim || sourceCannel != 0) {
            rootView.setBackgroundColor(Color.BLACK);
            trend_video_black_v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        videoAnimController = new VideoAnimController();
        // Posting defers loading to a later pass of the main loop, after onCreate has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadThumbBitmap();
            }
        });
    }

    @Override
    public boolean isAnimFinished() {
        return isAnimFinished;
    }

    private void loadThumbBitmap() {
        // A null or empty path becomes an empty string so that startsWith can be called. It then
        // goes through the local branch, where a null bitmap ends in onLoadingBitmapFailed via
        // displayThumbPic.
        if (TextUtils.isEmpty(mThumbPath)) {
            mThumbPath = "";
        }
        if (mThumbPath.startsWith(AppContextUtils.getAppContext().getString(R.string.http))) {
            ToonImageLoader.getInstance().loadImage(mThumbPath, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    onLoadingBitmapFailed();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        bitmap = loadedImage;
                        if (showAnim) {
                            // The animation is marked pending before displayThumbPic, so a
                            // VIDEO_PREPARE_FINISH arriving meanwhile waits for it.
                            isAnimFinished = false;
                        }
                        displayThumbPic();
                    } else {
                        onLoadingBitmapFailed();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    onLoadingBitmapFailed();
                }
            });
        } else {
            if (showAnim) {
                isAnimFinished = false;
            }
            bitmap = ContentFileUtil.getBitmap(mThumbPath);
            displayThumbPic();
        }
    }

    /**
     * 图片加载失败有两种情况可能，网络不给力或者图片不存在
     */
    private void onLoadingBitmapFailed() {
        // Once the video is playing, no message is sent. Otherwise the animation counts as done,
        // and ANIM_FINISH lets playback start without a thumbnail if the video is ready.
        if (!isVideoPlaying()) {
            isAnimFinished = true;
            sendMsgAfterLoadImg();
        }
    }


    private void displayThumbPic() {
        if (!mIsActive) {
            return;
        }
        // Returns without sending any message when the screen is inactive or the video is already
        // playing.
        if (isVideoPlaying()) {
            return;
        }
        if (bitmap == null || trend_video_thumbnail == null || rootView == null) {
            onLoadingBitmapFailed();
            return;
        }
        // The fitted size is computed here because showPicAnim passes mWidth and mHeight to the
        // controller as the animation's target size.
        getFixSize(bitmap);
        // The bitmap and black background are applied through the view's queue, so they take
        // effect on the UI thread after pending layout work.
        trend_video_thumbnail.post(new Runnable() {
            @Override
            public void run() {
                trend_video_thumbnail.setImageBitmap(bitmap);
                trend_video_thumbnail.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(Color.BLACK);
            }
        });
        if (showAnim) {
            showPicAnim();
        }
    }

    /**
     * 显示图片放大动画
     */
    private void showPicAnim() {
        // Passes the launching rectangle together with the fitted size. The listener's end
        // callback is what releases playback through ANIM_FINISH.
        videoAnimController.showPicAnim(trend_video_thumbnail, viewWidth, viewHeight,
                mWidth, mHeight, viewLeft, viewTop, new VideoAnimController.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        isAnimFinished = false;
                    }

                    @Override
                    public void onAnimationEnd() {
                        isAnimFinished = true;
                        sendMsgAfterLoadImg();
                    }
                });
    }


    /**
     * 因为SurfaceView有一段时间是黑屏的，所以在这段间内显示图片，所以为了过度的舒缓，这里做了个延时操作
     * 显示完图片后需要调用发送ANIM_FINISH到handle，然后准备视频播放
     */
    private void sendMsgAfterLoadImg() {
        // Message.obtain takes a pooled message, and the handler sees ANIM_FINISH no sooner than
        // 50 ms later.
        Message msg = Message.obtain();
        msg.what = ANIM_FINISH;
        mHandler.sendMessageDelayed(msg, POST_DELAY_50);
    }

    /**
     * 隐藏图片缩小动画
     */
    protected void hidePicAnim() {
        // The surface is hidden and the thumbnail shown, so the shrinking image is the only
        // visible content.
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        if (trend_video_thumbnail != null) {
            trend_video_thumbnail.setVisibility(View.VISIBLE);
        }
        if (videoAnimController != null) {
            videoAnimController.hidePicAnim(trend_video_thumbnail, viewWidth, viewHeight, mWidth,
                    mHeight, viewLeft, viewTop, new VideoAnimController.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                            isAnimFinished = false;
                            // Clearing both backgrounds lets the launching screen appear behind
                            // the shrinking image under the translucent theme.
                            trend_video_black_v.setBackgroundColor(Color.TRANSPARENT);
                            rootView.setBackgroundColor(Color.TRANSPARENT);
                        }

                        @Override
                        public void onAnimationEnd() {
                            isAnimFinished = true;
                            finish();
                            // Passing zero for both animations suppresses the default exit
                            // transition, since the shrink animation already plays that role.
                            overridePendingTransition(0, 0);
                        }
                    });
        } else {
            // Without a controller, for example after onDestroy cleared it, the screen finishes at
            // once.
            isAnimFinished = true;
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 初始化视频的宽高,然后进行播放
     */
    @Override
    protected void getVideoWH() {
        if (!mIsActive) {
            return;
        }
        if (mSurfaceView == null) {
            return;
        }
        //开线程用于获取视频第一帧数据
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap videoBitmap = VideoUtils.createVideoThumbnail(mVideoPath);
                if (videoBitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first frame replaces the thumbnail bitmap, and the fitted size
                            // is recomputed from the frame's own proportions before
                            // VIDEO_PREPARE_FINISH is sent.
                            bitmap = videoBitmap;
                            getFixSize(bitmap);
                            sendMsgAfterLoadVideo();
                        }
                    });
                } else {//对于这种播放不出来的视频，直接将缓存文件删掉
                    // A cache file that gives no frame is deleted before the failure toast is shown.
                    if (isAppCacheFile(mVideoPath)) {
                        ContentFileUtil.deleteFile(mVideoPath);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toastFail();
                        }
                    });
                }
            }
        });
    }

    private boolean isAppCacheFile(String path) {
        // Only the player's own download cache counts; a local or released video stays.
        return !TextUtils.isEmpty(path)
                && path.startsWith(VideoPlayerConfig.DIR_APP_CACHE_VIDEO + File.separator);
    }

    /**
     * 发送VIDEO_PREPARE_FINISH到handle，然后准备视频播放
     */
    private void sendMsgAfterLoadVideo() {
        Message msg = Message.obtain();
        msg.what = VIDEO_PREPARE_FINISH;
        mHandler.sendMessage(msg);
    }

    private void getFixSize(Bitmap b) {
        if (b != null) {
            // A null bitmap never reaches getFixWH and leaves the previous mWidth and mHeight in
            // place; getFixWH itself would return zeros for it.
            int[] wh = VideoUtils.getFixWH(b);
            if (wh.length > 1) {//防止没有成功获取任何数据
                mWidth = wh[0];
                mHeight = wh[1];
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is cleared before super.onDestroy, so any later hidePicAnim call takes
        // its immediate-finish branch.
        videoAnimController = null;
        bitmap = null;
        super.onDestroy();
    }
}
