/*
 * Draws its image clipped to a rectangle whose corners are each either rounded by 6 dp or left
 * square, as chosen through setCornerRadius. The clip path is rebuilt from the current size on
 * every draw.
 */
package com.calsatec.chat.customviews;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import com.syvero.tutils.ui.ScreenUtil;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatImageView extends ImageView {

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum Position {
        LEFT, RIGHT
    }

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float[] mRadii = new float[8];
    private Position mPosition = Position.LEFT;

    /**
     * The side of the chat the bubble stands on (the sender's side).
     */
    public void setPosition(Position position) {
        mPosition = position;
        invalidate();
    }

    public Position getPosition() {
        return mPosition;
    }

    /**
     * Which corners are rounded: top left, top right, bottom left, bottom right.
     */
    public void setCornerRadius(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        float radius = ScreenUtil.dp2px(6);
        // Path.addRoundRect reads radii clockwise from top left. The arguments come in the order
        // TL, TR, BL, BR, so the bottom pair is swapped here to TL, TR, BR, BL.
        boolean[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner takes two floats, its x and y radius. For example, only topRight gives
            // {0,0,r,r,0,0,0,0}.
            mRadii[i * 2] = corners[i] ? radius : 0;
            mRadii[i * 2 + 1] = corners[i] ? radius : 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radii stay zero until setCornerRadius runs, so by default the clip is a plain
        // rectangle.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
