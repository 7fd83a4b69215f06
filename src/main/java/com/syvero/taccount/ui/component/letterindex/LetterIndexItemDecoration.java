/*
 * Draws an A–Z plus # index column at the right edge of a RecyclerView and turns touches on it
 * into jumps through the list. The constructor takes over the view's touch listener; onDraw
 * measures the column position once, and onDrawOver paints the column and, while a letter is
 * active, a large rounded overlay with that letter in the middle of the view. onTouch maps the
 * finger's y to one of the sections, asks the LetterIndexInterface for that letter's adapter
 * position, scrolls there and invalidates to redraw. A Handler message posted when the finger
 * lifts clears the overlay shortly afterwards. Touch hit-testing reads sx, sy and the scaled sizes
 * set on the first onDraw, so touches before the first draw are tested against zeros.
 */
package com.syvero.taccount.ui.component.letterindex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.taccount.utils.AndroidUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LetterIndexItemDecoration extends RecyclerView.ItemDecoration implements View.OnTouchListener {

    /**
     * Twenty-seven labels drawn top to bottom; a touch row index maps straight into this array and
     * is clamped to its bounds.
     */
    private static final String[] sections = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Cell width and height of each index row, passed through AndroidUtils.dp in setupThings to
     * give scaledWidth and scaledHeight.
     */
    private static final int indWidth = 13;
    private static final int indHeight = 13;
    private final RecyclerView mRecyclerView;
    private int paddingRight;
    private int letterSize;
    private float scaledWidth;
    private float scaledHeight;
    /**
     * Left x and top y of the index column, computed once in setupThings and read by both touch
     * hit-testing and drawing.
     */
    private float sx;
    private float sy;
    /**
     * Currently selected label, written by onTouch and read by onDrawOver to highlight its row and
     * draw the center overlay; null until the first touch.
     */
    private String section;
    /**
     * Guards setupThings so the column geometry is measured only on the first onDraw.
     */
    private AtomicBoolean setupThings = new AtomicBoolean(false);
    private final Paint textPaint;
    private int textColor, textLightColor;
    private RectF letterRect;
    private LetterIndexInterface mListener;
    /**
     * Scratch buffer for getTextWidths; labels are single characters, so only index 0 is read.
     */
    private float[] textwidths = new float[2];
    /**
     * True while the center overlay should show; set by touches and cleared by ListHandler after
     * the finger lifts.
     */
    private boolean showLetter = false;
    private Handler listHandler;

    private final Paint letterBackgroup;
    private final float middleTextSize;
    private final Paint middleLetter;
    private final Paint overlayDark;
    private RectF centerRect;
    private int offsetY;

    /**
     * Replaces any touch listener already set on recyclerView, so touches reach this decoration
     * through onTouch. The ListHandler is created here and so binds to the Looper of the
     * constructing thread.
     */
    public LetterIndexItemDecoration(RecyclerView recyclerView, LetterIndexInterface listener) {
        mRecyclerView = recyclerView;
        this.mListener = listener;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);

        overlayDark = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayDark.setColor(0xb2000000);

        letterBackgroup = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterBackgroup.setColor(0xffff0000);

        middleTextSize = AndroidUtils.dp(64);
        middleLetter = new Paint();
        middleLetter.setColor(0xffffffff);
        middleLetter.setTextSize(middleTextSize);
        middleLetter.setAntiAlias(true);
        middleLetter.setFakeBoldText(true);
        middleLetter.setStyle(Paint.Style.FILL);

        textColor = 0xFFFFFFFF;
        textLightColor = 0xFFCCCCCC;

        this.listHandler = new ListHandler();
        this.letterRect = new RectF();

        this.setupListener();
    }

    private void setupListener() {
        mRecyclerView.setOnTouchListener(this);
    }

    /**
     * Paints nothing itself; it runs setupThings once the view has a measured width and height.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        setupThings();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int currentPosition;
        Integer positionInData;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Accepts touches from one cell width left of the column through to the right
                // edge, and only between the column's top and bottom; anything else returns false
                // so the list handles the event normally.
                if (x < sx - scaledWidth || y < sy || y > sy + (scaledHeight * sections.length))
                    return false;

                float yy = y - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom() - sy;
                currentPosition = (int) Math.floor(yy / scaledHeight);
                if (currentPosition < 0) currentPosition = 0;
                if (currentPosition >= sections.length)
                    currentPosition = sections.length - 1;
                section = sections[currentPosition];
                showLetter = true;

                // A null index means the host has no entry for this letter, so the list stays
                // where it is while the letter is still highlighted.
                positionInData = mListener.getIndex(section.toUpperCase());
                if (positionInData != null) scrollToPosition(positionInData);
                mRecyclerView.invalidate();

                break;
            case MotionEvent.ACTION_UP:
                // hide the center letter shortly after the finger is lifted
                listHandler.sendEmptyMessageDelayed(0, 100);
                // Consumes the lift only when it lands inside the index strip.
                return x >= sx - scaledWidth && y >= sy && y <= sy + (scaledHeight * sections.length);
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started on the index (showLetter true), it keeps tracking even
                // after the finger leaves the strip, clamping to the first or last label.
                if (showLetter || (x >= sx - scaledWidth && y >= sy && y <= sy + (scaledHeight * sections.length))) {
                    y = y - sy;
                    // With sy 73.5 and scaledHeight 39, y 151.5 gives (151.5 - 73.5) / 39 = 2,
                    // which selects "C"; values past either end clamp to "A" or "#".
                    currentPosition = (int) Math.floor(y / scaledHeight);
                    if (currentPosition < 0) currentPosition = 0;
                    if (currentPosition >= sections.length)
                        currentPosition = sections.length - 1;
                    section = sections[currentPosition];
                    showLetter = true;

                    positionInData = mListener.getIndex(section.toUpperCase());
                    if (positionInData != null) scrollToPosition(positionInData);
                    mRecyclerView.invalidate();
                } else {
                    return false;
                }

                break;
        }
        return true;
    }

    /**
     * Requires a LinearLayoutManager; scrollToPositionWithOffset with offset 0 puts the target
     * item at the top edge rather than just making it visible.
     */
    private void scrollToPosition(Integer position) {
        mRecyclerView.scrollToPosition(position);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * sy centers the 27-row column vertically: for example, height 1200 and row height 39 give
     * (1200 - 1053) / 2 = 73.5. A paddingRight of 0 is replaced by the default, so setPaddingRight
     * only takes effect if called before the first draw.
     */
    private void setupThings() {
        if (setupThings.get()) return;
        if (paddingRight == 0) this.paddingRight = AndroidUtils.dp(14);
        this.letterSize = AndroidUtils.dp(11);

        scaledWidth = AndroidUtils.dp(indWidth);
        scaledHeight = AndroidUtils.dp(indHeight);

        sx = mRecyclerView.getWidth() - mRecyclerView.getPaddingRight() - paddingRight;
        sy = (float) ((mRecyclerView.getHeight() - scaledHeight * sections.length) / 2.0);
        setupThings.set(true);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The overlay rectangle is built on the first draw only, from the view size and offsetY at
        // that moment.
        if (centerRect == null) {
            centerRect = new RectF((parent.getWidth() / 2) - AndroidUtils.dp(40), (parent.getHeight() / 2) - AndroidUtils.dp(48) - offsetY, (parent.getWidth() / 2) + AndroidUtils.dp(40), (parent.getHeight() / 2) + AndroidUtils.dp(48) - offsetY);
        }
        if (showLetter && section != null && !section.equals("")) {
            canvas.drawRoundRect(centerRect, AndroidUtils.dp(8), AndroidUtils.dp(8), overlayDark);
            section = section.toUpperCase();
            middleLetter.getTextWidths(section, textwidths);
            float xPos = (parent.getWidth() - middleLetter.measureText(section)) / 2;
            // Subtracting half of descent plus ascent puts the glyph's vertical center on the
            // view's center line, and offsetY then shifts it up.
            float yPos = parent.getHeight() / 2 - (middleLetter.descent() + middleLetter.ascent()) / 2 - offsetY;
            canvas.drawText(section, xPos, yPos, middleLetter);
        }

        // Repaints every row on each frame; the row matching section, ignoring case, gets bold
        // text over a textLightColor rounded background, and the others get textColor over a
        // transparent background.
        for (int i = 0; i < sections.length; i++) {
            letterRect.left = sx;
            letterRect.top = sy + parent.getPaddingTop() + (scaledHeight * i);
            letterRect.right = sx + scaledWidth;
            letterRect.bottom = letterRect.top + scaledHeight;

            String section = sections[i];
            if (this.section != null && !TextUtils.isEmpty(this.section) && section.equalsIgnoreCase(this.section)) {
                textPaint.setColor(0xffffffff);
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(letterSize);
                textPaint.getTextWidths(section, textwidths);

                letterBackgroup.setColor(textLightColor);
                canvas.drawRoundRect(letterRect, AndroidUtils.dp(2), AndroidUtils.dp(2), letterBackgroup);

                // textwidths[0] centers the glyph horizontally within the cell.
                canvas.drawText(section.toUpperCase(), sx + ((scaledWidth - textwidths[0]) / 2), letterRect.top + scaledHeight - AndroidUtils.dp(2.5f), textPaint);
            } else {
                textPaint.setColor(textColor);
                textPaint.setFakeBoldText(false);
                textPaint.setTextSize(letterSize);
                textPaint.getTextWidths(section, textwidths);

                letterBackgroup.setColor(0x00000000);
                canvas.drawRoundRect(letterRect, AndroidUtils.dp(2), AndroidUtils.dp(2), letterBackgroup);

                canvas.drawText(section.toUpperCase(), sx + ((scaledWidth - textwidths[0]) / 2), letterRect.top + scaledHeight - AndroidUtils.dp(2), textPaint);
            }
        }
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public void setTextLightColor(@ColorInt int color) {
        this.textLightColor = color;
    }

    /**
     * Read only by setupThings, which runs once.
     */
    public void setPaddingRight(int px) {
        this.paddingRight = px;
    }

    /**
     * Moves the center overlay up by this many pixels.
     */
    public void setMiddleOffsetY(int py) {
        this.offsetY = py;
    }

    /**
     * Hides the overlay when the delayed message from ACTION_UP arrives; any message clears it.
     */
    private class ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showLetter = false;
            mRecyclerView.invalidate();
        }
    }

    /**
     * Supplied by the host to map an upper-case label to an adapter position, or null when there
     * is none.
     */
    public interface LetterIndexInterface {
        Integer getIndex(String letter);
    }
}
