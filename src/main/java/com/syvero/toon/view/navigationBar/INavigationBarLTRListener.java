/*
 * Adds a left-button callback to the back, title and right callbacks.
 */
package com.syvero.toon.view.navigationBar;

public interface INavigationBarLTRListener extends INavigationBarRightListener {
	void onLeftClick();
}
