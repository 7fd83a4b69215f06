/*
 * Records microphone audio into an AMR file and hands the result back through the global event
 * bus. A caller builds the launch intent with initializationIntent. onCreate creates the target
 * directory and file, then wires one button that toggles between startRecord and stopRecord, using
 * whether recorder is null as the only recording flag. startRecord also schedules stopAtMax so
 * recording ends by itself after the maximum duration. stopRecord cancels that timer, posts the
 * path and the duration in whole seconds, and finishes. onDestroy releases a recorder that is
 * still running when the screen goes away.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.nativeapi.modle.MediaModule;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Key;
import com.syvero.toongine.utils.event.bean.Value;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 录音：点按开始录到 filePath/fileName（amr），再点或到最长时长（秒）时停止，把路径和时长交回页面
 */
public class AudioRecordActivity extends Activity {

    public static final String AUDIO_FILE_PATH = "AUDIO_FILE_PATH";
    public static final String AUDIO_FILE_NAME = "AUDIO_FILE_NAME";
    public static final String AUDIO_MAX_DURATION = "AUDIO_MAX_DURATION";

    /**
     * Built during construction, so it posts to the main thread, the same thread that runs the
     * button clicks; both stop paths therefore see the same recorder state.
     */
    private final Handler handler = new Handler();
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private TextView recordButton;
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending max-duration
     * stop.
     */
    private final Runnable stopAtMax = this::stopRecord;

    public static Intent initializationIntent(Activity activity, String filePath, String fileName, int maxDuration) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(AUDIO_FILE_PATH, filePath);
        intent.putExtra(AUDIO_FILE_NAME, fileName);
        intent.putExtra(AUDIO_MAX_DURATION, maxDuration);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_audiorecord);
        // mkdirs creates any missing parent folders before the recorder writes into the directory.
        File dir = new File(getIntent().getStringExtra(AUDIO_FILE_PATH));
        dir.mkdirs();
        audioFile = new File(dir, getIntent().getStringExtra(AUDIO_FILE_NAME));
        recordButton = (TextView) findViewById(R.id.toongine_audio_record);
        recordButton.setOnClickListener(v -> {
            // recorder is non-null exactly while recording, so the same click either starts or
            // stops.
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        });
    }

    private void startRecord() {
        recorder = new MediaRecorder();
        // MediaRecorder needs source, output format and encoder set in this order, all before
        // setOutputFile and prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the reported duration.
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText(R.string.toongine_audio_record_stop);
        // The extra is in seconds and defaults to 60; for example, 30 gives a 30000 ms delay. The
        // 1000L keeps the multiplication in long.
        handler.postDelayed(stopAtMax, getIntent().getIntExtra(AUDIO_MAX_DURATION, 60) * 1000L);
    }

    private void stopRecord() {
        // Makes a second stop request do nothing once the recorder has already been released.
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(stopAtMax);
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example on a
            // stop right after start. The partial file is then deleted and the page closes without
            // posting a result.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            audioFile.delete();
            finish();
            return;
        }
        recorder.release();
        recorder = null;
        JSONObject result = new JSONObject();
        try {
            result.put(MediaModule.MEDIAMODULE_AUDIORECORD_RETURNPATH, audioFile.getAbsolutePath());
            // Integer division truncates, so 2.9 seconds of recording reports 2.
            result.put(MediaModule.MEDIAMODULE_AUDIORECORD_RETURNDURATION, (SystemClock.elapsedRealtime() - startTime) / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 0 together with the result JSON marks success for whoever listens on
        // MEIDA_AUDIO_RECORD.
        GlobalEventBus.post(new GlobalBean(Key.MEIDA_AUDIO_RECORD, new Value(0, "msg-success", result.toString())));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen while recording releases the recorder and cancels the timer without
        // posting any result.
        if (recorder != null) {
            handler.removeCallbacks(stopAtMax);
            recorder.release();
            recorder = null;
        }
    }
}
