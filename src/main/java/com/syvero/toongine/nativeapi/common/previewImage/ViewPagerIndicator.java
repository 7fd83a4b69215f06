/*
 * Draws one round dot per page in a LinearLayout, with the current page's dot white and the rest
 * gray. The constructor rebuilds the dots and highlights current. onPageSelected recolors them
 * once this object is receiving page-change events.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 预览页底部的圆点指示器：每页一个圆点，当前页的圆点高亮
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private static final int DOT_DP = 6;
    private final LinearLayout indicator;

    public ViewPagerIndicator(Context context, ViewPager pager, LinearLayout indicator, int current, int count) {
        this.indicator = indicator;
        // Converts 6 dp to pixels; at density 2 this gives 12 px dots with 6 px margins on each
        // side.
        int size = (int) (DOT_DP * context.getResources().getDisplayMetrics().density);
        // Clears any old dots, so rebuilding for a new count does not add duplicates.
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each dot gets its own drawable, so onPageSelected can color the dots separately.
            dot.setBackground(shape);
            indicator.addView(dot, lp);
        }
        onPageSelected(current);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // The cast holds because the constructor gave every child a GradientDrawable
            // background. A position outside 0..count-1 leaves all dots gray.
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(i).getBackground();
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
