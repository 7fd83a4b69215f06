/*
 * Draws a vertical strip of index entries, one per equal slice of the view height, and turns
 * touches on it into selected-entry callbacks. onTouchEvent maps the touch y to a slot and stores
 * it in mChooseLetter, which onDraw reads to paint a rounded highlight behind that entry. Each
 * reported change also shows the entry in a small overlay window added through WindowManager, and
 * closeRunnable removes it 500 ms after the latest change.
 */
package com.syvero.toon.view.alphabetical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.toon.view.R;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LetterView extends View {
    /**
     * Default index of the 26 capital letters plus "#", 27 entries; setIndex swaps in the caller's
     * array, while setElement and delElement build a new one.
     */
    String[] mDefaultIndex = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /* 将要选择的字母索引 */
    private int mChooseLetter = -1;
    // WindowManager来显示遮罩
    private TextView overView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams lp;
    private Paint roundPaint;
    // 监听事件
    private OnTouchingLetterChangedListener mChangedListener;

    // 用于移除TextView
    Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };
    // 背景
    boolean showBkg = false;
    Paint paint = new Paint();
    /**
     * 控件的范围宽
     **/
    private int rangeNum = 2;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterView(Context context) {
        this(context, null);
    }

    private void init() {
        paint.setColor(getResources().getColor(R.color.c28));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * window上的弹出
     */
    private void initOverLayerPop() {
        // The overlay is built once per show cycle: close() sets overView back to null, so the
        // next change inflates and adds a fresh view.
        if (overView == null) {
            /** 展示选择的字母，创建一个文本控件 **/
            overView = (TextView) View.inflate(getContext(), R.layout.list_position, null);

            /** 隐藏 **/
            overView.setVisibility(View.GONE);
            windowManager = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            /**弹出框的属性 **/
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            // The window is neither focusable nor touchable, so touches keep reaching this view
            // while the overlay is up; it is added hidden and made visible by
            // onTouchingLetterChanged.
            windowManager.addView(overView, lp);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** 总共字母的个数 **/
        int numben = mDefaultIndex.length;
        /** 控件的总高度 **/
        int height = getHeight();
        /** 每个字母的高**/
        int itemHeight = height / numben;
        /**字体大小**/
        float moveWidth = itemHeight / 1.1f;

        // Example: height 540 with 27 entries gives itemHeight 20 (integer division, so any
        // remainder stays blank at the bottom) and a text size of about 18.18.
        paint.setTextSize(moveWidth);


        /**字母横向居中显示**/
        int center = getMeasuredWidth() / 2;

        /** 范围 **/
        int startX = (int) (center - (moveWidth / 2 + rangeNum));
        // The highlight box is centered on the text column and widened by rangeNum; with center 30
        // and itemHeight 20, startX is (int)(30 - 11.09) = 18 and endX is 18 + 20 + 2 = 40.
        int endX = startX + itemHeight + rangeNum;

        // The paint is shared by every entry, so each branch sets color and boldness again;
        // otherwise the white bold style of the chosen entry would carry over to the following
        // ones.
        for (int flag = 0; flag < numben; flag++) {
            if (flag == mChooseLetter) {
                paint.setColor(0xffffffff);
                paint.setFakeBoldText(true);

                if (roundPaint == null) {
                    roundPaint = new Paint();
                    roundPaint.setColor(ThemeConfigUtil.getThemeColor());
                    roundPaint.setAntiAlias(true);
                }

                // With itemHeight 20 and text size 18.18, entry 0 gets startY (int)(1.82 * 2) = 3
                // and endY 23, around its baseline at 20.
                int startY = (int) (flag * itemHeight + (itemHeight - moveWidth) * 2);
                int endY = startY + itemHeight;
                Rect roundRect = new Rect(startX, startY, endX, endY);
                RectF rectF = new RectF(roundRect);
                canvas.drawRoundRect(rectF, 10, 10, roundPaint);

            } else {
                paint.setColor(getResources().getColor(R.color.c28));
                paint.setFakeBoldText(false);
            }

            float yPos = flag * itemHeight + itemHeight;
            canvas.drawText(String.valueOf(mDefaultIndex[flag]), center, yPos, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();

        final int oldChoose = mChooseLetter;
        // Maps the touch to a slot by its share of the height: y 110 in a 540-high view with 27
        // entries gives (int)5.5 = 5, the sixth entry. The cast truncates toward zero, so a y just
        // above the top still yields 0, while y past the bottom yields the length or more, which
        // the range checks drop.
        final int c = (int) (y / getHeight() * mDefaultIndex.length);

        // Callbacks carry the gesture type: 1 for down, 2 for move, 3 for up. Every branch needs a
        // listener, so without one touches are consumed and the selection never changes.
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (mChangedListener != null) {
                    // Up reports only when the finger ends on a slot other than the chosen one,
                    // and then clears the selection; lifting on the same slot reports nothing and
                    // leaves mChooseLetter set.
                    if (oldChoose != c) {
                        if (c > -1 && c < mDefaultIndex.length) {
                            onTouchingLetterChanged(mDefaultIndex[c], 3);
                            showBkg = false;
                            mChooseLetter = -1;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                if (mChangedListener != null) {
                    if (oldChoose != c && c > -1 && c < mDefaultIndex.length) {
                        onTouchingLetterChanged(mDefaultIndex[c], 1);
                        mChooseLetter = c;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mChangedListener != null) {
                    if (oldChoose != c) {
                        if (c > -1 && c < mDefaultIndex.length) {
                            onTouchingLetterChanged(mDefaultIndex[c], 2);
                            mChooseLetter = c;
                            invalidate();
                        }
                    }
                }
                break;
        }
        return true;
    }


    /**
     * @param s   选择值
     * @param cho 触摸类型
     */
    public void onTouchingLetterChanged(String s, int cho) {
        // Each change re-arms the close timer, so the overlay stays up while the finger keeps
        // moving and hides 500 ms after the last change. The listener is called without a null
        // check, so callers outside onTouchEvent must set one first.
        initOverLayerPop();
        overView.setText(s);
        overView.setVisibility(View.VISIBLE);
        overView.removeCallbacks(closeRunnable);
        overView.postDelayed(closeRunnable, 500);

        mChangedListener.onTouchingLetterChanged(s, cho);
    }

    public void setIndex(String[] index) {
        mDefaultIndex = index;
        invalidate();
    }

    public int getListViewHight() {
        return getHeight();
    }

    /**
     * 添加控件
     *
     * @param element
     */
    public void setElement(String element, int position) {
        // Null or empty entries are ignored; position must lie from 0 to the current length or
        // List.add throws IndexOutOfBoundsException, and duplicates are not checked.
        if (!TextUtils.isEmpty(element)) {
            List<String> indexList = new ArrayList<>(Arrays.asList(mDefaultIndex));
            indexList.add(position, element);
            mDefaultIndex = indexList.toArray(new String[0]);
            invalidate();
        }

    }

    /**
     * 删除这个控件
     *
     * @param str
     */
    public void delElement(String str) {
        List<String> indexList = new ArrayList<>(Arrays.asList(mDefaultIndex));
        // Removes only the first entry equal to str; an absent value leaves the contents as they
        // were but still rebuilds the array and redraws.
        indexList.remove(str);
        mDefaultIndex = indexList.toArray(new String[0]);
        invalidate();
    }

    public void setSelectPosition(int position) {
        this.mChooseLetter = position;
    }

    private void close() {
        if (overView != null && windowManager != null) {
            overView.removeCallbacks(closeRunnable);
            windowManager.removeViewImmediate(overView);
            overView.setVisibility(View.GONE);
            overView = null;
        }
    }

    // 回调的接口方法
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int cho);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mChangedListener = onTouchingLetterChangedListener;
    }

}
