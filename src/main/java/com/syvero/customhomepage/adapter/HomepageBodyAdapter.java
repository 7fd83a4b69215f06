/*
 * Serves the home body's pages, one per fragment in the list given.
 */
package com.syvero.customhomepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home page body's pages.
 */
public class HomepageBodyAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public HomepageBodyAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when the manager doesn't hold that page's
        // fragment yet; a null list gives a count of 0, so this is then never reached.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
