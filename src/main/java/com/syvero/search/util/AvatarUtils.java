/*
 * Picks one of three ways to fill an image view from an avatar address: a bundled default picture
 * when there is no address, the shared image loader with its own settings, or the loader with the
 * caller's options.
 */
package com.syvero.search.util;

import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

/**
 * Shows the avatar of a search result, or the default head when it has none.
 */
public class AvatarUtils {

    /**
     * @param type    the kind of avatar ("avatar_card", ...)
     * @param options display options, or null for the loader's own
     */
    public static void showAvatar(String type, String avatar, ShapeImageView imageView, ToonDisplayImageConfig options) {
        if (imageView == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as no avatar, so either gives the default head
        // picture.
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.drawable.icon_search_default_head_logo);
        } else if (options == null) {
            ToonImageLoader.getInstance().displayImage(avatar, imageView);
        } else {
            ToonImageLoader.getInstance().displayImage(avatar, imageView, options);
        }
    }
}
