/*
 * Each page registers its view under its position; resetHeight then measures that view and sets
 * the pager's layout height to its height.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as tall as the page at a position: pages register their views by position, and
 * resetHeight sizes the pager to that page.
 */
public class CustomViewpager extends ViewPager {
    /**
     * Views stay referenced here until setRemoveForPosition is called for their position.
     */
    private final Map<Integer, View> mObjs = new HashMap<>();

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(int position, View view) {
        mObjs.put(position, view);
    }

    public void setRemoveForPosition(int position) {
        mObjs.remove(position);
    }

    public void resetHeight(int position) {
        View view = mObjs.get(position);
        // With no view registered for the position the height is left as it is.
        if (view == null) {
            return;
        }
        // Measured at the pager's current width with no height limit, so the result is the page's
        // natural height; before the pager is laid out its width is 0.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params there is nothing to set and the height stays unchanged.
        if (params != null) {
            params.height = view.getMeasuredHeight();
            setLayoutParams(params);
        }
    }
}
