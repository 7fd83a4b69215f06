/*
 * Has one method and no arguments, so each implementer decides which playback to halt.
 */
package com.syvero.forum.content.listener;

/**
 * 停止播放音频
 */
public interface OnStopAudioListener {
    void stopAudio();
}
