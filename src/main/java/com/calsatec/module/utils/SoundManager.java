/*
 * Plays the default notification sound for message prompts, vibrates briefly, and plays one voice
 * file at a time through a single MediaPlayer held in mPlayer. playVoice releases any previous
 * player first, and stopVoice releases and clears it, so at most one player is alive.
 */
package com.calsatec.module.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Sounds and vibration of the message module: the prompts for a sent or received message and the
 * playing of a voice file.
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();
    private MediaPlayer mPlayer;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sent and received prompts both play the same system notification sound.
     */
    public void playPromitSendMsgVoice(Context context) {
        playNotificationSound(context);
    }

    public void playPromitReceMsgVoice(Context context) {
        playNotificationSound(context);
    }

    private void playNotificationSound(Context context) {
        android.media.Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }

    public void playVoice(String filePath, MediaPlayer.OnCompletionListener listener) {
        stopVoice();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            mPlayer.setDataSource(filePath);
            mPlayer.setOnCompletionListener(listener);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            stopVoice();
            if (listener != null) {
                listener.onCompletion(null);
            }
        }
    }

    public void stopVoice() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
