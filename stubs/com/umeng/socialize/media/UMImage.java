/*
 * Stand-in for the UMeng share SDK's image (com.umeng.socialize.media.UMImage): an image given by
 * URL, file or resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final Object mSource;

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public UMImage(Context context, File file) {
        mSource = file;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    @Override
    public String toString() {
        return String.valueOf(mSource);
    }
}
