/*
 * Creates each banner page's view as a RoundedImageView; putting an item into that view is left to
 * the interface's other method.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Makes the rounded picture of each banner page; subclasses show an item in it.
 */
public abstract class BannerImageLoader implements ImageLoaderInterface<RoundedImageView> {

    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView view = new RoundedImageView(context);
        // CENTER_CROP fills the whole page and crops whatever overflows, keeping the picture's
        // proportions.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
