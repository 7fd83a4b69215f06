/*
 * Plays short local voice files and switches output between earpiece and loudspeaker using the
 * proximity sensor. startVoice checks the file and asks for transient music focus when other audio
 * is active. It then reuses or creates a MediaPlayer and starts it once asynchronous preparation
 * finishes. Completion, playback errors, exceptions and refused focus end in stopVoice plus the
 * finish callback, while a missing file only shows a toast and abandons focus. stopVoice releases
 * the player and abandons focus; stopVoiceNotResetFocus only releases it, so switching clips keeps
 * focus held. registerListener and unRegisterListener attach and detach the sensor listener, whose
 * readings call changePlayMode.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsatec.chat.utils.MessageHandler;
import com.syvero.adapter.R;
import com.syvero.toongine.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VoicePlayHelper {

    private Context context;
    private static final String TAG = VoicePlayHelper.class.getSimpleName();
    /**
     * Null whenever nothing is loaded; stopVoice releases and nulls it, so the next startVoice
     * creates a new one.
     */
    MediaPlayer mediaPlayer;
    String voicePath;
    /**
     * The current route, applied again at each startVoice so a new clip keeps the earpiece or
     * speaker choice.
     */
    boolean isPhoneMode = false;
    int handlerTime = 1500;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private SensorManager sensorManager;
    private Sensor sensor;
    MessageHandler handler;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    private OnVoiceFinishListener onVoiceFinishListener;

    /**
     * Passed as the flags argument of setStreamVolume in changePlayMode; this class never changes
     * it from 0.
     */
    private int volumeFlag = 0;

    public interface OnVoiceFinishListener {
        void onFinish();
    }

    /**
     * sensor stays null when there is no sensor service or no proximity sensor on the device.
     */
    public VoicePlayHelper(Activity context) {
        this.context = context;
        Object service = context.getSystemService(Context.AUDIO_SERVICE);
        if (service != null) {
            audioManager = (AudioManager) service;
        }
        Object sensorService = context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorService != null) {
            sensorManager = (SensorManager) sensorService;
        }
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        handler = new MessageHandler<>(context);
        initListener();
    }

    /**
     * 初始化，注册各种监听
     */
    private void initListener() {
        //定义监听
        onAudioFocusChangeListener = focusChange -> {
            // Transient loss only pauses, so the clip can resume on gain; permanent loss tears the
            // player down.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://重新获得焦点，恢复播放
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://暂时丢失焦点，这种情况是被其他应用申请了短暂的焦点，暂停播放
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS://长久失去焦点，停止播放
                    // Releases the player and abandons focus, but does not call
                    // onVoiceFinishListener.
                    stopVoice();
                    break;
                default:
                    break;
            }
        };
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (sensorEvent != null) {
                    // A reading equal to the sensor's maximum range counts as far and selects the
                    // loudspeaker; any smaller value selects the earpiece. Example: with a range
                    // of 5.0, a reading of 0.0 picks the earpiece and 5.0 picks the speaker.
                    if (sensorEvent.values[0] == sensor.getMaximumRange()) {
                        changePlayMode(false);
                    } else {
                        changePlayMode(true);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // Shared by every player this helper creates; stopVoice releases the finished player
        // before the finish callback runs.
        onCompletionListener = mp -> {
            stopVoice();
            if (onVoiceFinishListener != null)
                onVoiceFinishListener.onFinish();
        };
    }

    /**
     * Has no initializer, so the value assigned in initListener during construction is kept.
     */
    private SensorEventListener sensorEventListener;

    private void startOthersMusic() {
        if (audioManager != null) {
            // Must pass the same listener instance used in requestAudioFocus for that request to
            // be released.
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * 播放语音片段
     *
     * @param voicePath
     */
    public void startVoice(String voicePath) {
        if (TextUtils.isEmpty(voicePath)) {
            ToastUtils.makeText(context, context.getString(R.string.toongine_play_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // Reapplies the current route, so the audio mode and speakerphone match isPhoneMode before
        // playback.
        changePlayMode(isPhoneMode);
        this.voicePath = voicePath;
        int requestAudioFocusResult = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (audioManager.isMusicActive()) {//如果有其他音乐正在播放，则
            //短暂申请音乐流的焦点
            requestAudioFocusResult = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {//申请焦点成功
            try {
                File file = new File(voicePath);
                // A missing file shows a toast and abandons focus but, unlike the other failure
                // paths, does not call the finish listener.
                if (file.exists()) {
                    // A clip still playing is released without abandoning focus, because the new
                    // clip keeps holding it; the field is then null and a fresh player is created
                    // below.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopVoiceNotResetFocus();
                    }
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();

                    } else {
                        // reset lets a paused or completed player accept a new data source.
                        mediaPlayer.reset();
                    }
                    // An error leaves the same end state as completion: the player is released,
                    // focus is abandoned and the finish listener is notified.
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        stopVoice();
                        if (onVoiceFinishListener != null)
                            onVoiceFinishListener.onFinish();
                        return false;
                    });
                    mediaPlayer.setDataSource(voicePath);
                    if (onCompletionListener != null)
                        mediaPlayer.setOnCompletionListener(onCompletionListener);
                    // Returns at once; playback begins in the prepared listener.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
                } else {
                    ToastUtils.makeText(context, context.getString(R.string.toongine_play_failed), Toast.LENGTH_LONG).show();
                    startOthersMusic();
                }
            } catch (Exception e) {
                // Covers failures in setDataSource and the calls after it; the partly set-up
                // player is released.
                ToastUtils.makeText(context, context.getString(R.string.toongine_play_failed), Toast.LENGTH_LONG).show();
                stopVoice();
                if (onVoiceFinishListener != null)
                    onVoiceFinishListener.onFinish();
            }
        } else {
            // Focus was refused, so any earlier player is torn down and the caller is told
            // playback ended.
            ToastUtils.makeText(context, context.getString(R.string.toongine_play_failed), Toast.LENGTH_LONG).show();
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
        }

    }


    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 继续
     */
    public void resume() {
        if (mediaPlayer != null) {
            // Does nothing after stopVoice, since the field is then null.
            mediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // An exception during stop or release still clears the reference, and the finally block
        // abandons focus in every case.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            mediaPlayer = null;
        } finally {
            startOthersMusic();
        }
    }

    /**
     * 停止播放，不释放音频焦点
     */
    final void stopVoiceNotResetFocus() {
        // The same teardown as stopVoice without abandoning focus; startVoice uses it when one
        // clip replaces another.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            mediaPlayer = null;
        }
    }

    /**
     * 注册距离传感器
     */
    public void registerListener() {
        // Delivers readings at the normal rate to onSensorChanged, and each reading reroutes audio
        // through changePlayMode.
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 注销距离传感器
     */
    public void unRegisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * 语音播放完成监听回调
     *
     * @param onVoiceFinishListener
     */
    public void setOnVoiceFinishListener(OnVoiceFinishListener onVoiceFinishListener) {
        this.onVoiceFinishListener = onVoiceFinishListener;
    }


    /**
     * Function:  切换播放模式。距离传感器
     *
     * @param isPhoneMode true为听筒模式，false为扬声器模式
     * @return void
     */
    final void changePlayMode(boolean isPhoneMode) {
        // Does nothing when the audio service was unavailable, and leaves isPhoneMode unchanged in
        // that case.
        if (audioManager != null) {
            if (isPhoneMode) {
                this.isPhoneMode = true;
                // From Lollipop on, earpiece routing uses communication mode plus a reflective
                // AudioSystem call; older versions use in-call mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    try {
                        Class audioSystem = Class.forName(AUDIO_SYSTEM_CLASS);
                        Method method = audioSystem.getMethod(AUDIO_SET_FORCEUSE, Class[].class);
                        method.invoke(null, 1, 1);
                    } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        // Reflection failures are only logged; the speakerphone and volume
                        // settings below still apply.
                        e.printStackTrace();
                    }
                } else {
                    if (audioManager.getMode() != audioManager.MODE_IN_CALL) {
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                }
                audioManager.setSpeakerphoneOn(false);
                // Writes the stream's current volume back unchanged, with volumeFlag as the flags.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), volumeFlag);
            } else {
                this.isPhoneMode = false;
                // Speaker mode resets the audio mode to normal and turns the speakerphone on.
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), volumeFlag);
            }
        }
    }

    /**
     * Reflection target names used by changePlayMode on Lollipop and later.
     */
    private static final String AUDIO_SET_FORCEUSE = "setForceUse";
    private static final String AUDIO_SYSTEM_CLASS = "android.media.AudioSystem";
}
