/*
 * Pages are views made by the caller and held in a list. instantiateItem attaches a page,
 * destroyItem detaches it, and setViewList swaps the whole list and makes the pager rebuild every
 * page.
 */
package com.syvero.forum.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the discovery tabs, one given view per forum category.
 */
public class ForumDiscoveryViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public ForumDiscoveryViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    public void setViewList(List<View> viewList) {
        mViewList = viewList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent, and addView throws if it is still attached elsewhere,
        // for example after a list swap, so the view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // the views from setViewList replace the old ones.
        return POSITION_NONE;
    }
}
