/*
 * In Circle shape this image view clips its drawing to the largest circle centred in its bounds
 * before the image draws; Rect draws it unclipped.
 */
package base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon of the title bar; a circle shape clips the picture to a circle.
 */
public class CSTAuthModuleTitleBarIconView extends ImageView {

    public enum Shape {
        Rect, Circle
    }

    private Shape mShape = Shape.Rect;
    private final Path mClip = new Path();

    public CSTAuthModuleTitleBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShape(Shape shape) {
        // Null falls back to Rect, and invalidate makes the new shape show on the next draw.
        mShape = shape == null ? Shape.Rect : shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShape == Shape.Circle) {
            mClip.reset();
            // Radius is half the shorter side: a 100x60 view gets a circle of radius 30 centred at
            // 50,30.
            mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
