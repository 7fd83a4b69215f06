/*
 * Builds vertical slide animations that move a view 50 dp, converted by ScreenUtil.
 */
package com.syvero.tcontact.utils;

import android.view.animation.TranslateAnimation;

import com.syvero.tcontactcommon.utils.ScreenUtil;

public class ContactAnimationUtil {
	@SuppressWarnings("unused")
	private static final String TAG = ContactAnimationUtil.class.getSimpleName();
	/**
	 * Starts 50 dp above the resting position and slides down into place over 500 ms.
	 */
	public static TranslateAnimation moveToViewBottom() {
		float pos = ScreenUtil.dp2px(50);
		// 向下运动
		TranslateAnimation hiddenAction = new TranslateAnimation(0, 0, -pos, 0);
		hiddenAction.setDuration(500);
		return hiddenAction;
	}
	/**
	 * Slides from the resting position up 50 dp over 300 ms.
	 */
	public static TranslateAnimation moveToViewLocation() {
		float pos = ScreenUtil.dp2px(50);
		TranslateAnimation hiddenAction = new TranslateAnimation(0, 0, 0, -pos);
		hiddenAction.setDuration(300);
		
		return hiddenAction;
	}
}
