/*
 * Receives the ImageView's touch events as its touch listener and feeds them to a GestureDetector
 * that calls back into this class. A confirmed single tap is reported as the tap's position
 * relative to the view's size, and a long press is turned into the view's long click.
 */
package com.syvero.content.business.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets an ImageView tell where on its photo the user tapped, as a fraction of the photo's width
 * and height.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final GestureDetector mDetector;
    private OnPhotoTapListener mOnPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mDetector = new GestureDetector(imageView.getContext(), this);
        // Replaces any touch listener already set on the view.
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event makes the detector receive the rest of the gesture,
        // without which taps and long presses are never reported.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mOnPhotoTapListener != null && mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
            // Coordinates are divided by the view's size, not the photo's bounds. A tap at x 540
            // in a 1080-wide view is reported as 0.5. A view with zero width or height reports
            // nothing.
            mOnPhotoTapListener.onPhotoTap(mImageView, e.getX() / mImageView.getWidth(), e.getY() / mImageView.getHeight());
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Routes a long press to the view's own long-click listener.
        mImageView.performLongClick();
    }
}
