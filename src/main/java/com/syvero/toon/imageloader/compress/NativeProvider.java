/*
 * Exposes image compression as router endpoints that settle a VPromise. Each route builds a
 * NativeUtil.CompressEntity for the given path and passes it to the shared compress helper.
 * compressBitmapEdge also sets the target width and height first. The helper hands the entity to
 * NativeUtil.compress and settles the promise from the listener callback.
 */
package com.syvero.toon.imageloader.compress;

import com.syvero.toon.common.utils.NativeUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

/**
 * Router entry points for image compression: the compressed file's path resolves the promise;
 * a failed compression rejects it.
 */
@RouterModule(host = "nativeProvider", scheme = "toon")
public class NativeProvider {

    /** NativeUtil reports 1 for a compressed (or already compressed) file. */
    private static final int STATUS_SUCCESS = 1;

    @RouterPath("/compressBitmap")
    public void compressBitmap(String imgPath, VPromise promise) {
        // No final size is set, so NativeUtil works from whatever CompressEntity defaults to for
        // this path.
        compress(new NativeUtil.CompressEntity(imgPath), promise);
    }

    /**
     * Compresses to fit picCropWidth x picCropHeight.
     */
    @RouterPath("/compressBitmapEdge")
    public void compressBitmapEdge(String imgPath, int picCropWidth, int picCropHeight, VPromise promise) {
        // The crop size goes onto the entity before compress runs, because the listener only sees
        // the entity after compression.
        NativeUtil.CompressEntity entity = new NativeUtil.CompressEntity(imgPath);
        entity.finalWidth = picCropWidth;
        entity.finalHeight = picCropHeight;
        compress(entity, promise);
    }

    private void compress(NativeUtil.CompressEntity entity, final VPromise promise) {
        NativeUtil.compress(entity, new NativeUtil.onCompressListener() {
            @Override
            public void compressed(NativeUtil.CompressEntity compressEntity) {
                // Any status other than 1 counts as failure, so every callback either resolves
                // with the compressed path or rejects with the original path.
                if (compressEntity.status == STATUS_SUCCESS) {
                    promise.resolve(compressEntity.getCompressedPath());
                } else {
                    promise.reject(new Exception("compress failed: " + compressEntity.originalPath));
                }
            }
        });
    }
}
