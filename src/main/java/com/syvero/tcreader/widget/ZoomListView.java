/*
 * A ListView that stretches a header ImageView while the list is pulled down at its top, then
 * animates it back on release. setZoomView supplies the image. dispatchTouchEvent records its base
 * size on the first touch, follows one active pointer, and keeps a scale between 1 and
 * MAX_SCALE_TIME. setZoom resizes the image, and replyView shrinks it back. onScrollChanged
 * reports getScrollHeight to an optional listener.
 */
package com.syvero.tcreader.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * <li>给ListView添加ZoomView的下拉缩放效果.
 * <li>请使用{@link #setZoomView(ImageView)}方法设置要缩放的ZoomView
 * <li>请注意: ZoomView必须位于ListView顶部
 */
public class ZoomListView extends ListView {

    /**
     * ZoomView
     */
    private ImageView mZoomView;
    private boolean mDisableEdgeEffects = true;
    private int mZoomViewWidth = 0;
    private int mZoomViewHeight = 0;
    /**
     * Milliseconds of release animation per pixel of extra height; for example, 200 px of stretch
     * takes 100 ms.
     */
    private float mReplyRatio = 0.5f;
    /**
     * The image's bottom divided by its base height; any value other than 1 makes up and pointer
     * events be consumed here.
     */
    private float mLastScale = 1.0f;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * -1 means no reference Y has been recorded yet.
     */
    private float mLastMotionY = -1f;
    private int mTouchSlop;
    /**
     * Upper bound on the scale; with a 300 px base height, the image can grow by at most 180 px.
     */
    private static float MAX_SCALE_TIME = 1.6f;

    private OnBehaviorChangedListener mBehaviorChangedListener;

    public ZoomListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    public void setZoomView(ImageView zoomView) {
        mZoomView = zoomView;
    }

    public int getScrollHeight() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        int top = c.getTop();
        // Assumes every row is as tall as the first visible child; for example, position 2, height
        // 100, top -30 and padding 0 give 230.
        int scrollOffset = -top + getPaddingTop() + firstVisiblePosition * c.getHeight();
        return scrollOffset;
    }

    public int getBottomHeight() {
        View c = getChildAt(getChildCount() - 1);
        if (c == null) {
            return 0;
        }
        int lastVisiblePosition = getLastVisiblePosition();
        // Uses the last visible child's height for every row, in the same way as getScrollHeight.
        int scrollOffset = -c.getBottom() + getPaddingBottom() + lastVisiblePosition * c.getHeight();
        return scrollOffset;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mBehaviorChangedListener != null) {
            int currentScroll = getScrollHeight();
            mBehaviorChangedListener.onBehaviorChanged(currentScroll);
        }
    }

    public void setOnBehaviorChangedListener(OnBehaviorChangedListener listener) {
        mBehaviorChangedListener = listener;
    }


    public interface OnBehaviorChangedListener {
        void onBehaviorChanged(int currentScroll);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // mDisableEdgeEffects is always true, so fading edges are removed only below Honeycomb.
        return mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 0.0f
                : super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 0.0f
                : super.getBottomFadingEdgeStrength();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mZoomView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Sizes are read at touch time from the measured view; once both are positive, they stay
        // cached as the unstretched base.
        if (mZoomViewWidth <= 0 || mZoomViewHeight <= 0) {
            mZoomViewWidth = mZoomView.getMeasuredWidth();
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                // Starting from the current bottom lets a touch during the release animation
                // continue from the partial stretch.
                mLastScale = mZoomView.getBottom() / (float) mZoomViewHeight;
                break;
            case MotionEvent.ACTION_UP:
                mLastMotionY = -1f;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // A release while stretched starts the shrink animation and keeps the up event
                // from the list.
                if (mLastScale != 1.0f) {
                    replyView();
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                mLastMotionY = ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                if (mLastScale != 1.0f) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // If the tracked finger lifts, tracking moves to the other pointer (index 1 or
                    // 0).
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastMotionY = ev.getY(newPointerIndex);
                }
                mLastMotionY = ev.getY(ev.findPointerIndex(mActivePointerId));
                if (mLastScale != 1.0f) {
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                // Zooming applies only when the first item is fully shown at the top of the list.
                if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop()) {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    if (mLastMotionY == -1f) {
                        mLastMotionY = ev.getY(pointerIndex);
                    }
                    // While the image is partly scrolled off, only the reference Y is refreshed.
                    if (mZoomView.getBottom() < mZoomViewHeight) {
                        mLastMotionY = ev.getY(pointerIndex);
                        break;
                    }
                    // Unstretched with movement under the touch slop, the list handles the event
                    // normally.
                    if (mLastScale == 1.0f && Math.abs(ev.getY(pointerIndex) - mLastMotionY) < mTouchSlop) {
                        //高度相等,且没有移动;
                        return super.dispatchTouchEvent(ev);
                    }

                    // The scale grows by half the finger travel; for a 300 px base, bottom 300,
                    // scale 1 and a 60 px drag: (360/300 − 1)/2 + 1 = 1.1, which is 30 px of extra
                    // height.
                    final float scale = ((mZoomView.getBottom() + ev.getY(pointerIndex) - mLastMotionY) /
                            (float) mZoomViewHeight - mLastScale) / 2f + mLastScale;
                    // Stretching continues while already stretched or while dragging down; the
                    // scale is clamped to between 1 and MAX_SCALE_TIME.
                    if (mLastScale > 1f || scale >= mLastScale) {
                        mLastScale = Math.min(Math.max(scale, 1f), MAX_SCALE_TIME);
                        final float distance = mZoomViewHeight * mLastScale - mZoomViewHeight;
                        setZoom(distance);
                        mLastMotionY = ev.getY(pointerIndex);
                        return true;
                    } else {
                        // Dragging up from the base size snaps the image back to its base size.
                        setZoom(0);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void replyView() {
        if (mZoomView != null) {
            // The extra height is the current measured height minus the base; the animation takes
            // it to 0 over mReplyRatio ms per pixel.
            final float distance = mZoomView.getMeasuredHeight() - mZoomViewHeight;
            ValueAnimator animator = ObjectAnimator
                    .ofFloat(distance, 0.0f)
                    .setDuration((long) (mReplyRatio * distance));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Float value = (Float) animation.getAnimatedValue();
                    setZoom(value);
                }
            });
            animator.start();
        }
    }

    /**
     * 设置缩放效果.
     *
     * @param s 新增的高度
     */
    private void setZoom(float s) {
        // For a 600×300 image with s = 30: height 330, width 600×330/300 = 660, and margins −30 on
        // each side keep it centred. The cast requires MarginLayoutParams.
        ViewGroup.LayoutParams layoutParams = mZoomView.getLayoutParams();
        layoutParams.height = (int) (mZoomViewHeight + s);
        layoutParams.width = (int) (mZoomViewWidth * ((mZoomViewHeight + s) / (float) (mZoomViewHeight)));
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - mZoomViewWidth) / 2, 0, -(layoutParams.width - mZoomViewWidth) / 2, 0);
        mZoomView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports scrollable in both directions whenever the estimated offset is 0.
        if (getScrollHeight() == 0) {
            return true;
        }
        return super.canScrollVertically(direction);
    }
}
