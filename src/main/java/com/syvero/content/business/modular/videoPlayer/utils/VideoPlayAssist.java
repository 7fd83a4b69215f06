/*
 * Wraps a looping MediaPlayer bound to a SurfaceView and reports its events to one OnPlayListener.
 * The caller sets a data source with setVideoUrl and prepares with onPrepareVideoPlay or start;
 * start then asks for audio focus and plays from any saved offset. Surface callbacks attach the
 * display and, when the surface is torn down and rebuilt, pause and resume playback using isStart.
 * stop releases the player and gives up audio focus, after which the instance cannot play again.
 */
package com.syvero.content.business.modular.videoPlayer.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syvero.content.business.util.ContentLog;

import java.io.IOException;

public class VideoPlayAssist implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, MediaPlayer.OnErrorListener {

    public interface OnPlayListener {

        void onSetResourceCallBack(boolean isSuccess);

        void onPlayComplete();

        void changeSurfaceViewSize(int videoWidth, int videoHeight);

        void onPrepare();

        void onSurfaceViewDestroy();

        void onSurfaceViewCreate();

    }


    private static final String TAG = VideoPlayAssist.class.getSimpleName();

    private SurfaceHolder mSurfaceHolder;

    /**
     * Set once playback starts; surfaceDestroyed overwrites it with whether the video was playing,
     * so surfaceCreated knows whether to resume.
     */
    private boolean isStart = false;

    private boolean isPause = false;

    /**
     * Offset in ms to seek to on the next start; -1 means no seek.
     */
    private int currentPosition = -1;

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;

    private AudioManager mAudioManager;

    private MediaPlayer mMediaPlayer;

    /**
     * Tracks whether focus is held, so start asks for it only when it is not already granted.
     */
    private boolean isAudioFocus = false;

    private boolean isPrepared = false;

    private OnPlayListener mOnPlayListener;

    public VideoPlayAssist(Context context, SurfaceView surfaceView) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        // Looping is on, so the player itself restarts at the end of the video.
        mMediaPlayer.setLooping(true);
        mSurfaceHolder = surfaceView.getHolder();
        // Keeps the screen awake while the surface is shown.
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        initListener();
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    public void setNotVolume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(0, 0);
        }
    }

    private void initListener() {
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                ContentLog.log_d(TAG, "Audio Focus Change=" + focusChange);
                // Any change other than a full gain, including transient losses, marks focus as
                // lost so the next start asks again.
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    isAudioFocus = true;
                } else {
                    isAudioFocus = false;
                }

            }
        };
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        ContentLog.log_d(TAG, "buffering update percent:" + percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentPosition = -1;
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Starts as soon as preparation finishes; the listener is told only 300 ms later, on
            // the main thread.
            start();
            if (mOnPlayListener != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnPlayListener.onPrepare();
                    }
                }, 300);
            }
        } catch (Exception e) {
            ContentLog.log_d(TAG, "media prepare error " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display can only be attached once the surface exists; playback is resumed here
            // if it was playing when the surface went away.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (isStart) {
                start();
            }
        } catch (Exception e) {
            ContentLog.log_d(TAG, "surface created error " + e);
        }
        if (mOnPlayListener != null) {
            mOnPlayListener.onSurfaceViewCreate();
        }
        ContentLog.log_d(TAG, "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ContentLog.log_d(TAG, "surface changed:width=" + width + ";height=" + height);
        if (mOnPlayListener != null) {
            mOnPlayListener.changeSurfaceViewSize(width, height);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Remember whether it was playing before pausing, since pause itself does not change
        // isStart.
        isStart = isPlaying();
        pause();
        if (mOnPlayListener != null) {
            mOnPlayListener.onSurfaceViewDestroy();
        }
        ContentLog.log_d(TAG, "surface destroyed");
    }

    public void setVideoUrl(String mVideoPath, int position) {
        // The offset is stored before the source is set, so the first start after prepare seeks to
        // it.
        currentPosition = position;
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDataSource(mVideoPath);
                if (mOnPlayListener != null) {
                    // The listener decides whether to prepare; on failure it gets false and the
                    // player stays without a source.
                    mOnPlayListener.onSetResourceCallBack(true);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            if (mOnPlayListener != null) {
                mOnPlayListener.onSetResourceCallBack(false);
            }
        }
    }

    public void onPrepareVideoPlay() {
        if (mMediaPlayer != null) {
            try {
                // Synchronous prepare, so it blocks the calling thread until the file is ready; an
                // IOException leaves isPrepared false.
                mMediaPlayer.prepare();
                isPrepared = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int pause() {
        try {
            // Only a playing player is paused; otherwise the last saved offset, or -1, is returned
            // unchanged.
            if (mMediaPlayer != null && isPlaying()) {
                mMediaPlayer.pause();
                currentPosition = mMediaPlayer.getCurrentPosition();
                isPause = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return currentPosition;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    public boolean isPause() {
        // True only after pause has run and while the player is not playing again, so a freshly
        // prepared player reports false.
        return mMediaPlayer != null && !mMediaPlayer.isPlaying() && isPause;
    }

    public synchronized void start() {
        // An unprepared player is only prepared here; playback begins on a later start, such as
        // the one in onPrepared.
        if (!isPrepared) {
            onPrepareVideoPlay();
        } else {
            // Nothing happens if the player is already playing, or after stop has cleared the
            // audio manager and focus listener.
            if (!isPlaying() && mAudioManager != null && mOnAudioFocusChangeListener != null) {
                if (!isAudioFocus) {
                    // Transient focus is asked for on the music stream, and only a granted request
                    // lets playback start.
                    isAudioFocus = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                }

                if (isAudioFocus) {

                    try {
                        if (mMediaPlayer != null) {
                            // -1 means no saved offset, so playback goes on from where the player
                            // already is.
                            if (currentPosition != -1) {
                                mMediaPlayer.seekTo(currentPosition);
                            }
                            mMediaPlayer.start();
                            isStart = true;
                            isPause = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ContentLog.log_d(TAG, "request Audio Focus failed.");
                }
            }
        }
    }

    public void stop() {
        releaseMedia();
        // With the player dropped, later calls skip it through their null checks.
        mMediaPlayer = null;
    }

    private void releaseMedia() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                isPrepared = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Focus is abandoned even if stop or release throws.
            resetMusic();
        }
    }

    private void resetMusic() {
        if (mAudioManager != null && mOnAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            mOnAudioFocusChangeListener = null;
            mAudioManager = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ContentLog.log_d("rex", "mediaPlayer error");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
