/*
 * Plays one voice message at a time with MediaPlayer and reports start, end and error to the
 * listener. startVoice always releases any earlier player first. Every ending path, whether
 * completion or failure, releases the player again before calling back. The sensor part acts only
 * between registerListener and unRegisterListener, and only on devices that have a proximity
 * sensor.
 */
package com.calsatec.chat.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays voice messages. While registered, the proximity sensor switches the sound between the
 * speaker and the earpiece.
 */
public class VoicePlayHelper implements SensorEventListener {

    private final AudioManager mAudioManager;
    private final SensorManager mSensorManager;
    private final Sensor mProximitySensor;
    private MediaPlayer mPlayer;
    private OnVoiceFinishListener mListener;

    public VoicePlayHelper(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mProximitySensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void setOnVoiceFinishListener(OnVoiceFinishListener listener) {
        mListener = listener;
    }

    public void registerListener() {
        if (mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void startVoice(String url) {
        stopVoice();
        // The listener is read once here, so a later setOnVoiceFinishListener does not redirect
        // the callbacks of this playback.
        final OnVoiceFinishListener listener = mListener;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
            // prepare() is synchronous, so the calling thread waits until the source is ready,
            // which for a network url can take a while.
            mPlayer.prepare();
            mPlayer.start();
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            // Any failure, from a bad url to prepare, releases the half-built player and reports
            // onError instead of onStart.
            stopVoice();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void stopVoice() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mAudioManager == null || mProximitySensor == null) {
            return;
        }
        // Example: a sensor with range 5 reading 0 counts as near and switches to in-communication
        // mode with the speaker off; a reading of 5 switches back to normal mode with the speaker
        // on.
        boolean near = event.values[0] < mProximitySensor.getMaximumRange();
        mAudioManager.setMode(near ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(!near);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnVoiceFinishListener {
        void onStart();

        void onFinish();

        void onError();
    }
}
