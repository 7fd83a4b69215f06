/*
 * Answers the decorator's position questions for a HorizontalScrollView: it is at the start when
 * it can't scroll left, and at the end when it can't scroll right.
 */
package com.syvero.panel.overscroll.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Tells the over-scroll decorator where a HorizontalScrollView stands.
 */
public class HorizontalScrollViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {

    private final HorizontalScrollView mView;

    public HorizontalScrollViewOverScrollDecorAdapter(HorizontalScrollView view) {
        mView = view;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // Both checks are true when the content fits, so a drag in either direction shifts the
        // view.
        return !mView.canScrollHorizontally(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !mView.canScrollHorizontally(1);
    }
}
