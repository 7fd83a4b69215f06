/*
 * A ViewPager subclass with only the two standard constructors, adding no behaviour of its own, so
 * layouts can name it as its own type.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager of the discovery page.
 */
public class ForumBannerViewPager extends ViewPager {

    public ForumBannerViewPager(Context context) {
        super(context);
    }

    public ForumBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
