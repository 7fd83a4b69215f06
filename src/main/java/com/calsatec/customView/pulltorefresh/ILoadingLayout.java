package com.calsatec.customView.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Defines the interface for a single LoadingLayout.
 */
public interface ILoadingLayout {
	/**
	 * Set the text to display as the label for when we can refresh..
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to display as the label for when we are refreshing.
	 */
	public void setRefreshingLabel(CharSequence refreshing);

	/**
	 * Set the text to display as the label for when we let go to refresh
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set drawable to showing as the Loading Drawable.
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set the typeface used for the label text.
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the last update label to display.
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
