/*
 * An ImageView that draws its bitmap as a normal image or cut to a circle or a rounded square,
 * depending on setShape. Shaped drawing scales the bitmap to the view's size and paints it through
 * a clamped BitmapShader.
 */
package com.syvero.content.business.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon of the title bar, drawn as it is, cut to a circle (an avatar) or to a rounded square.
 */
public class TitleBarIconView extends ImageView {

    public enum Shape {
        Normal, Circle, RoundRect
    }

    /**
     * Normal by default, which leaves drawing to ImageView.
     */
    private Shape mShape = Shape.Normal;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TitleBarIconView(Context context) {
        super(context);
    }

    public TitleBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShape(Shape shape) {
        mShape = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Falls back to ImageView's drawing for the Normal shape, for drawables that are not
        // bitmaps and before layout has given the view a width.
        if (mShape == Shape.Normal || !(drawable instanceof BitmapDrawable) || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        // Scaled to the exact view size on every draw, so the shader fills the view and ignores
        // the scale type.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), getWidth(), getHeight(), true);
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (mShape == Shape.Circle) {
            // The circle fits the shorter side: a 48x40 view gets radius 20 centred at (24, 20),
            // and its left and right ends are cut off.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        } else {
            // The corner radius is an eighth of the shorter side: 6 for a 48x48 view.
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
        }
    }
}
