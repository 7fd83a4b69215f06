/*
 * Reads and sets the media (music) stream volume through a given AudioManager.
 */
package com.syvero.toongine.utils;

import android.media.AudioManager;

/**
 * 媒体音量：读取、最大值、设置（音乐流）
 */
public class AudioHelper {

    public static int getStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getStreamMaxVolume(AudioManager audioManager) {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVoiceVolume(AudioManager audioManager, int volume) {
        // Flags of 0 change the volume without showing the system volume UI. Valid values run from
        // 0 to getStreamMaxVolume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
