/*
 * Turns a finished touch into one of two tap callbacks. It finds where the picture is drawn by
 * mapping the drawable's bounds through the image matrix.
 */
package com.calsatec.chat.customviews.photoview;

import android.view.MotionEvent;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;
    private PhotoViewAttacher.OnViewTapListener mViewTapListener;

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * A tap inside the picture goes to the photo tap listener (with the place as fractions of the
     * picture), a tap beside it to the view tap listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // Stays null without a drawable, so the tap then goes to the view tap listener.
            RectF rect = null;
            if (getDrawable() != null) {
                rect = new RectF(getDrawable().getBounds());
                getImageMatrix().mapRect(rect);
                // The image matrix works in the content area, so the padding is added to match the
                // touch coordinates.
                rect.offset(getPaddingLeft(), getPaddingTop());
            }
            if (rect != null && mPhotoTapListener != null && rect.width() > 0 && rect.height() > 0
                    && rect.contains(x, y)) {
                // Example: a picture drawn from x 100 to 500 and a tap at x 300 give (300 - 100) /
                // 400 = 0.5.
                mPhotoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            } else if (mViewTapListener != null) {
                mViewTapListener.onViewTap(this, x, y);
            }
            performClick();
        }
        // Every event is consumed, ACTION_DOWN included; without that the view would never receive
        // the ACTION_UP.
        return true;
    }
}
