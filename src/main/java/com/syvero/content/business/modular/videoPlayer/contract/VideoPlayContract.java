/*
 * Declares the two sides of the video player's model-view-presenter pair. The presenter drives a
 * surface-bound player, downloads the video file and follows the host's lifecycle. The view
 * receives surface, prepare and download callbacks and supplies the Context the presenter needs to
 * build the player.
 */
package com.syvero.content.business.modular.videoPlayer.contract;

import android.content.Context;
import android.view.SurfaceView;

import com.syvero.content.business.dependencies.interfaces.IBasePresenter;

public interface VideoPlayContract {

    interface View {

        void setSurfaceViewParams(int width,int height);

        void onSurfaceDestroy();

        void onSurfaceViewCreate();

        void onVideoPrepare();

        /**
         * Progress is a fraction from 0 to 1, not a percentage.
         */
        void onVideoDownloadProgress(double progressPercent);

        void onVideoDownloadFinish(String savePath);

        void onVideoDownloadFail();

        Context getContext();

    }

    interface Presenter extends IBasePresenter<View>{

        void setVideoSurfaceView(SurfaceView surfaceView,boolean isReadyPlay);

        void setPrepareVideoPath(String mVideoPath);

        void download(String videoUrl);

        void setMute(boolean isMute);

        boolean isPlaying();

        boolean isPausing();

        void onPause();

        void onResume();

        void onStop();

        void onRestart();

        int getCurrentPosition();

        void startPlay();

        void stopPlay();

        void pausePlay();
    }

}
