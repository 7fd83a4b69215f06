/*
 * Declares the two tap listener types PhotoView calls: photo taps with fractions of the picture,
 * view taps with view coordinates.
 */
package com.calsatec.chat.customviews.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
