/*
 * One shared instance starts either the system camera or the gallery picker for a request code.
 * The three takePhoto overloads lead to two endpoints: a capture intent with an output file, or
 * GalleryActivity with a config. The result comes back through the caller's onActivityResult under
 * the requestCode it passed.
 */
package com.syvero.toongine.common.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;

import java.io.File;

/**
 * 取图：拍照（系统相机，照片存到应用缓存的 toongine/camera 下）或从相册选（GalleryActivity，结果为 "PHOTOS"）
 */
public class GetPhotoWay {

    private static final GetPhotoWay INSTANCE = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return INSTANCE;
    }

    public void takePhoto(Activity activity, boolean isCrop, int quality, int requestCode) {
        // Passes 0 for all four crop values, which are only used when isCrop is true.
        takePhoto(activity, isCrop, 0, 0, 0, 0, quality, requestCode);
    }

    /**
     * 拍照；isCrop 时按 aspectX:aspectY 裁成 outputX x outputY
     */
    public void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int outputX, int outputY,
                          int quality, int requestCode) {
        File dir = new File(activity.getCacheDir(), "toongine/camera");
        // mkdirs creates the folder on first use; each file is named after the current time in
        // milliseconds plus .jpg, so every shot gets a new file.
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg")));
        if (isCrop) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * fromAlbum 时从相册选最多 count 张（只选 mimeTypes 所列类型，为空时不限），否则拍照
     */
    public void takePhoto(Activity activity, boolean isCrop, int width, int height, int quality, int requestCode,
                          boolean fromAlbum, String[] mimeTypes, int count) {
        if (!fromAlbum) {
            // width and height serve as both the ratio and the output size: 300 by 200 asks for a
            // 300:200 ratio and a 300x200 result.
            takePhoto(activity, isCrop, width, height, width, height, quality, requestCode);
            return;
        }
        // A count of 0 or 1 gives single-photo mode with a limit of 1; a count of 9 gives
        // multi-select capped at 9.
        GalleryConfig.Build builder = new GalleryConfig.Build()
                .setSinglePhoto(count <= 1)
                .setLimitPickPhoto(Math.max(count, 1));
        if (mimeTypes != null) {
            builder.setFilterMimeTypes(mimeTypes);
        }
        GalleryActivity.openActivity(activity, builder.build(), requestCode);
    }
}
