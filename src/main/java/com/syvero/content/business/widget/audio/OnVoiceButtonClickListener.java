/*
 * Events from one press of a voice-record button: start, each move with cancel state, finish with
 * file path, timeout, cancel.
 */
package com.syvero.content.business.widget.audio;

public interface OnVoiceButtonClickListener {
    void onVoiceRecordStart(long startTime);

    void onVoiceRecording(long time,boolean isCancel);

    void onVoiceRecordFinish(long time,String filePath);

    void onVoiceRecordTimeOut(long time, String cameraFilePath);

    void onVoiceRecordCancel(long time);
}
