/*
 * Draws a dimmed overlay with a clear rectangular window and white corner brackets, and records
 * the window's inner bounds. setMaskSize stores the mask and surface sizes and forces a redraw.
 * onDraw turns the mask to the surface's orientation, centres it, and fills the four bands around
 * it. It then strokes two lines at each corner and sets startX, startY, xLength and yLength, which
 * stay 0 until the first such draw.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Title:MaskView
 * Description:SurfaceView的蒙版
 */

public class MaskView extends View {
    private float maskHeight;
    private float maskWidth;
    public float surfaceViewHeight;
    public float surfaceViewWidth;
    /**
     * Used both as the stroke width set in the constructor and as the offset in onDraw; changing
     * it later changes only the offsets, not the paint.
     */
    public float lineWidth = 15f;
    /**
     * Space kept clear at the top and bottom; onDraw centres the mask in the height left between
     * them.
     */
    float topH;
    float bottomH;

    private Paint linePaint = new Paint();
    private Paint rectPaint;
    public float startX;
    public float startY;
    public float xLength;
    public float yLength;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The later setAlpha(50) replaces the 0xA0 alpha, so the fill is black at alpha 50 out of
        // 255.
        rectPaint.setColor(0xA0000000);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAlpha(50);

    }

    /**
     * Must be called before anything is drawn; while both mask sizes are 0, onDraw returns early.
     */
    public void setMaskSize(float maskWidth, float maskHeight, float surfaceViewWidth, float surfaceViewHeight, float topH, float bottomH) {
        this.maskHeight = maskHeight;
        this.maskWidth = maskWidth;
        this.topH = topH;
        this.bottomH = bottomH;
        this.surfaceViewWidth = surfaceViewWidth;
        this.surfaceViewHeight = surfaceViewHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when no mask is set, or when the mask spans the full surface height or
        // width.
        if ((maskHeight == 0 && maskWidth == 0) || maskHeight == surfaceViewHeight || maskWidth == surfaceViewWidth) {
            return;
        }
        // For example, a portrait surface 1080x1920 with a mask 800 wide and 500 tall swaps to 500
        // wide and 800 tall. The swap is stored in the fields, so the next draw does not swap
        // again.
        if (surfaceViewHeight > surfaceViewWidth && maskHeight < maskWidth ||
                surfaceViewHeight < surfaceViewWidth && maskHeight > maskWidth) {//在此处和SurfaceView的高和宽进行比较
            float switchSize = maskHeight;
            maskHeight = maskWidth;
            maskWidth = switchSize;
        }

        // Centers the mask in the space between topH and bottomH. For example, height 1000, top
        // 100, bottom 100 and mask 400 give topH = 100 + 400/2 = 300. The stored topH is kept, so
        // each draw gives the same place.
        float topH = this.topH + Math.abs(surfaceViewHeight - this.topH - bottomH - maskHeight) / 2;


        // 左右边距
        float distance = Math.abs((surfaceViewWidth - maskWidth) / 2);


//         绘制周围四个矩形 top
        canvas.drawRect(0, 0, surfaceViewWidth, topH, rectPaint);
        // bottom
        canvas.drawRect(0, topH + maskHeight, surfaceViewWidth, surfaceViewHeight, rectPaint);
        // left
        canvas.drawRect(0, topH, distance, topH + maskHeight, rectPaint);
        // right
        canvas.drawRect(surfaceViewWidth - distance, topH, surfaceViewWidth, topH + maskHeight, rectPaint);

        //控制线条长度
        float x = maskWidth / 8;
        /**
         * 绘制四个角的线段
         */
        //左上
        canvas.drawLine(distance - lineWidth / 2, topH, distance + x + lineWidth / 2, topH, linePaint);
        // Each corner has two strokes of length x = maskWidth/8 (100 for an 800-wide mask). Each
        // stroke runs half a line width past the corner, so the two strokes overlap and fill the
        // corner square.
        canvas.drawLine(distance, topH - lineWidth / 2, distance, topH + x + lineWidth / 2, linePaint);
        //右上
        canvas.drawLine(distance + maskWidth - x, topH, distance + maskWidth + lineWidth / 2, topH, linePaint);
        canvas.drawLine(distance + maskWidth, topH - lineWidth / 2, distance + maskWidth, topH + x + lineWidth / 2, linePaint);
        //左下
        canvas.drawLine(distance - lineWidth / 2, topH + maskHeight, distance + x + lineWidth / 2, topH + maskHeight, linePaint);
        // The lower corners go upward from the bottom edge and reach half a line width below it,
        // mirroring the top corners.
        canvas.drawLine(distance, topH + maskHeight - x, distance, topH + maskHeight + lineWidth / 2, linePaint);
        //右下
        canvas.drawLine(distance + maskWidth - x, topH + maskHeight, distance + maskWidth + lineWidth / 2, topH + maskHeight, linePaint);
        canvas.drawLine(distance + maskWidth, topH + maskHeight - x, distance + maskWidth, topH + maskHeight + lineWidth / 2, linePaint);

        //画取景框的大小
        startX = lineWidth / 2 + distance;
        // The bounds are inset by half a stroke so they sit inside the white lines. For example,
        // distance 140 and lineWidth 15 give startX 147.5, and an 800-wide mask gives xLength 785.
        startY = topH + lineWidth / 2;
        xLength = maskWidth - lineWidth;
        yLength = maskHeight - lineWidth;
    }
}
