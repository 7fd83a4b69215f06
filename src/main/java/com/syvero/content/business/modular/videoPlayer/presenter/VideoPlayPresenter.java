/*
 * Ties the view to a VideoPlayAssist player and to a file download. The host calls
 * setVideoSurfaceView to build the player, then setPrepareVideoPath to hand it a local file; once
 * the source is set, the player prepares only if the presenter is active and ready-to-play was
 * asked. download fetches a remote video into the cache folder and reports progress, completion or
 * failure to the view. onPause and onResume toggle mIsActive, onResume restarts an unfinished
 * download, and onStop cancels the download and drops the player.
 */
package com.syvero.content.business.modular.videoPlayer.presenter;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.syvero.content.business.modular.videoPlayer.config.VideoPlayerConfig;
import com.syvero.content.business.modular.videoPlayer.contract.VideoPlayContract;
import com.syvero.content.business.modular.videoPlayer.utils.VideoPlayAssist;
import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.content.business.util.download.DownloadManager;
import com.syvero.content.business.util.download.bean.DownloadInfo;
import com.syvero.content.business.util.download.interfaces.ADownLoadObserver;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class VideoPlayPresenter implements VideoPlayContract.Presenter {

    /**
     * URL of the download in flight, or empty when there is none; onResume restarts it, onStop
     * cancels it, and it is cleared once a download completes.
     */
    private String downUrl = "";

    private VideoPlayContract.View mView;

    private VideoPlayAssist mVideoPlay;

    /**
     * Starts false, so onResume must run before the source callback for the player to prepare;
     * onPause stops the prepare and restart callbacks from acting.
     */
    private boolean mIsActive = false;

    /**
     * Playback offset in ms saved by pausePlay, where -1 means start from the beginning; it is
     * passed to setVideoUrl so a rebuilt player resumes where it stopped.
     */
    private int currentPosition = -1;

    public VideoPlayPresenter(final VideoPlayContract.View view) {
        mView = view;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView, final boolean isReadyPlay) {
        if (surfaceView != null) {
            mVideoPlay = new VideoPlayAssist(mView.getContext(), surfaceView);
            try {
                mVideoPlay.setOnPlayListener(new VideoPlayAssist.OnPlayListener() {
                    @Override
                    public void onSetResourceCallBack(boolean isSet) {
                        // Fires right after setVideoUrl sets the data source, which MediaPlayer
                        // needs before prepare; only an active presenter that was asked to play
                        // right away prepares here.
                        if (mVideoPlay != null && mIsActive) {
                            if (isReadyPlay) {
                                mVideoPlay.onPrepareVideoPlay();
                            }
                        }
                    }

                    @Override
                    public void onPlayComplete() {
                        if (mVideoPlay != null && mIsActive) {
                            // Clear the saved offset so the restart plays from the top rather than
                            // seeking back to a paused point.
                            currentPosition = -1;
                            mVideoPlay.start();
                        }
                    }

                    @Override
                    public void changeSurfaceViewSize(int width, int height) {
                        if (mView != null) {
                            mView.setSurfaceViewParams(width, height);
                        }
                    }

                    @Override
                    public void onPrepare() {
                        if (mView != null) {
                            mView.onVideoPrepare();
                        }
                    }

                    @Override
                    public void onSurfaceViewDestroy() {
                        if (mView != null) {
                            mView.onSurfaceDestroy();
                        }
                    }

                    @Override
                    public void onSurfaceViewCreate() {
                        if (mView != null) {
                            mView.onSurfaceViewCreate();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPrepareVideoPath(String mVideoPath) {
        if (!TextUtils.isEmpty(mVideoPath) && mVideoPlay != null) {
            // Empty paths, or a player not yet built, are ignored, so setVideoSurfaceView must run
            // first.
            mVideoPlay.setVideoUrl(mVideoPath, currentPosition);
        }
    }

    @Override
    public void download(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            downUrl = videoUrl;
            // Saves into the video cache folder, the same folder deleteDownFile later clears.
            DownloadManager.getInstance().download(VideoPlayerConfig.DIR_APP_CACHE_VIDEO + File.separator, videoUrl, true, new ADownLoadObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(DownloadInfo value) {
                    super.onNext(value);
                    if (mView != null) {
                        long total = value.getTotal();
                        long download = value.getProgress();
                        // Skips updates while the size is still unknown (0); for example, 512 of
                        // 2048 bytes gives 0.25.
                        if (total > 0) {
                            double progressPercent = ((double) download) / ((double) total);
                            mView.onVideoDownloadProgress(progressPercent);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // downloadInfo comes from the ADownLoadObserver base, since this class
                    // declares no such field; an empty file path is reported as a failure.
                    if (mView != null && null != downloadInfo) {
                        String filePath = downloadInfo.getFilePath();
                        // Clearing the URL stops onResume from downloading again.
                        downUrl = "";
                        if (!TextUtils.isEmpty(filePath)) {
                            mView.onVideoDownloadFinish(filePath);
                        } else {
                            mView.onVideoDownloadFail();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (mView != null) {
                        mView.onVideoDownloadFail();
                    }
                }
            });
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (mVideoPlay != null) {
            // Only muting is handled; passing false leaves the volume unchanged.
            if (isMute) {
                mVideoPlay.setNotVolume();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mVideoPlay == null ? false : mVideoPlay.isPlaying();
    }

    @Override
    public boolean isPausing() {
        return mVideoPlay == null ? false : mVideoPlay.isPause();
    }

    @Override
    public void onPause() {
        this.mIsActive = false;
    }

    @Override
    public void onResume() {
        this.mIsActive = true;
        // A non-empty downUrl means the last download did not complete, so it is started again.
        if (!TextUtils.isEmpty(downUrl)) {
            download(downUrl);
        }
    }

    @Override
    public void onStop() {
        // Order matters: the download is cancelled while downUrl is still set, then the player is
        // released and dropped, so setVideoSurfaceView is needed to play again.
        stopDownLoading();
        stopPlay();
        mVideoPlay = null;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void startPlay() {
        if (mVideoPlay != null) {
            mVideoPlay.start();
        }
    }

    @Override
    public void stopPlay() {
        if (mVideoPlay != null) {
            mVideoPlay.stop();
        }
    }

    @Override
    public void pausePlay() {
        if (mVideoPlay != null) {
            // Keeps the offset the player returns so a later setPrepareVideoPath can seek back to
            // it.
            currentPosition = mVideoPlay.pause();
        }
    }

    private void stopDownLoading() {
        if (!TextUtils.isEmpty(downUrl)) {
            DownloadManager.getInstance().cancel(downUrl);
        }
    }

    private void deleteDownFile() {
        if (!TextUtils.isEmpty(downUrl)) {
            // Rebuilds the cached file's path from the URL's file name, so this acts only while
            // downUrl is still set.
            String fileName = ContentFileUtil.getFileName(downUrl);
            String filePath = VideoPlayerConfig.DIR_APP_CACHE_VIDEO + File.separator + fileName;
            if (ContentFileUtil.fileIsExists(filePath)) {
                ContentFileUtil.deleteFile(filePath);
            }
        }

    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the view makes later download and player callbacks skip their view updates.
        mView = null;
        deleteDownFile();
    }
}
