/*
 * Plays one video in full screen and closes itself when playback completes. The launch intent
 * carries the address and an orientation flag, and onCreate reads both once.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.syvero.adapter.R;

/**
 * 视频播放：播放网络地址或本地文件，verticalFullScreen 为竖屏全屏，否则横屏
 */
public class VideoMediaActivity extends Activity {

    public static final String VIDEO_MEDIA_URL = "VIDEO_MEDIA_URL";
    public static final String VIDEO_VERTICAL_FULL_SCREEN = "VIDEO_VERTICAL_FULL_SCREEN";

    public static Intent initializationIntent(Activity activity, String url, boolean verticalFullScreen) {
        Intent intent = new Intent(activity, VideoMediaActivity.class);
        intent.putExtra(VIDEO_MEDIA_URL, url);
        intent.putExtra(VIDEO_VERTICAL_FULL_SCREEN, verticalFullScreen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before the layout is inflated. True locks portrait; false or a
        // missing extra locks landscape.
        setRequestedOrientation(getIntent().getBooleanExtra(VIDEO_VERTICAL_FULL_SCREEN, false)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.toongine_activity_videoplay);
        VideoView videoView = (VideoView) findViewById(R.id.toongine_video_view);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(VIDEO_MEDIA_URL)));
        videoView.setOnCompletionListener(mp -> finish());
        // start may be called before the video is prepared; VideoView begins playback as soon as
        // it is ready.
        videoView.start();
    }
}
