/*
 * Scales only the page's height, by its distance from the centre position, and never below 0.9.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner paging: the pages beside the shown one are drawn a little smaller.
 */
public class BannerTransFormer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    public BannerTransFormer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1, 0.5 gives 1 - 0.5 * 0.1 = 0.95, 1 gives 0.9, and 2 gives 0.8, which
        // is raised to MIN_SCALE 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleY(scale);
    }
}
