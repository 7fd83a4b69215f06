/*
 * An ImageView that zooms its image with a two-finger pinch. It starts as FIT_CENTER. The first
 * pinch copies the current image matrix and switches to MATRIX scaling; after that, each gesture
 * step multiplies the matrix around the gesture's focus point, while scale tracks the total zoom.
 * reset returns to the fitted view.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片视图（缩放1到4倍，以手势中心为缩放点）
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total zoom to 1..4 and applies only the ratio. For example, at scale
                // 3 a gesture factor of 2 gives target 4 and factor 4/3, so the limit is never
                // overshot.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = target / scale;
                scale = target;
                // Copying getImageMatrix first keeps the fitted position, so switching to MATRIX
                // does not move the image.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true on ACTION_DOWN keeps the later pointer events arriving, which a pinch
        // needs, even when the ImageView itself would not consume the touch.
        return scaleDetector.isInProgress() || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * 复用前恢复原始大小
     */
    public void reset() {
        // Clearing scale and the matrix together ensures the next pinch starts again from 1 and
        // copies a fresh fitted matrix.
        scale = 1f;
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * 当前显示的图片，没有时为null
     */
    public Bitmap getCurBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
