/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (youth Banner library, not served by
 * Maven here): makes a page's view and shows one item in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
