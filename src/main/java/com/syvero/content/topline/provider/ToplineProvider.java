/*
 * Registers two router entry points under scheme toon and host toplineProvider. Each one builds an
 * explicit Intent with string extras and starts the target activity from the caller's activity.
 */
package com.syvero.content.topline.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "toplineProvider", scheme = "toon")
public class ToplineProvider {

    @RouterPath("/openNewsDetail")
    public static void openNewsDetail(Activity activity, String contentID, String fileUrl){
        // The extras go under the literal keys content_id and file_url, so the receiving activity
        // has to read these exact keys.
        Intent intent = new Intent(activity, TopLineDetailActivity.class);
        intent.putExtra("content_id", contentID);
        intent.putExtra("file_url", fileUrl);
        activity.startActivity(intent);
    }

    @RouterPath("/openSpecialActivity")
    public static void openSpecialActivity(Activity activity, String specialId){
        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra("special_id", specialId);
        activity.startActivity(intent);
    }
}
