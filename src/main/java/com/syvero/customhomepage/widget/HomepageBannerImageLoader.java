/*
 * Supplies images to a youth banner. createImageView builds a center-cropped RoundedImageView, and
 * displayImage loads a FirstPageInfo's app picture into it through the shared ImageLoaderFactory,
 * with a gray default drawable.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.youth.banner.loader.ImageLoaderInterface;

public class HomepageBannerImageLoader implements ImageLoaderInterface<RoundedImageView> {

    protected ILoader.Options mOptions;

    public HomepageBannerImageLoader() {
        // hp_default_gray fills both drawable arguments of the options.
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    @Override
    public void displayImage(Context context, Object path, RoundedImageView imageView) {
        // Any other path type, or an empty app picture, returns without loading and leaves the
        // view's current content.
        if (path instanceof FirstPageInfo) {
            FirstPageInfo imageContentItem = (FirstPageInfo) path;
            if (TextUtils.isEmpty(imageContentItem.getAppPic())) {
                return;
            }
            ImageLoaderFactory.getInstance().loadNet(imageView, imageContentItem.getAppPic(), mOptions);
        }
    }

    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView riv = new RoundedImageView(context);
        riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Makes RoundedImageView round the background drawable as well as the image.
        riv.mutateBackground(true);
        return riv;
    }
}
