/*
 * Forwards keyboard-change events to a listener; onBeforeMeasure notifies only after
 * onAfterMeasured has run, so the first measure pass reports nothing.
 */
package com.syvero.forum.widget.input;

public final class KeyboardWatcher {
	private KeyboardListener mListener;
	void onBeforeMeasure() {
		if (mIsMeasured) {
			notifyKeyboardEvent();
		}
	}
	/**
	 * Stays true once set, so every later onBeforeMeasure notifies.
	 */
	private boolean mIsMeasured;
	void onAfterMeasured() {
		mIsMeasured = true;
	}

	private void notifyKeyboardEvent() {
		if (mListener != null) {
			mListener.onKeyboardChanged();
		}
	}

	public void setKeyboardListener(KeyboardListener mListener) {
		this.mListener = mListener;
	}

	public interface KeyboardListener {
		void onKeyboardChanged();
	}
}
