/*
 * Holds the page-change and view-binding logic shared by the picture browser managers. It reads
 * the counter and indicator flags and the start index from PicBrowserConfig, and keeps the
 * "n/total" counter and the PicIndicatorView in step with the ViewPager. The host calls bindViews
 * once the pager has its data; bindViews shows or hides both widgets and applies the start index.
 * After that, onPageSelected or a subclass calls onIndexChanged. Subclasses style the shared
 * layout in customViews and reach the host through getDataCount and getActivity, which return 0
 * and null after onDestroy.
 */
package com.syvero.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.R;

public abstract class APicBrowserManager implements IPicBrowserContract.IPicBrowserManager
        ,ViewPager.OnPageChangeListener {

    private TextView mPicIndexView;
    private PicIndicatorView mIndicatorView;
    private IPicBrowserContract.IPicBrowserView mBrowserView;
    private boolean mNeedPicCount;
    private boolean mNeedPicAnchor;
    private int mInitShowIndex;

    /**
     * With a null config both flags stay false and the start index is 0, so neither widget is
     * shown.
     */
    public APicBrowserManager(PicBrowserConfig config, IPicBrowserContract.IPicBrowserView browserView) {
        if (config != null) {
            mNeedPicCount = config.isNeedPicCount();
            mNeedPicAnchor = config.isNeedPicAnchor();
            mInitShowIndex = config.getInitShowIndex();
        }
        mBrowserView = browserView;
    }

    @Override
    public void onDestroy() {
        mBrowserView = null;
    }

    /**
     * 绑定View
     */
    @Override
    public final void bindViews(View rootView) {
        if (rootView != null) {
            mPicIndexView = (TextView) rootView.findViewById(R.id.content_pic_browser_pic_count);
            if (mPicIndexView != null) {
                mPicIndexView.setVisibility(mNeedPicCount ? View.VISIBLE : View.GONE);
            }
            mIndicatorView = (PicIndicatorView) rootView.findViewById(R.id.content_pic_browser_indicator);
            if (mIndicatorView != null) {
                mIndicatorView.setVisibility(mNeedPicAnchor ? View.VISIBLE : View.GONE);
            }
            // Shows the start index at once, without waiting for a page-selected event, then lets
            // the subclass style the layout.
            onIndexChanged(mInitShowIndex);
            customViews(rootView);
        }
    }

    @Override
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onIndexChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected void customViews(View rooView) {}

    protected int getDataCount() {
        return mBrowserView != null ? mBrowserView.getDataCount() : 0;
    }

    protected Activity getActivity() {
        return mBrowserView != null ? mBrowserView.getActivity() : null;
    }

    protected void onIndexChanged(int newIndex) {
        if (mBrowserView != null) {
            int total = getDataCount();
            changeNumIndex(total, newIndex);
            changeAnchorIndex(total, newIndex);
        }
    }

    private void changeNumIndex(int total, int newIndex) {
        if (mNeedPicCount && mPicIndexView != null) {
            // A single picture hides the counter. Otherwise an index of 2 with 5 pictures shows
            // "3/5", and an out-of-range index such as -1 hides it.
            if (total == 1) {
                mPicIndexView.setVisibility(View.GONE);
            } else if (newIndex >= 0 && newIndex < total) {
                int showIndex = newIndex + 1;
                mPicIndexView.setText(String.format("%d/%d", showIndex, total));
            } else {
                mPicIndexView.setVisibility(View.GONE);
            }
        }
    }

    private void changeAnchorIndex(int total, int newIndex) {
        if (mNeedPicAnchor && mIndicatorView != null) {
            // The indicator gets the total and the zero-based index; an out-of-range index hides
            // it instead.
            if (newIndex >= 0 && newIndex < total) {
                mIndicatorView.setState(total, newIndex);
            } else {
                mIndicatorView.setVisibility(View.GONE);
            }
        }
    }
}
