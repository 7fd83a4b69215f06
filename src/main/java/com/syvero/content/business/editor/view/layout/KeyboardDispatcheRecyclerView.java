/*
 * RecyclerView that looks at each touch before normal dispatch in order to close the soft
 * keyboard. On a down, it hides the keyboard when something has focus and that view is not an
 * EditText or the touch falls outside it. On a move or up that has gone beyond the touch slop on
 * either axis from the down point, it notifies the registered listener. The event is then always
 * passed on to RecyclerView, so scrolling and child clicks still work.
 */
package com.syvero.content.business.editor.view.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.syvero.content.business.util.KeyboardUtils;

/**
 * 触摸时收起键盘的RecyclerView
 */
public class KeyboardDispatcheRecyclerView extends RecyclerView {


    private ListDispatchListner mListDispatchListner;
    /**
     * These are view-local coordinates from getX and getY; the down values are the origin that
     * move and up distances are measured from.
     */
    float downX;
    float moveX;
    float upX;
    float downY;
    float moveY;
    float upY;
    int touchSlop;
    private Context mContext;

    public void setListDispatchListner(ListDispatchListner listDispatchListner) {
        mListDispatchListner = listDispatchListner;
    }

    public KeyboardDispatcheRecyclerView(Context context) {
        this(context, null);
    }

    public KeyboardDispatcheRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDispatcheRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Read on the first touch and then cached; the slop is in pixels scaled for the display.
        if (touchSlop == 0)
            touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The focused view is looked up in this view's own window hierarchy, so any
                // context works.
                View v = getRootView().findFocus();
                // A touch inside the focused EditText keeps the keyboard open, so taps there still
                // place the cursor; with nothing focused, no hide call is made.
                if (isShouldHideInput(v, ev)) {
                    if (v != null) {
                        KeyboardUtils.hideSoftKeyboard(mContext);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                // For example, with a slop of 24, a down at (100, 200) and a move to (110, 230),
                // the y distance of 30 exceeds 24, so the listener fires. It fires again on every
                // later move event of the same drag.
                if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
                    if(mListDispatchListner  != null){
                        mListDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();
                // Also checked on release, so a gesture that ends beyond the slop notifies once
                // more even if a move already did.
                if (Math.abs(upX - downX) > touchSlop || Math.abs(upY - downY) > touchSlop) {
                    if(mListDispatchListner  != null){
                        mListDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * 判断如果是EditText,检查是否是点击的EditText,是返回false,不处理,
     *
     * @param v
     * @param event 如果选中的是当前的EditText,
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isEditText = true;
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isEditText = false;
            } else {
                isEditText = true;
            }
        }

        // 如果不是点击EditText isEditText返回true,收起软键盘,
        return isEditText;
    }







    /**
     * Called for touches that moved beyond the slop; the rich editor uses it to close the
     * keyboard.
     */
    public interface ListDispatchListner{
        void dispatchMoveEvent();
    }
}
