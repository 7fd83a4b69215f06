/*
 * Keeps one AlphaAnimation in a static field that all callers share, read and replaced through a
 * static getter and setter.
 */
package com.syvero.forum.content.utils;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class TrendsAnimotionUtil {

	// 动画开关，当前关闭
	private static final boolean isShowAnimotion = false;

	/**
	 * Static, so a value passed to setAnimation replaces the animation for every caller in the
	 * process.
	 */
	private static AlphaAnimation animation;

	public static void showAnimation(ImageView imageview){
	}

	public static AlphaAnimation getAnimation() {
		return animation;
	}

	public static void setAnimation(AlphaAnimation animation) {
		TrendsAnimotionUtil.animation = animation;
	}
}
