/*
 * CoordinatorLayout behavior for a header child that depends on any NestedScrollView sibling. Both
 * dependency changes and vertical nested scrolls recompute mCoefficient from the scroller's
 * scrollY before calling the subclass's scrollingAction. Subclasses read mCoefficient, and
 * mDensity through dp2px, inside that call to move or fade the child.
 */
package com.syvero.tcontact.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the person page's header effects: follows the page's NestedScrollView and gives
 * subclasses mCoefficient, 0 at rest up to 1 once the page has scrolled SCROLL_RANGE_DP.
 */
public abstract class ContactPersonInfoBaseBehavior extends CoordinatorLayout.Behavior<View> {

    private static final int SCROLL_RANGE_DP = 80;

    /**
     * Package-private so subclasses in this package can read it; it is always updated just before
     * scrollingAction runs.
     */
    float mCoefficient;
    float mDensity;

    public ContactPersonInfoBaseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
        // is 4.5, plus 0.5 makes 5 px.
        return (int) (dp * mDensity + 0.5f);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        update(dependency.getScrollY());
        scrollingAction(parent, child, dependency);
        // Returning true tells CoordinatorLayout that the child may have changed position or size.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        // Accepting only vertical nested scrolls means onNestedScroll is called for those alone;
        // horizontal scrolls are ignored.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        update(target.getScrollY());
        scrollingAction(parent, child, target);
    }

    private void update(int scrollY) {
        // Example at density 2: the range is 160 px, so a scrollY of 40 gives 0.25, a scrollY of
        // 400 is clamped to 1, and a negative overscroll is clamped to 0.
        mCoefficient = Math.max(0f, Math.min(1f, scrollY / (float) dp2px(SCROLL_RANGE_DP)));
    }

    abstract void scrollingAction(CoordinatorLayout parent, View child, View dependency);
}
