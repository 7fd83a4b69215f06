/*
 * Reserves a strip of mLineHeight pixels under every row and paints it: first a background bar
 * across the list's inner width, then a narrower line inset by the left and right paddings on top
 * of it.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under each row of the topic type list, indented on the left and right over the list's
 * background colour.
 */
public class TopicTypeListItemDecoration extends RecyclerView.ItemDecoration {
    private final float mLineHeight;
    private final float mLeftPadding;
    private final float mRightPadding;
    private final Paint mBackPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public TopicTypeListItemDecoration(Context context, float lineHeight, float leftPadding, float rightPadding, int colorBack, int colorLine) {
        mLineHeight = lineHeight;
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
        mBackPaint.setColor(colorBack);
        mLinePaint.setColor(colorLine);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounds the float height up so the reserved gap always covers the drawn strip; e.g. 0.5
        // gives a 1 pixel bottom offset.
        outRect.set(0, 0, 0, (int) Math.ceil(mLineHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            float bottom = top + mLineHeight;
            // Background first, then the line over it, so the inset ends show the background
            // colour; e.g. width 720, no padding, insets 30 and 30 draw the line from 30 to 690.
            c.drawRect(left, top, right, bottom, mBackPaint);
            c.drawRect(left + mLeftPadding, top, right - mRightPadding, bottom, mLinePaint);
        }
    }
}
