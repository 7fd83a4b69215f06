/*
 * Builds a horizontal over-scroll bounce decorator around an adapter for the given
 * HorizontalScrollView, keeping no reference to either.
 */
package com.syvero.panel.overscroll;

import android.widget.HorizontalScrollView;

import com.syvero.panel.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

public class OverScrollDecoratorHelper {

	public static void setUpOverScroll(HorizontalScrollView listView) {
		new HorizontalOverScrollBounceEffectDecorator(new HorizontalScrollViewOverScrollDecorAdapter(listView));
	}
}
