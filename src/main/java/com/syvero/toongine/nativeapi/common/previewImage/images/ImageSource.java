/*
 * Describes one preview image by its original: source is an address or base64 text, given together
 * with the original's width and height.
 */
package com.syvero.toongine.nativeapi.common.previewImage.images;

/**
 * 一张预览图片：原图（地址或base64）及其尺寸
 */
public interface ImageSource {

    ImageObject getOrigin();

    /**
     * Immutable holder; all three fields are final and set only in the constructor.
     */
    class ImageObject {
        public final String source;
        public final int width;
        public final int height;

        public ImageObject(String source, int width, int height) {
            this.source = source;
            this.width = width;
            this.height = height;
        }
    }
}
