/*
 * Callback run after text changes, receiving an int type chosen by the caller.
 */
package com.syvero.tuser.common.listener;

public interface UserTextWatcherLister {
	void afterTextChanged(int type);
}
