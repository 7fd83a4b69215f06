/*
 * Clips the image to a rounded shape while drawing and can stroke an outline on top. onDraw builds
 * one inset rect and radius for both the clip and the outline, so the border follows the clipped
 * edge.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像等图片控件：按形状裁剪显示。形状1（默认）为圆形，用于个人头像；其他形状为圆角方形
 * （如机构、链接图标）。可在形状外沿画一圈边框
 */
public class ShapeImageView extends ImageView {

    public static final int SHAPE_CIRCLE = 1;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shapeType = SHAPE_CIRCLE;
    private int frameStrokeWidth;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0x1A000000);
    }

    /**
     * @param shapeType 1 圆形，其他 圆角方形
     */
    public void changeShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * 边框宽度（像素），0为不画边框
     */
    public void setFrameStrokeWidth(int width) {
        frameStrokeWidth = width;
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outline, which straddles the rect edge, inside
        // the view. Example: a 100x100 view with stroke 4 gives the rect 2..98 and a circle radius
        // of 48.
        float inset = frameStrokeWidth / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Half the shorter side gives a circle on square views and a pill on others; every other
        // shape uses a fixed 4dp corner.
        float radius = shapeType == SHAPE_CIRCLE ? Math.min(rect.width(), rect.height()) / 2f
                : 4 * getResources().getDisplayMetrics().density;
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before the outline keeps the clip from cutting the stroke or reaching later
        // drawing.
        canvas.restoreToCount(save);
        if (frameStrokeWidth > 0) {
            canvas.drawRoundRect(rect, radius, radius, framePaint);
        }
    }
}
