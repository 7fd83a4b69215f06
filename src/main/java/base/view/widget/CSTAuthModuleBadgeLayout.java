/*
 * Wraps a single child view and draws a badge over the child's top-right corner: nothing, a small
 * empty dot, or a pill holding a count. setRedPointNum maps a number to the badge text and a size
 * class, lazily creates the paints, sizes the pill and measures the text. draw() paints the layout
 * and its child first, then the badge on top using those cached values. Child 0's right edge is
 * the badge's horizontal anchor, which is why addView allows only one child.
 */
package base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.utils.CSTAuthModuleScreenUtil;

import com.syvero.toonauth.R;

public class CSTAuthModuleBadgeLayout extends FrameLayout {

    private static final String NONE = "none"; //不显示气泡
    private static final String EMPTY = "empty"; //气泡无文字

    private static final int RED_POINT_RADIUS = CSTAuthModuleScreenUtil.dp2px(5); //空白时泡泡大小
    private static final int MOVE_X_LEFT = CSTAuthModuleScreenUtil.dp2px(6);  // 空白气泡右移
    private static final int MOVE_X_LEFT_OTHER = CSTAuthModuleScreenUtil.dp2px(10); //气泡右移
    private static final int TEXT_SIZE = CSTAuthModuleScreenUtil.dp2px(12); //文字大小

    /**
     * Holds NONE, EMPTY or the digits to show; compared with equals so setting the same count
     * again causes no redraw.
     */
    private String redPointStr = NONE;
    /**
     * Size class for text badges: 1 for one digit, 2 for two digits, 3 for the "99+" text; left
     * unchanged when the badge is hidden or empty.
     */
    private int popType = 1;
    private Paint redPointPaint;
    private Paint textPaint;
    /**
     * Half-width and half-height of the text badge, set by ensurePopSize from popType.
     */
    private int xRadioLength;
    private int yRadioLength;
    private Rect textBounds;

    public CSTAuthModuleBadgeLayout(@NonNull Context context) {
        this(context, null);
    }

    public CSTAuthModuleBadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSTAuthModuleBadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout without a background normally skips its own drawing; clearing this flag
        // makes draw() run so the badge appears.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (getChildCount() == 0 || redPointStr.equals(NONE)) {
            return;
        }

        int cX;
        int cY;
        int w = getChildAt(0).getRight();
        //气泡无文字
        if (redPointStr.equals(EMPTY)) {
            // Example: with w the child's right edge, cX = w - 6dp + 5dp = w - 1dp and cY = 6dp,
            // so the dot's top sits 1dp below the layout's top.
            cX = w - MOVE_X_LEFT + RED_POINT_RADIUS;
            cY = RED_POINT_RADIUS + CSTAuthModuleScreenUtil.dp2px(1);
            canvas.drawCircle(cX, cY, RED_POINT_RADIUS, redPointPaint);
        } else {
            if(popType == 1){
                // For a single digit cX = w - 10dp + 9dp = w - 1dp and cY = 9dp, giving a
                // 9dp-radius circle that touches the top edge.
                cX = w - MOVE_X_LEFT_OTHER + xRadioLength;
                cY = xRadioLength;
                int radius = xRadioLength;
                canvas.drawCircle(cX, cY, radius, redPointPaint);
                // The paint's CENTER alignment centers the text horizontally on cX; adding half
                // the measured text height to the baseline roughly centers it vertically.
                canvas.drawText(redPointStr, cX, cY + textBounds.height() / 2, textPaint);
            }else{
                cX = w - MOVE_X_LEFT_OTHER + xRadioLength;
                cY = yRadioLength;
                // For two digits the rect spans w - 10dp to w + 16dp across and 0 to 18dp down; a
                // corner radius equal to the half-height makes both ends semicircles.
                int xFrom = cX - xRadioLength;
                int xTo = cX + xRadioLength;
                int yFrom = cY - yRadioLength;
                int yTo = cY + yRadioLength;
                RectF rectF = new RectF(xFrom, yFrom, xTo, yTo);
                canvas.drawRoundRect(rectF, yRadioLength, yRadioLength, redPointPaint);
                canvas.drawText(redPointStr, cX, cY + textBounds.height() / 2 + 0.5f, textPaint);
            }
        }
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            // Only one child is accepted so draw() can always anchor the badge on child 0.
            throw new IllegalStateException("CSTAuthModuleBadgeLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }

    private void ensureRedPointPaint() {
        if (redPointPaint == null) {
            redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            redPointPaint.setColor(getResources().getColor(R.color.c14));
        }
    }

    private void ensureTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(TEXT_SIZE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (textBounds == null) {
            textBounds = new Rect();
        }
    }

    private void ensurePopSize() {
        // All text badges share a 9dp half-height; only the half-width grows with popType, 9, 13
        // or 16dp.
        int yRadio = CSTAuthModuleScreenUtil.dp2px(9);
        if(popType == 1){
            xRadioLength = yRadio;
            yRadioLength = yRadio;
        }else if(popType == 2){
            xRadioLength = CSTAuthModuleScreenUtil.dp2px(13);
            yRadioLength = yRadio;
        }else{
            xRadioLength = CSTAuthModuleScreenUtil.dp2px(16);
            yRadioLength = yRadio;
        }
    }

    /**
     * 设置气泡中的显示文字。
     *
     * @param redPointNum 气泡中显示数字。
     */
    public void setRedPointNum(int redPointNum) {
        String s;
        // Negative hides the badge, zero shows the empty dot, 1 to 9 and 10 to 99 show the number,
        // and 100 or more shows "99+".
        if (redPointNum < 0) {
            s = NONE;
        } else {
            if (redPointNum == 0) {
                s = EMPTY;
            } else if (redPointNum > 0 && redPointNum <= 9) {
                s = String.valueOf(redPointNum);
                popType = 1;
            }else if(redPointNum >= 10 && redPointNum <= 99){
                popType = 2;
                s = String.valueOf(redPointNum);
            }else {
                popType = 3;
                s = "99+";
            }
        }

        // Paints, pill size and text bounds are refreshed only when the badge string changes, and
        // the bounds must be measured here before draw() uses them for the baseline.
        if (!s.equals(redPointStr)) {
            redPointStr = s;
            if (!s.equals(NONE)) {
                ensureRedPointPaint();
                if (!s.equals(EMPTY)) {
                    ensureTextPaint();
                    ensurePopSize();
                    textPaint.getTextBounds(redPointStr, 0, redPointStr.length(), textBounds);
                }
            }
            invalidate();
        }
    }

}
