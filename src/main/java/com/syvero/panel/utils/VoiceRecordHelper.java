/*
 * startVoiceRecord stops any earlier recording, then prepares and starts a MediaRecorder that
 * writes AMR narrowband audio from the microphone to the path, and begins polling on the main
 * thread. Each poll reads the peak amplitude since the last one, converts it to decibels and
 * reposts itself until the recorder is gone. stopVoiceRecord ends the polling, stops and releases
 * the recorder, and may delete the file.
 */
package com.syvero.panel.utils;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message with the microphone into an AMR file, telling the sound level (in
 * decibels) every 100 ms while it records.
 */
public class VoiceRecordHelper {

    public interface OnCallBackSoundDecibel {
        void callBackSoundDecibel(float db);
    }

    private static final int LEVEL_INTERVAL_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private OnCallBackSoundDecibel mCallBackSoundDecibel;

    private final Runnable mLevel = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            // getMaxAmplitude returns the peak since the previous call, so each poll covers about
            // 100 ms. Values of 0 and 1 are skipped because their log10 is -infinity or 0; an
            // amplitude of 1000 gives 20 × 3 = 60 dB.
            int amplitude = mRecorder.getMaxAmplitude();
            if (mCallBackSoundDecibel != null && amplitude > 1) {
                mCallBackSoundDecibel.callBackSoundDecibel((float) (20 * Math.log10(amplitude)));
            }
            // The runnable reposts itself, so only removeCallbacks or a null recorder ends the
            // loop.
            mHandler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    public VoiceRecordHelper(Activity activity) {

    }

    public void setCallBackSoundDecibel(OnCallBackSoundDecibel callBackSoundDecibel) {
        mCallBackSoundDecibel = callBackSoundDecibel;
    }

    public void startVoiceRecord(String path) {
        // Stopping first means a second start never leaves an earlier recorder running; the
        // earlier file is kept, since no path is passed.
        stopVoiceRecord(false, null);
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(path);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            // the file can't be written: nothing is recorded
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
        // Polling begins only after start(), once the recorder can report amplitudes.
        mHandler.post(mLevel);
    }

    /**
     * Stops the recording; with delete, the file at path is removed.
     */
    public void stopVoiceRecord(boolean delete, String path) {
        // Polling is removed first so the runnable can't read a recorder that is being released.
        mHandler.removeCallbacks(mLevel);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken: the file holds nothing
                delete = delete || path != null;
            }
            // release runs whether or not stop threw, so the recorder is always freed and cleared.
            mRecorder.release();
            mRecorder = null;
        }
        // A failed stop turns on deletion whenever a path was given. Even with no recorder, delete
        // still removes the file at path.
        if (delete && path != null) {
            new File(path).delete();
        }
    }
}
