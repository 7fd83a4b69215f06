/*
 * Sizes and paints a red rounded badge from its message, and handles touches itself to tell a tap
 * from a drag. Measuring and drawing branch on the dot marker. Touch handling follows the finger
 * in screen coordinates and moves the view by translation; on release it hides the view, reports a
 * tap, or snaps back.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 未读数角标：圆角气泡里显示数字，消息为"-1"时只显示一个小圆点。点击时通知ClickBubbleViewListener；
 * 拖出一定距离后松手则气泡消失，消失前通知onClickBeforeListener，否则弹回原位
 */
public class DragBubbleView extends View {

    /**
     * 只显示圆点、不显示数字的消息
     */
    private static final String MSG_DOT = "-1";

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private final int touchSlop;
    private String msg = "";
    private float downX;
    private float downY;
    private boolean dragging;
    private ClickBubbleViewListener clickBubbleViewListener;
    private onClickBeforeListener onClickBeforeListener;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bubblePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMsg(String msg) {
        // msg is never null, and a new message needs a new layout as well as a redraw because the
        // size depends on the text.
        this.msg = msg == null ? "" : msg;
        requestLayout();
        invalidate();
    }

    public String getMsg() {
        return msg;
    }

    public void setBubbleColor(int color) {
        bubblePaint.setColor(color);
        invalidate();
    }

    public void setClickBubbleViewListener(ClickBubbleViewListener listener) {
        clickBubbleViewListener = listener;
    }

    public void setOnClickBeforeListener(onClickBeforeListener listener) {
        onClickBeforeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MSG_DOT.equals(msg)) {
            // An 8dp square; because onDraw uses half the height as the corner radius, it draws as
            // a circle.
            int size = (int) (8 * density);
            setMeasuredDimension(size, size);
            return;
        }
        int height = (int) (18 * density);
        // Width never drops below height, so short text stays round. Example at density 2: height
        // is 36px, and text measuring 14px gives 14 + 20 = 34, so the width becomes 36.
        int width = Math.max(height, (int) (textPaint.measureText(msg) + 10 * density));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, bubblePaint);
        if (!MSG_DOT.equals(msg)) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their average from the
            // middle centres the text vertically.
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(msg, getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because translating the view would shift its local
                // coordinates along with it.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Keeps parent views, such as a scrolling list, from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once the finger passes the touch slop, dragging stays on for the rest of the
                // gesture.
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A burst needs a drag that ends more than 60dp from the start. Translation is
                // reset first, and nothing in this class makes the view visible again.
                boolean burst = dragging && Math.hypot(getTranslationX(), getTranslationY()) > 60 * density;
                setTranslationX(0);
                setTranslationY(0);
                if (burst) {
                    if (onClickBeforeListener != null) {
                        onClickBeforeListener.beforeBurst();
                    }
                    setVisibility(GONE);
                } else if (!dragging && clickBubbleViewListener != null) {
                    // Only a gesture that never passed the slop reports a tap; a drag that ends
                    // within 60dp snaps back with no callback.
                    clickBubbleViewListener.clickBubble();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface ClickBubbleViewListener {
        void clickBubble();
    }

    /**
     * 拖动消失前的回调
     */
    public interface onClickBeforeListener {
        void beforeBurst();
    }
}
