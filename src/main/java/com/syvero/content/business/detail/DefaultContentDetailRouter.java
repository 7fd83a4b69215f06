/*
 * Opens the detail screen. It builds an Intent for DefaultContentDetailActivity with the file URL,
 * content id and identify string as extras, then launches it from the given Activity, and waits
 * for a result only when a request code is supplied.
 */
package com.syvero.content.business.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.business.detail.impl.DefaultContentDetailActivity;

public class DefaultContentDetailRouter {

    /**
     * 打开详情页
     * @param context 发起跳转的Activity
     * @param requestCode 如果不为 NULL 使用startActivityForResult方法跳转，否则使用 使用startActivity方法跳转
     */
    public static void openDetail(@NonNull Activity context, @NonNull String fileUrl, @NonNull String contentId,
                                  @NonNull String identify, @Nullable Integer requestCode) {
        // The annotation is not enforced at runtime, so a null context is rejected here with a
        // message.
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        final Intent intent = new Intent(context, DefaultContentDetailActivity.class);
        intent.putExtra("file_url", fileUrl);
        intent.putExtra("content_id", contentId);
        intent.putExtra("identity", identify);
        // A boxed Integer lets null mean no result is wanted; any number, including 0, uses
        // startActivityForResult.
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }
}
