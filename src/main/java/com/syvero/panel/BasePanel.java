/*
 * Holds a ViewPager whose pages come from the subclass's buildGridViews. obtainView creates the
 * pager lazily and builds the first set of pages. refreshPages swaps in a fresh list; because
 * getItemPosition answers POSITION_NONE, the pager drops and reattaches every page. The String tag
 * on each page is its type: onPageSelected reports it and switchPageByType looks for it.
 */
package com.syvero.panel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of pages (grids) that the user swipes through. A page may carry its type (a tag, as
 * the page view's tag); turning to a page of another type tells the OnPageTypeChangeListener.
 */
public abstract class BasePanel extends RelativeLayout implements IPanel {

    public interface OnPageTypeChangeListener {
        void onChange(String selectedPageType);
    }

    private OnPanelItemClickListener mOnPanelItemClickListener;
    private OnPageTypeChangeListener mOnPageTypeChangeListener;
    private ViewPager mViewPager;
    private List<View> mPages = new ArrayList<>();

    /**
     * Each page view is its own key object, so isViewFromObject compares by identity and
     * instantiateItem returns the view it attached.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mPages.get(position));
            return mPages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // POSITION_NONE makes notifyDataSetChanged tear down every page. This is needed because
        // refreshPages replaces all page views with new ones.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public BasePanel(Context context) {
        super(context);
    }

    /**
     * The pages of the panel, built anew on each call.
     */
    public abstract List<View> buildGridViews();

    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Pages for total items, perPage a page: 17 items of 8 a page take 3 pages.
     */
    public int getPageSize(int total, int perPage) {
        // Rounds up by adding perPage − 1 before the integer division. Zero items give zero pages,
        // and perPage must be above zero.
        return (total + perPage - 1) / perPage;
    }

    @Override
    public View obtainView() {
        // The pager is created only once; later calls just rebuild the pages.
        if (mViewPager == null) {
            mViewPager = new ViewPager(getContext());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Every selected page with a String tag is reported, even when its type
                    // matches the previous page's. Pages tagged otherwise are passed over
                    // silently.
                    Object type = mPages.get(position).getTag();
                    if (mOnPageTypeChangeListener != null && type instanceof String) {
                        mOnPageTypeChangeListener.onChange((String) type);
                    }
                }
            });
            addView(mViewPager, getViewPageLayoutParams());
        }
        refreshPages();
        return this;
    }

    /**
     * Builds the pages again, as their data changed.
     */
    public void refreshPages() {
        // notifyDataSetChanged must follow the swap so the pager asks again for the count and the
        // pages.
        mPages = buildGridViews();
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Turns to the first page of the type.
     */
    public void switchPageByType(String type) {
        // Jumps without animation to the first page whose tag equals type. A null type or no match
        // leaves the pager where it is. obtainView must have run first, since mViewPager is
        // created there.
        for (int i = 0; i < mPages.size(); i++) {
            if (type != null && type.equals(mPages.get(i).getTag())) {
                mViewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    public void setOnPageTypeChangeListener(OnPageTypeChangeListener listener) {
        mOnPageTypeChangeListener = listener;
    }

    public void setOnPanelItemClickListener(OnPanelItemClickListener listener) {
        mOnPanelItemClickListener = listener;
    }

    public OnPanelItemClickListener getOnPanelItemClickListener() {
        return mOnPanelItemClickListener;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
    }
}
