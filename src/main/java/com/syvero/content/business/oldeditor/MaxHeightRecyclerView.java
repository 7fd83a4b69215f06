/*
 * RecyclerView that measures itself a set number of pixels shorter than its parent allows, reports
 * size changes to an OnResizeListener, and inspects every touch before normal dispatch. A press
 * outside both the focused EditText and the footer view hides the soft keyboard. Once a press
 * moves or lifts beyond the touch slop, the list dispatch listener is called. The context passed
 * to a constructor is cast to Activity when a press arrives, so it must be one.
 */
package com.syvero.content.business.oldeditor;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MaxHeightRecyclerView extends RecyclerView {
    private Context mContext;
    private OnResizeListener mListener;
    /**
     * Pixels removed from the measured height; setting it requests no new layout, so the change
     * applies from the next measure pass.
     */
    private int bottomSpaceHeight;

    private RichEditActivity.ListDispatchListner listDispatchListner;

    public void setListDispatchListner(RichEditActivity.ListDispatchListner listDispatchListner) {
        this.listDispatchListner = listDispatchListner;
    }

    public void setmListener(OnResizeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Touches inside this view keep the keyboard open, like touches inside the focused EditText.
     */
    private View footerView;

    /**
     * 获取RecyclerView底部尾部的布局
     *
     * @return
     */
    public View getFooterView() {
        return footerView;
    }

    /**
     * 设置RecyclerView底部尾部的布局
     *
     * @param footerView 布局View
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MaxHeightRecyclerView(Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MaxHeightRecyclerView(Context context,
                                 @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setBottomSpaceHeight(int bottomSpaceHeight) {
        this.bottomSpaceHeight = bottomSpaceHeight;
    }

    /**
     * 测量高度时减去底部留白的高度
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only the size changes and the mode is kept: an AT_MOST spec of 1000 with a bottom space
        // of 200 becomes AT_MOST 800.
        int h_spec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec) - bottomSpaceHeight,
                MeasureSpec.getMode(heightSpec));
        super.onMeasure(widthSpec, h_spec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            if (mListener != null) {
                mListener.OnResize(w, h, oldw, oldh);
            }
        }
    }

    /**
     * These hold the press position and later positions in view coordinates; move and up events
     * compare against the press of the same gesture.
     */
    float downX, downY;
    float upX, upY;
    float moveX, moveY;
    int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Zero means the slop has not been read yet; it is fetched on the first event.
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(mContext)
                    .getScaledTouchSlop();
        }


        // getAction is not masked, so multi-touch actions such as a second finger going down reach
        // the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = ev.getX();
                downY = ev.getY();

                // If the focused view is not an EditText, only a press on the footer keeps the
                // keyboard open; with no focused view, nothing is hidden.
                View v = ((Activity) mContext).getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    if (v != null) {
                        hideSoftInput(v.getWindowToken());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();

                if (Math.abs(upX - downX) > touchSlop || Math.abs(upY - downY) > touchSlop) {
                    if (listDispatchListner != null) {
                        listDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();

                // With a slop of 24 pixels and a press at (100, 100), a move to (100, 130) exceeds
                // the slop and notifies the listener; this repeats on every later move beyond the
                // slop and once more on release.
                if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
                    if (listDispatchListner != null) {
                        listDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 编辑框获取焦点，并且点击位置在输入框之外，则需要隐藏输入法
     *
     * @param v     当前焦点
     * @param event 点击事件
     * @return 是否隐藏输入法
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Raw event coordinates are used because getLocationOnScreen gives screen positions;
            // the strict comparisons treat a touch exactly on an edge as outside.
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }
        }

        if (null != footerView) {
            int[] l = {0, 0};
            footerView.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + footerView.getHeight(),
                    right = left + footerView.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是底部View，保留点击View的事件
                return false;
            }
        }

        return true;
    }

    /**
     * Fetched on the first hide and reused after that.
     */
    private InputMethodManager im;

    /**
     * 隐藏软键盘
     *
     * @param token 获取焦点
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            if (im == null) {
                im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
