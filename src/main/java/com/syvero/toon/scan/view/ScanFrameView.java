/*
 * Draws a scan viewfinder: a dimmed overlay with a square left clear and outlined. The square is
 * kept in frameRect and shared by onDraw and by callers of getFrameRect until onDestroy clears it,
 * after which the next call computes it again.
 */
package com.syvero.toon.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 扫码取景框：屏幕水平居中的方框，框外半透明遮罩。框的位置按屏幕大小算出，布局前即可取得
 */
public class ScanFrameView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private Rect frameRect;

    public ScanFrameView(Context context) {
        this(context, null);
    }

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 取景框在屏幕上的位置：边长为屏幕宽度的2/3，上边距为屏幕高度的1/5
     */
    public Rect getFrameRect() {
        if (frameRect == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Example on a 1080x1920 screen: size 720, left 180, top 384, giving the rect (180,
            // 384, 900, 1104).
            int size = metrics.widthPixels * 2 / 3;
            int left = (metrics.widthPixels - size) / 2;
            int top = metrics.heightPixels / 5;
            frameRect = new Rect(left, top, left + size, top + size);
        }
        return frameRect;
    }

    public int getFrameHeight() {
        return getFrameRect().height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is in screen coordinates while the mask uses this view's own size, so they
        // line up only when the view covers the screen from its top-left corner.
        Rect frame = getFrameRect();
        int width = getWidth();
        int height = getHeight();
        // Bands above and below span the full width, while the side strips cover only frame.top to
        // frame.bottom so the corners are not painted twice.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * 界面销毁时调用
     */
    public void onDestroy() {
        frameRect = null;
    }
}
