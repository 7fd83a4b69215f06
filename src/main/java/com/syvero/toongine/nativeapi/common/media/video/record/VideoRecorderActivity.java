/*
 * Records a video through the system camera app into a caller-chosen file, then passes that file
 * on as a video-selection result. onCreate builds the target file and starts the capture intent at
 * once. onActivityResult forwards a successful recording to ToonResultManager under request code
 * 10040 and always finishes, so this screen never shows content of its own.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syvero.toongine.nativeapi.router.resultmanager.ToonResultManager;

import java.io.File;

/**
 * 视频录制：用系统相机录到 filePath/fileName，录完按视频选择（10040）的结果交回页面
 */
public class VideoRecorderActivity extends Activity {

    public static final String VIDEO_FILE_PATH = "VIDEO_FILE_PATH";
    public static final String VIDEO_FILE_NAME = "VIDEO_FILE_NAME";
    public static final String VIDEO_MAX_DURATION = "VIDEO_MAX_DURATION";
    /**
     * REQUEST_RECORD tags this activity's own capture request; REQUEST_VIDEO is the code handed on
     * to ToonResultManager.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_VIDEO = 10040;
    private File videoFile;

    public static Intent initializationIntent(Activity activity, String filePath, String fileName, int maxDuration) {
        Intent intent = new Intent(activity, VideoRecorderActivity.class);
        intent.putExtra(VIDEO_FILE_PATH, filePath);
        intent.putExtra(VIDEO_FILE_NAME, fileName);
        intent.putExtra(VIDEO_MAX_DURATION, maxDuration);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getIntent().getStringExtra(VIDEO_FILE_PATH));
        dir.mkdirs();
        videoFile = new File(dir, getIntent().getStringExtra(VIDEO_FILE_NAME));
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_OUTPUT makes the camera write to videoFile rather than to a location of its own
        // choosing.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        // maxDuration 为毫秒，系统相机按秒限制
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(VIDEO_MAX_DURATION, 10000) / 1000);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file's existence is checked as well as the result code, so a result is passed on
        // only when the recording is actually on disk.
        if (resultCode == RESULT_OK && videoFile.exists()) {
            // The data intent carries the file URI in setData, the form a video-selection result
            // is passed in here.
            ToonResultManager.onActivityResult(this, REQUEST_VIDEO, resultCode, null, new Intent().setData(Uri.fromFile(videoFile)));
        }
        // Cancel, failure and success all end here, so the calling page comes back in every case.
        finish();
    }
}
