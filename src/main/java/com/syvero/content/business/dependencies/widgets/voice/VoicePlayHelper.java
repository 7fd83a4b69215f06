/*
 * Plays one local voice file through a MediaPlayer, taking transient audio focus when other music
 * is active, and switches between earpiece and loudspeaker using the proximity sensor. A sensor
 * change during playback releases the player, reapplies the audio mode and restarts the same file
 * from its start after 1.5 seconds; finishing stops the player and notifies the finish listener
 * after delayTime. stopVoice is the full teardown that also cancels any pending restart, resets
 * the audio mode and abandons focus, while stopVoiceNotResetFocus only releases the player. The
 * sensor listener is active only between registerListener and unRegisterListener.
 */
package com.syvero.content.business.dependencies.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 语音播放工具类
 */
public class VoicePlayHelper {
    private String TAG = "VoicePlayHelper";
    private String mVoicePath;
    private MediaPlayer mMediaPlayer;
    /**
     * Set by the proximity listener and by changePlayMode; it survives stopVoice, so the next
     * startVoice reapplies the last route.
     */
    private boolean mIsPhoneMode = false;//是否是听筒模式
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager mAudioManager;
    private OnVoiceFinishListener onVoiceFinishListener;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    private SensorEventListener mSensorEventListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MessageHandler handler;
    /**
     * The pending restart posted by the sensor listener; stopVoice, stopVoiceNotResetFocus and
     * unRegisterListener each remove it so a stopped player is not revived.
     */
    private Runnable mRestartRunnable;
    /**
     * Milliseconds between completion and the finish callback.
     */
    private int delayTime = 500;

    public VoicePlayHelper(Activity context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        handler = new MessageHandler(context);
        initListener();
    }

