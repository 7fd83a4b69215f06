/*
 * Stand-in for the LargeImageView library's view (com.shizhefei:LargeImageView, not served at the
 * versions tried): shows the decoded image scaled to fit the view, within the scale limits its
 * hook gives, decoded off the main thread; no tiled decoding or gestures.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;

public class LargeImageView extends ImageView {

    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight,
                          float suggestMinScale);

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight,
                          float suggestMaxScale);
    }

    private CriticalScaleValueHook criticalScaleValueHook;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook criticalScaleValueHook) {
        this.criticalScaleValueHook = criticalScaleValueHook;
    }

    /** Decodes off the main thread, as the library does, then shows the image. */
    public void setImage(final BitmapDecoderFactory factory) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = factory.decode();
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap decoded = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(decoded);
                        requestLayout();
                    }
                });
            }
        }).start();
    }

    public void setImage(int drawableRes) {
        setImageResource(drawableRes);
        requestLayout();
    }

    /**
     * The scale is set on each layout and never changes between layouts, while the library also
     * zooms by pinch and double tap between these limits and lets the user drag the image.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int imageWidth = getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
        int imageHeight = getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
        if (criticalScaleValueHook != null) {
            float min = criticalScaleValueHook.getMinScale(this, imageWidth, imageHeight, scale);
            float max = criticalScaleValueHook.getMaxScale(this, imageWidth, imageHeight, scale);
            scale = Math.max(min, Math.min(max, scale));
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
        setImageMatrix(matrix);
    }
}
