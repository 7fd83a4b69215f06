/*
 * Keeps at most one MediaPlayer for a voice clip. setVoicePath releases any earlier player,
 * prepares the new file asynchronously and tells the IAudioPrepare listener when it is ready.
 * startPlay and pausePlay act only while a player exists, and stopMusic releases it.
 */
package com.calsatec.chat.customviews;

import android.media.MediaPlayer;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChatAudioPlayView extends LinearLayout {

    public ChatAudioPlayView(Context context) {
        super(context);
    }

    public ChatAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IAudioPrepare {
        void onPrepare();
    }

    private MediaPlayer mPlayer;
    private IAudioPrepare mAudioPrepare;

    public void setAudioPrepare(IAudioPrepare audioPrepare) {
        mAudioPrepare = audioPrepare;
    }

    /**
     * Prepares the audio file; the listener hears when it is ready to play.
     */
    public void setVoicePath(String path) {
        // Releasing first keeps a single player alive when a new path replaces an old one.
        stopMusic();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mAudioPrepare != null) {
                        mAudioPrepare.onPrepare();
                    }
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // On a bad path or any other setup error, the player is released and nulled, so later
            // startPlay calls do nothing and the listener is not told.
            stopMusic();
        }
    }

    /**
     * Call this after onPrepare, because prepareAsync returns before the player is ready.
     */
    public void startPlay() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pausePlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stopMusic() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
