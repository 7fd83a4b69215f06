package com.calsatec.customView.pulltorefresh.internal;

import android.view.View;

/**
 * Interface that allows the pull-to-refresh container to intercept the call to
 * setEmptyView(android.view.View) on the wrapped view.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * The real setEmptyView call which we want to relay
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Don't call this, this is the method called to set the empty view that we
	 * need to be able to override
	 */
	public void setEmptyViewInternal(View emptyView);

}
