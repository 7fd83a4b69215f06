/*
 * Loads a carousel slide image into a RoundedImageView. A BannerBean with a surface URL is fetched
 * through the shared image loader with one fixed option set. A null path or an empty surface URL
 * shows a bundled default drawable instead.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.text.TextUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.BannerBean;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

public class ToplineBannerInageLoader extends BannerImageLoader {

    /**
     * Built once per loader instance. The same placeholder stands for an empty URL, loading and
     * failure, and results are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mOptions;

    public ToplineBannerInageLoader() {
        this.mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_loading)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.default_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void displayImage(Context context, Object path, RoundedImageView imageView) {
        // A null path also fails the instanceof check below, so this default is the only image it
        // gets.
        if (path == null) {
            imageView.setImageResource(R.drawable.topline_banner_default);
        }
        // Any path that is not a BannerBean leaves the view as it was.
        if (path instanceof BannerBean) {
            BannerBean imageContentItem = (BannerBean) path;
            if (TextUtils.isEmpty(imageContentItem.getSurfaceUrl())) {
                imageView.setImageResource(R.drawable.topline_banner_default);
            } else {
                ToonImageLoader.getInstance().displayImage(imageContentItem.getSurfaceUrl(), imageView, mOptions);
            }
        }
    }
}
