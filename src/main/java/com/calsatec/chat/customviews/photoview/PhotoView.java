package com.calsatec.chat.customviews.photoview;

import android.view.MotionEvent;
import android.content.Context;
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
            if (getDrawable() != null && mPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                mPhotoTapListener.onPhotoTap(this, x / getWidth(), y / getHeight());
            } else if (mViewTapListener != null) {
                mViewTapListener.onViewTap(this, x, y);
            }
            performClick();
        }
        return true;
    }
}
