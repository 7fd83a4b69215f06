/*
 * Scales and centres one bitmap through the image view's matrix, allowing for a rotation taken
 * from ImageViewState. The setters, setImage and size changes all call applyScale. It does nothing
 * until a drawable and a non-zero size both exist, so whichever of these calls comes last draws
 * the picture.
 */
package com.calsatec.chat.customviews.ScaleImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a large picture scaled between a minimum and a maximum scale. Minimum scale type 1 fits
 * the picture inside the view, 3 fills the view's width.
 */
public class ScaleImageView extends ImageView {

    private int mMinimumScaleType = 1;
    private float mMinScale = 0.1f;
    private float mMaxScale = 2f;
    private ImageViewState mState;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinimumScaleType(int scaleType) {
        mMinimumScaleType = scaleType;
        applyScale();
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        applyScale();
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        applyScale();
    }

    public void setImage(ImageSource source, ImageViewState state) {
        mState = state;
        // Only the MATRIX scale type lets setImageMatrix in applyScale take effect.
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(source.getBitmap());
        applyScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    private void applyScale() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        boolean swap = mState != null && (mState.getOrientation() == 90 || mState.getOrientation() == 270);
        int vw = swap ? dh : dw;
        int vh = swap ? dw : dh;
        // Example: a 1080x1920 view and a 4000x3000 picture turned 90 degrees give vw 3000 and vh
        // 4000; type 1 takes min(0.36, 0.48) = 0.36, which the min and max clamp keeps.
        float fit = mMinimumScaleType == 3 ? (float) getWidth() / vw
                : Math.min((float) getWidth() / vw, (float) getHeight() / vh);
        float scale = Math.max(mMinScale, Math.min(mMaxScale, fit));
        Matrix matrix = new Matrix();
        if (mState != null && mState.getOrientation() != 0) {
            // Turning about the centre and then shifting by half the size difference puts the
            // turned picture's corner at the origin; for the 4000x3000 picture the shift is (-500,
            // 500).
            matrix.postRotate(mState.getOrientation(), dw / 2f, dh / 2f);
            matrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
        }
        matrix.postScale(scale, scale);
        // In that example x = (1080 - 1080) / 2 = 0 and y = (1920 - 1440) / 2 = 240, while type 3
        // keeps the top edge at 0.
        matrix.postTranslate((getWidth() - vw * scale) / 2, mMinimumScaleType == 3 ? 0 : (getHeight() - vh * scale) / 2);
        setImageMatrix(matrix);
    }
}
