/*
 * Setters for the labels and drawable a loading layout shows while pulling, ready to release and
 * refreshing, plus its last-updated text.
 */
package com.syvero.forum.widget.pulltorefresh;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLoadingDrawable(Drawable drawable);

	void setLastUpdatedLabel(CharSequence label);
}
