/*
 * Video playback screen built on VideoAnimActivity that pauses playback when it leaves the
 * foreground and plays again on return. onStop pauses through stopOperation unless isDownloading
 * is set, stops the presenter, and replaces the SurfaceView with a snapshot in the thumbnail view.
 * onStart then reattaches or rebuilds the surface and prepares the video again if a replay was
 * flagged. Back handling chooses between a slide-out close, a delayed hide animation and an
 * immediate close, based on sourceCannel and showAnim.
 */
package com.syvero.content.business.modular.videoPlayer;

import android.graphics.Bitmap;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.modular.videoPlayer.view.VideoAnimActivity;

public class RichVideoActivity extends VideoAnimActivity {
    /**
     * Delay in milliseconds before hidePicAnim runs after a back press.
     */
    private static final int POST_DELAY_50 = 50;
    /**
     * Set only when stopOperation pauses playback, and cleared by onStart once it acts on it. A
     * stop during a download therefore leads to no replay.
     */
    private boolean isNeedReplay = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter == null) {
            // With no presenter nothing can play, so the screen closes through the normal back
            // path.
            onBackEvent();
        } else {
            mPresenter.onResume();
            mIsActive = true;
            if (isNeedReplay) {
                isNeedReplay = false;
                if (mSurfaceView != null) {
                    // The old surface is still here only if clearSurface returned early. Otherwise
                    // it was set to null and initSurfaceView builds a new one.
                    mPresenter.setVideoSurfaceView(mSurfaceView, true);
                    // A position of -1 skips preparing the path again and skips the delayed
                    // root-view click.
                    if (mPresenter.getCurrentPosition() != -1) {
                        mPresenter.setPrepareVideoPath(mVideoPath);
                        delayRootViewClickEvent();
                    }
                } else {
                    initSurfaceView();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsActive = false;
        // Playback is paused first, so isNeedReplay is set before the presenter stops and the
        // surface is torn down.
        stopOperation();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        clearSurface();
    }

    /**
     * 清空surface
     */
    private void clearSurface() {
        // Returns early when either view is missing; a second call does nothing, since
        // mSurfaceView is null by then.
        if (rootView == null || mSurfaceView == null) {
            return;
        }
        try {
            //重新测量SurfaceView的大小及位置
            mSurfaceView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The surface is measured with unspecified specs and laid out at the origin, so it has
            // a size before its drawing cache is read.
            mSurfaceView.layout(0, 0, mSurfaceView.getMeasuredWidth(), mSurfaceView.getMeasuredHeight());
            //创建一个Bitmap
            mSurfaceView.buildDrawingCache();
            //获得Bitmap
            Bitmap bitmap = mSurfaceView.getDrawingCache();
            // The view is removed and isAddSurfaceView cleared, so the next onStart with a replay
            // pending takes the initSurfaceView branch.
            rootView.removeView(mSurfaceView);
            isAddSurfaceView = false;
            mSurfaceView = null;
            if (trend_video_thumbnail == null) {
                return;
            }
            if (bitmap != null) {
                trend_video_thumbnail.setImageBitmap(bitmap);
            }
            // The thumbnail is shown even when no bitmap was taken, with whatever image it already
            // held.
            trend_video_thumbnail.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止播放电影
     */
    private void stopOperation() {
        // While isDownloading is true, playback is left alone and no replay is flagged.
        if (mPresenter != null && !isDownloading) {
            mPresenter.pausePlay();
            isNeedReplay = true;
        }
    }


    /**
     * 返回键监听
     */
    @Override
    protected void onBackEvent() {
        // A sourceCannel of 2 closes with a right slide. Otherwise showAnim chooses between the
        // delayed animated hide and an instant close behind a black overlay.
        if (sourceCannel == 2) {
            closeSelf(R.anim.slide_in_right, R.anim.slide_out_right);

        } else {
            if (showAnim) {
                // isAnimFinished keeps repeated back presses from queueing several hide
                // animations; it is cleared here before the delayed hide is posted.
                if (isAnimFinished) {
                    isAnimFinished = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePicAnim();
                        }
                    }, POST_DELAY_50);
                }
            } else {
                trend_video_black_v.setVisibility(View.VISIBLE);
                closeSelf(0, 0);
            }
        }
    }

    /**
     * 移除所有回调和消息
     */
    private void removeCallbacks() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // The presenter's onStop runs here again, after the call already made in onStop, before
        // the superclass teardown.
        if(mPresenter != null) {
            mPresenter.onStop();
        }
        super.onDestroy();
    }

    /**
     * 关闭页面
     */

    private void closeSelf(int enterAnim, int exitAnim) {
        // Pending handler work, including a queued hidePicAnim, is cleared before finishing, so
        // none of it runs after the screen has finished.
        removeCallbacks();
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }
}
