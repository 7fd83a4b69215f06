/*
 * Implements ImageSource with an original built once in the constructor from the given source and
 * size; getOrigin returns that same object on every call.
 */
package com.syvero.toongine.nativeapi.common.previewImage.images;

/**
 * 按给定的原图与缩略图构造的ImageSource；预览页只显示原图
 */
public class SetImageSource implements ImageSource {

    private final ImageObject origin;

    public SetImageSource(String originUrl, int originWidth, int originHeight, String thumbUrl, int thumbWidth, int thumbHeight) {
        origin = new ImageObject(originUrl, originWidth, originHeight);
    }

    @Override
    public ImageObject getOrigin() {
        return origin;
    }
}
