/*
 * Starts RichVideoActivity to play a video, putting the path, the thumbnail and a source-channel
 * number into the intent extras. The view overload also passes the view's screen position, its
 * size and show_anim. The publish variant starts the activity for a result with channel 2 and a
 * slide transition, while the others use channel 0.
 */
package com.syvero.content.business.oldeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.modular.videoPlayer.RichVideoActivity;

/**
 * 视频播放帮助类
 */

public class VideoPlayerAssist {

    /**
     * 传入 view 时携带其屏幕位置和尺寸，用于打开时的放大动画
     */
    public static void openTrendsVideoPlayActivity(Activity context,String videoPath, String pictureUrl, View view) {
        // An empty path or a null activity does nothing. A null view falls back to the
        // three-argument overload, which sends no animation extras.
        if (TextUtils.isEmpty(videoPath) || context == null)
            return;
        if (view == null){
            openTrendsVideoPlayActivity(context, videoPath, pictureUrl);
            return;
        }
        int top = 0;
        int left = 0;
        int width = 0;
        int height = 0;
        int[] location = new int[2];
        // getLocationOnScreen fills [x, y], so index 1 is the top and index 0 the left. The width
        // and height are the view's current laid-out size, which is 0 before layout.
        view.getLocationOnScreen(location);
        top = location[1];
        left = location[0];
        width = view.getWidth();
        height = view.getHeight();
        Intent intent = new Intent(context, RichVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("video_source_channel", 0);
        bundle.putString("thumbnail_pic", pictureUrl);
        bundle.putBoolean("show_anim", true);
        bundle.putInt("view_top", top);
        bundle.putInt("view_left", left);
        bundle.putInt("view_width", width);
        bundle.putInt("view_height", height);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null activity or an empty path. The result comes back to the caller's
     * onActivityResult with requestCode. overridePendingTransition runs right after the start
     * call, so it applies to this transition.
     */
    public static void openTrendsVideoPlayActivityForNormalPublish(Activity context, String videoPath, String pictureUrl, int requestCode) {
        if ((context != null) && (!TextUtils.isEmpty(videoPath))) {
            Intent intent = new Intent(context, RichVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", videoPath);
            bundle.putInt("video_source_channel", 2);
            bundle.putString("thumbnail_pic", pictureUrl);
            intent.putExtras(bundle);
            context.startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * Only a null URL is rejected here, so an empty string still starts the player.
     */
    public static void openTrendsVideoPlayActivity(Activity context, String videoUrl, String thumbnailPic) {
        if ((context == null) || (videoUrl == null)) {
            return;
        }
        Intent intent = new Intent(context, RichVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoUrl);
        bundle.putInt("video_source_channel", 0);
        bundle.putString("thumbnail_pic", thumbnailPic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
