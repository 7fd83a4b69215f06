/*
 * Holds the preview screen's image list as SetImageSource entries and hands out a shared
 * ImageLoader. setImages fills the list, and getImage and getTestImagesCount read it back for the
 * pager.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvero.toongine.nativeapi.common.previewImage.images.ImageSource;
import com.syvero.toongine.nativeapi.common.previewImage.images.SetImageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存预览图片列表的ImageSource.
 */
public class ImageGlobal {

    /**
     * Fixed sizes given to every entry: 800 x 1200 for the original and 53 x 80 for the thumbnail.
     */
    private static final int ORIGIN_HEIGHT = 1200;
    private static final int ORIGIN_WIDTH = 800;
    private static final int THUMB_HEIGHT = 80;
    private static final int THUMB_WIDTH = 53;
    private List<SetImageSource> setImages;

    public ImageGlobal() {
        setImages = new ArrayList<>();
    }

    /**
     * Appends without clearing, and each string serves as both the original and the thumbnail
     * source. Calling it twice with three items leaves six entries.
     */
    public void setImages(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            setImages.add(new SetImageSource(list.get(i), ORIGIN_WIDTH, ORIGIN_HEIGHT, list.get(i), THUMB_WIDTH, THUMB_HEIGHT));
        }
    }

    /**
     * 返回ImageSource, 下标越界时返回null.
     *
     * @param i 下标
     * @return ImageSource
     */
    public ImageSource getImage(int i) {
        if (i >= 0 && i < setImages.size()) {
            return setImages.get(i);
        } else {
            return null;
        }
    }


    /**
     * @return 图片数量
     */
    public int getTestImagesCount() {
        return setImages.size();
    }


    /**
     * 返回{@link ImageLoader}实例, 未初始化时使用默认配置初始化.
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initializes the process-wide singleton once with the default configuration; later calls
        // return the same instance unchanged.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
            imageLoader.init(config);
        }
        return imageLoader;
    }
}
