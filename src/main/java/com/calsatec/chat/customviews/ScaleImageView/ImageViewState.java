/*
 * Holds a starting scale, centre point and orientation in final fields. Its getters are
 * package-private, so only code in the same package reads them.
 */
package com.calsatec.chat.customviews.ScaleImageView;

import android.graphics.PointF;

/**
 * Scale, centre and orientation a ScaleImageView starts with.
 */
public class ImageViewState {

    private final float mScale;
    private final PointF mCenter;
    private final int mOrientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        mScale = scale;
        // The PointF is stored as passed, so later changes the caller makes to it show through
        // here.
        mCenter = center;
        mOrientation = orientation;
    }

    float getScale() {
        return mScale;
    }

    PointF getCenter() {
        return mCenter;
    }

    int getOrientation() {
        return mOrientation;
    }
}
