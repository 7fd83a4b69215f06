/*
 * Makes itself the view's touch listener and turns off platform over-scroll, then tracks the
 * finger's last x between events. While the adapter says the view is at its start or end, each
 * move shifts the view's translation by a third of the finger's travel. On lift or cancel, the
 * view springs back to zero over 200 ms. Touches it does not consume go on to the view's own
 * scrolling.
 */
package com.syvero.panel.overscroll;

import android.view.MotionEvent;
import android.view.View;

import com.syvero.panel.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Lets a horizontal view be dragged on past its start or end (by a third of the finger's way) and
 * bounces it back when the finger lifts.
 */
public class HorizontalOverScrollBounceEffectDecorator implements View.OnTouchListener {

    private static final float DRAG_RATIO = 1 / 3f;
    private static final int BOUNCE_BACK_MS = 200;

    private final IOverScrollDecoratorAdapter mAdapter;
    private float mLastX = Float.NaN;

    public HorizontalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter) {
        mAdapter = adapter;
        // With the edge glow off, only the translation shows the over-scroll.
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // NaN means there is no earlier point: after a lift, the first move only records
                // x.
                if (!Float.isNaN(mLastX)) {
                    // For example, a finger moving 30 px right at the start shifts the view by 10
                    // px.
                    float dx = (x - mLastX) * DRAG_RATIO;
                    float translation = v.getTranslationX() + dx;
                    boolean pastStart = mAdapter.isInAbsoluteStart() && translation > 0;
                    boolean pastEnd = mAdapter.isInAbsoluteEnd() && translation < 0;
                    // Consuming the event keeps the view from scrolling while it is shifted.
                    if (pastStart || pastEnd) {
                        v.setTranslationX(translation);
                        mLastX = x;
                        return true;
                    }
                    // A move back across zero, or one toward the scrollable side, resets the shift
                    // and lets the view scroll.
                    v.setTranslationX(0);
                }
                mLastX = x;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastX = Float.NaN;
                // Only a shifted view bounces back, and returning true keeps the lift from
                // reaching the view.
                if (v.getTranslationX() != 0) {
                    v.animate().translationX(0).setDuration(BOUNCE_BACK_MS).start();
                    return true;
                }
                return false;
            default:
                // ACTION_DOWN and other actions set the starting x for the next move.
                mLastX = event.getX();
                return false;
        }
    }
}
