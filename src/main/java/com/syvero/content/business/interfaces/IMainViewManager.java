/*
 * One bottom tab of the main screen: the page and tab view it supplies, and its callbacks when
 * shown, hidden, tapped or double-tapped.
 */
package com.syvero.content.business.interfaces;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A bottom tab of the main screen: its page, its tab and what it does when shown, hidden or
 * tapped.
 */
public interface IMainViewManager {

    Fragment getMainView(Context context);

    View getTabView(Context context);

    void onShow();

    void onHide();

    void onTabClick();

    void onTabDoubleClick();
}
