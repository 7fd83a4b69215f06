/*
 * Supplies the topline tab for the main screen: a fragment and a tab view, each built on first
 * request and then reused. onShow refreshes the tab's skin, marks it selected, lets the fragment
 * run its one-time first load and records a tab click. onHide only deselects the tab. Both of them
 * act only after getTabView has created the tab, and a double tap scrolls the fragment's list back
 * to the top.
 */
package com.syvero.content.topline.provider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvero.content.business.interfaces.IMainViewManager;
import com.syvero.content.topline.topline.ToplineFragment;
import com.syvero.content.topline.topline.ToplineTabView;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;

public class TopLineMainViewManager implements IMainViewManager {
    /**
     * Created by the first getMainView call and kept afterwards, so every later call returns this
     * same instance.
     */
    private ToplineFragment mToplineFragment;
    private ToplineTabView tabView;

    public TopLineMainViewManager(Context context) {
        super();
    }

    @Override
    public Fragment getMainView(Context context) {
        // The true margin flag makes ToplineFragment add a 50dp bottom padding to its root view.
        if (mToplineFragment == null) {
            mToplineFragment = new ToplineFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(ToplineFragment.MARGIN_KEY, true);
            mToplineFragment.setArguments(bundle);
        }
        return mToplineFragment;
    }

    @Override
    public View getTabView(Context context) {
        if (tabView == null) {
            tabView = new ToplineTabView(context);
        }
        return tabView;
    }

    @Override
    public void onShow() {
        // Until getTabView has run, nothing happens here, and that includes the fragment's
        // first-load trigger.
        if (tabView != null) {
            tabView.invalidateSkin();
            tabView.setSelected(true);

            if (mToplineFragment != null) {
                mToplineFragment.swtichTo();
            }

            ToplineBuriedPointUtil.onToplineTabClick();
        }
    }

    @Override
    public void onHide() {
        if (tabView != null) {
            tabView.setSelected(false);
        }
    }

    @Override
    public void onTabClick() {

    }

    @Override
    public void onTabDoubleClick() {
        if (mToplineFragment != null) {
            mToplineFragment.scrollToTop();
        }
    }
}
