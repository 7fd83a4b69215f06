/*
 * Builds a tabbed pager screen. onCreate sets the layout, lets the subclass fill mTabs, then makes
 * one weighted tab view per spec and a pager adapter over the same list, so list order fixes both
 * tab order and page index. Each TabSpec holds its fragment, either created lazily from its class
 * or taken from the pager when the fragment manager already has one. mDefTabIndex must be set
 * before super.onCreate, because it is read once at the end of onCreate.
 */
package com.syvero.tcardcommon.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.view.BaseFragment;

import java.util.ArrayList;

/**
 * A screen of fragments in a pager with a tab bar: the subclass lists its tabs in
 * onPrepareTabSpecs; mDefTabIndex, set before onCreate, picks the first one shown.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected ViewPager mViewPager;
    /**
     * Read only at the end of onCreate; ViewPager clamps a value outside the tab range.
     */
    protected int mDefTabIndex = 0;
    public LinearLayout tabContainer;
    private final ArrayList<TabSpec> mTabs = new ArrayList<>();

    public abstract void onPrepareTabSpecs(ArrayList<TabSpec> tabs);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_fragment_tab);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        mViewPager = (ViewPager) findViewById(R.id.tc_view_pager);
        onPrepareTabSpecs(mTabs);
        for (final TabSpec tab : mTabs) {
            View tabView = tab.getTabView();
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf compares by identity, since TabSpec keeps Object's equals, so each
                    // click finds its own spec's page.
                    mViewPager.setCurrentItem(mTabs.indexOf(tab));
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Runs after the tabs are added and before the adapter is set, so a subclass sees the
        // finished tab bar.
        setCustomViewPagerMarginBottom();
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position).getFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment the FragmentManager already holds, for
                // example after the activity is recreated, without calling getItem. Storing the
                // returned item keeps the spec pointing at the fragment actually shown.
                Object item = super.instantiateItem(container, position);
                mTabs.get(position).fragment = (BaseFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        mViewPager.setCurrentItem(mDefTabIndex);
    }

    /**
     * Lets a subclass lay the pager out anew, e.g. over the whole screen when the tab bar hides.
     */
    public void setCustomViewPagerMarginBottom() {
    }

    protected BaseFragment getCurrentFragment() {
        // An empty tab list gives null rather than an index error.
        return mTabs.isEmpty() ? null : mTabs.get(mViewPager.getCurrentItem()).getFragment();
    }

    public final class TabSpec {
        private final int textResId;
        private final Drawable iconDrawable;
        /**
         * Used here only in getFragment's error message.
         */
        private final int index;
        private final Class<? extends BaseFragment> cls;
        private BaseFragment fragment;

        public TabSpec(int textResId, Drawable iconDrawable, int index, Class<? extends BaseFragment> cls) {
            this.textResId = textResId;
            this.iconDrawable = iconDrawable;
            this.index = index;
            this.cls = cls;
        }

        /**
         * The tab's fragment, made once from its class (which needs a public no-argument constructor).
         */
        public BaseFragment getFragment() {
            if (fragment == null && cls != null) {
                try {
                    fragment = cls.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create the fragment of tab " + index, e);
                }
            }
            return fragment;
        }

        View getTabView() {
            // Built in code: the icon sits above the centred label.
            TextView tabView = new TextView(BaseFragmentActivity.this);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(textResId);
            tabView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            return tabView;
        }
    }
}
