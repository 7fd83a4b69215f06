/*
 * Draws the given text, centred, over a horizontal progress bar: setText stores it and
 * invalidates, and each onDraw paints the bar first and then the text on top.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a text in its middle, such as a download button showing how far
 * the download has come.
 */
public class TextProgressBar extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute gives a horizontal bar even when the layout sets
        // no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // Null becomes an empty string, so onDraw never draws null.
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This baseline centres the glyphs vertically: with an ascent of -11 and a descent of 3,
        // (3 + -11) / 2 = -4, so the baseline sits 4 px below the middle.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(mText, getWidth() / 2f, y, mPaint);
    }
}
