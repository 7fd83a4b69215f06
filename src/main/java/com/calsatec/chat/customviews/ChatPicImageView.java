/*
 * Draws a chat picture clipped to a 6 dp rounded rectangle that has one square top corner, on the
 * side set by setPosition. While still clipped, it paints a band of the shadow colour over the
 * bottom mShadowHeight pixels. Radii and path are rebuilt from the current size on each draw.
 */
package com.calsatec.chat.customviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.syvero.tutils.ui.ScreenUtil;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatPicImageView extends ImageView {

    public ChatPicImageView(Context context) {
        super(context);
    }

    public ChatPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum Position {
        LEFT, RIGHT
    }

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Position mPosition = Position.LEFT;
    private int mShadowHeight;

    /**
     * The side of the chat the picture bubble stands on; its pointed corner is on that side.
     */
    public void setPosition(Position position) {
        mPosition = position;
        invalidate();
    }

    /**
     * A shade of that colour over the lower part (shadowHeight px) of the picture.
     */
    public void setShadow(int color, int shadowHeight) {
        mShadowPaint.setColor(color);
        mShadowHeight = shadowHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = ScreenUtil.dp2px(6);
        // LEFT zeroes the first pair, which squares the top-left corner, and RIGHT zeroes the
        // second pair, the top-right; the other three corners keep the radius.
        float[] radii = mPosition == Position.LEFT
                ? new float[]{0, 0, radius, radius, radius, radius, radius, radius}
                : new float[]{radius, radius, 0, 0, radius, radius, radius, radius};
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // The band is drawn inside the clip, so it follows the rounded bottom corners, and the
        // default height of 0 skips it. For example, a view 200 px high with shadowHeight 40 fills
        // y from 160 to 200.
        if (mShadowHeight > 0) {
            canvas.drawRect(0, getHeight() - mShadowHeight, getWidth(), getHeight(), mShadowPaint);
        }
        canvas.restore();
    }
}
