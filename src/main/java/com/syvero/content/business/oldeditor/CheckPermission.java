/*
 * Tests whether the microphone and camera can really be used by opening them briefly.
 * getRecordState starts a 44.1 kHz mono 16-bit recorder, reads one buffer and maps the outcome to
 * one of three state codes, stopping and releasing the recorder before each return. The two camera
 * checks open a camera, read its parameters and write them back, then release the camera in a
 * finally block.
 */
package com.syvero.content.business.oldeditor;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.syvero.tlog.TLog;

public class CheckPermission {
    //录音状态：成功，录音机被占用，权限被禁止
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_RECORDING = -1;
    public static final int STATE_NO_PERMISSION = -2;

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSizeInBytes = 0;

    /**
     * Returns STATE_NO_PERMISSION when recording cannot start or yields no samples,
     * STATE_RECORDING when it starts but is not in the recording state, and STATE_SUCCESS
     * otherwise.
     */
    public static int getRecordState() {
        int minBuffer = AudioRecord.getMinBufferSize(
                44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The recorder buffer is 100 times the minimum, while the single read below fetches only
        // minBuffer samples into point.
        AudioRecord audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.DEFAULT, 44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                (minBuffer * 100));
        short[] point = new short[minBuffer];
        int readSize = 0;
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return STATE_NO_PERMISSION;
        }
        // Starting without an exception but not reaching RECORDSTATE_RECORDING is reported as the
        // recorder being occupied.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            //如果此时录音机的状态不是录音状态
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                TLog.logD("CheckAudioPermission", "录音机被占用");
            }
            return STATE_RECORDING;
        } else {
            readSize = audioRecord.read(point, 0, point.length);
            // AudioRecord.read returns zero or a negative error code when no audio arrives, and
            // both count as no permission.
            if (readSize <= 0) {
                //没有读到录音数据，按无权限处理
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
                TLog.logD("CheckAudioPermission", "录音的结果为空");
                return STATE_NO_PERMISSION;
            } else {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
                return STATE_SUCCESS;
            }
        }
    }
    public static boolean isRecordCanUse() {
        return getRecordState() == STATE_SUCCESS;
    }


    /**
     * Synchronized on the class, so concurrent calls to this method run one at a time; any
     * exception from opening the camera or from parameter access yields false.
     */
    public static synchronized boolean isCameraUseable(int cameraID) {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(cameraID);
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }


    /**
     * Camera.open() with no id opens the first back-facing camera and returns null if there is
     * none, in which case getParameters throws and the result is false; a failing release is only
     * logged.
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        } finally {
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isCanUse;
    }

}