    private void initListener() {

        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                TLog.logD(TAG, "Audio Focus Change=" + focusChange);

                // A transient loss pauses the player and a later gain resumes it, while a
                // permanent loss tears playback down and abandons focus.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }

                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    stopVoice();
                }
            }
        };

        mSensorEventListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event) {
                float range = event.values[0];
                // A reading under 1.0 from the proximity sensor counts as near and selects
                // earpiece mode.
                mIsPhoneMode = range < 1.0 && event.sensor.getType() == Sensor.TYPE_PROXIMITY;

                // Only acts while playing; during the 1.5 second wait the player is null, so
                // further readings only update mIsPhoneMode, which startVoice applies when the
                // restart runs.
                if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                    // Focus is kept here because playback restarts shortly, and this call also
                    // removes any earlier pending restart.
                    stopVoiceNotResetFocus();

                    changePlayMode(mIsPhoneMode);

                    mRestartRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startVoice(mVoicePath);
                        }
                    };
                    handler.postDelayed(mRestartRunnable, 1500);
                }
            }


            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released and focus abandoned before the delayed listener call, so
                // the listener finds the helper already stopped.
                stopVoice();
                if (onVoiceFinishListener != null && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onVoiceFinishListener.onFinish();
                        }
                    }, delayTime);

                }
            }
        };
    }

    /**
     * Abandons the focus taken in startVoice so audio paused by that request can continue.
     */
    private void startOthersMusic() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }


    public boolean startVoice(String voicePath) {

        // The route is set before the focus and file checks, so it applies even when the call then
        // fails.
        changePlayMode(mIsPhoneMode);//设置切换听筒模式属性

        mVoicePath = voicePath;
        int requestFocusResult = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;


        // Focus is only requested when other music is playing; otherwise the default value counts
        // as granted.
        if (mAudioManager.isMusicActive()) {
            requestFocusResult = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        if (requestFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            TLog.logD(TAG, "request Audio Focus successfully.");
            try {

                File file = new File(voicePath);

                // A missing file returns false without calling the finish listener, unlike the
                // focus and exception failures.
                if (file.exists()) {
                    // The player is released if it exists, so the null check below then
                    // builds a fresh one.
                    if (null != mMediaPlayer) {
                        stopVoiceNotResetFocus();
                    }
                    if (null == mMediaPlayer) {
                        mMediaPlayer = new MediaPlayer();
                        // On a playback error the helper tears down, notifies the finish listener
                        // and shows a failure toast.
                        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                stopVoice();
                                if (null != onVoiceFinishListener) {
                                    onVoiceFinishListener.onFinish();
                                }
                                ToastUtil.showTextViewPrompt(ResourcesUtils.getString(AppContextUtils.getAppContext(),R.string.content_play_voice_fail));
                                return false;
                            }
                        });
                        mMediaPlayer.setDataSource(voicePath);
                        if (null != mOnCompletionListener) {
                            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                        }

                        // Preparation is asynchronous, so a true return means playback was queued,
                        // not that it has started; the prepared listener starts it.
                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                mMediaPlayer.start();
                            }
                        });
                    } else {
                        // Not reached, since any existing player is released above.
                        mMediaPlayer.release();
                    }
                } else {
                    return false;
                }
                return true;

            } catch (Exception e) {
                // Any exception from setDataSource or prepareAsync is handled like a refused focus
                // request: full stop, then the finish listener.
                TLog.logE(TAG, "startVoice failed:" + e.getMessage());
                stopVoice();
                if (onVoiceFinishListener != null) {
                    onVoiceFinishListener.onFinish();
                }
                return false;
            }

        } else {
            TLog.logE(TAG, "request Audio Focus failed.");
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
            return false;
        }
    }


    public void pause() {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }


    public void resume() {
        // After stopVoice the player is null, so resume does nothing until startVoice builds a new
        // one.
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }
    }

    public void stopVoice() {
        try {
            if (null != mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            mMediaPlayer = null;
            TLog.logE(TAG, "stopVoice failed:" + e.getMessage());
        } finally {
            // Runs even if stop or release threw, so the restart, audio mode and focus are always
            // cleaned up.
            handler.removeCallbacks(mRestartRunnable);
            // The mode is only reset when earpiece mode was in use; speaker mode already runs in
            // MODE_NORMAL.
            if (null != mAudioManager && mIsPhoneMode) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
            startOthersMusic();

        }
    }

    /**
     * Same as stopVoice, but keeps audio focus and the audio mode, for route switches that
     * restart playback.
     */
    private void stopVoiceNotResetFocus() {
        // Removed before releasing so a restart posted by an earlier sensor event cannot run after
        // this one.
        handler.removeCallbacks(mRestartRunnable);
        try {
            if (null != mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            mMediaPlayer = null;
            TLog.logE(TAG, "stopVoice failed:" + e.getMessage());
        }

    }

    public void registerListener() {
        // Sensor events arrive at the normal delay; each one that comes while playing triggers the
        // stop-and-restart in the sensor listener.
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager
                .SENSOR_DELAY_NORMAL);
    }

    public void unRegisterListener() {
        // Cancels any pending restart too, so no playback comes back after listening stops.
        handler.removeCallbacks(mRestartRunnable);
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }


    public void setOnVoiceFinishListener(OnVoiceFinishListener onVoiceFinishListener) {
        this.onVoiceFinishListener = onVoiceFinishListener;
    }

    public interface OnVoiceFinishListener {
        public void onFinish();
    }


    /**
     * true selects the earpiece: MODE_IN_COMMUNICATION from Lollipop on, MODE_IN_CALL before, with
     * the speakerphone off; false selects MODE_NORMAL with the speakerphone on. Either way
     * mIsPhoneMode is updated to match.
     */
    private void changePlayMode(boolean model) {

        if (null != mAudioManager) {
            if (model) {
                mIsPhoneMode = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (AudioManager.MODE_IN_COMMUNICATION != mAudioManager.getMode()) {
                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    try {
                        // Reflective call to a hidden platform API that lifts any forced media
                        // route (FOR_MEDIA, FORCE_NONE), so the earpiece is not overridden by the
                        // loudspeaker. Any failure is only printed, and playback continues without it.
                        Class<?> c = Class.forName("android.media.AudioSystem");
                        Method m = c.getMethod("setForceUse", new Class[]{int.class, int.class});
                        m.invoke(null, 1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (AudioManager.MODE_IN_CALL != mAudioManager.getMode()) {
                        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                }
                mAudioManager.setSpeakerphoneOn(false);
                // Sets the voice-call stream to its own current level with no flags, so no volume
                // UI is shown.
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager
                        .getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0);
            } else {
                mIsPhoneMode = false;
                // Unlike earpiece mode, the mode is set here without checking the current one.
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(true);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC), 0);
            }
        }
    }

}
