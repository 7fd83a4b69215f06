/*
 * Hosts a row of tabs, each backed by a lazily created fragment in a ViewPager, and can show a
 * loading dialog. onCreate inflates the layout, lets the subclass fill the tab list through
 * onPrepareTabSpecs, and adds each tab's view to the container. It then sets up the pager adapter
 * and selects the tab named by the intent extra, falling back to 0 when the extra is too large.
 * Tab clicks, page swipes and new intents keep mCurrentTabIndex, mNextActiveIndex and the selected
 * state of the tab views in step. onResume registers the activity and asks once for storage and
 * phone-state permissions, and onPause unregisters it.
 */
package com.syvero.content.business.dependencies.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.util.ConfigControlUtil;
import com.syvero.content.business.dependencies.widgets.IssLoadingDialog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.base.BaseFragment;
import com.syvero.content.business.view.base.PermissionActivity;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.permissions.PermissionsMgr;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragmentActivity extends PermissionActivity implements ViewPager.OnPageChangeListener {
    protected ViewPager mViewPager;
    /**
     * Filled once by onPrepareTabSpecs, where each TabSpec's position is the pager page it maps
     * to; onDestroy clears it and sets it to null.
     */
    private ArrayList<TabSpec> mTabs = new ArrayList<TabSpec>();
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * getCurrentFragment reads this index; it is set by tab clicks and by page selection.
     */
    protected int mNextActiveIndex = 0;
    /**
     * Index of the tab whose view is marked selected; onPageSelected unselects this tab before
     * moving the index.
     */
    public int mCurrentTabIndex = 0;

    public static final String EXTRA_TAB_INDEX = "tab_index";

    protected int mDefTabIndex = 0;

    /**
     * Holds the fragment that the adapter returned on the most recent tab click.
     */
    private Fragment lastFragment;
    /**
     * 自定义加载
     */
    private IssLoadingDialog issLoadingDialog;

    public LinearLayout tabContainer;

    /**
     * Cancelable flag for the built-in dialog; cancelLoadingDialog resets it to true.
     */
    private boolean cancelAble = true;

    /**
     * Used as both the width and the height of the tab icon; only a value other than 20 triggers
     * the custom layout params and top padding in getTabView.
     */
    public int defaultIconHigh = 20;

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Makes sure the permission request is sent at most once per activity instance, even if the
     * activity resumes again after a denial.
     */
    private boolean hasRequest = false;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(null);
        setContentView(getContentLayoutResId());

        // The tabs must exist before the pager is set up, because the offscreen limit and the
        // adapter count both read mTabs.
        initTabs();

        mViewPager = (ViewPager) findViewById(R.id.fragment_activity_pager);
        setCustomViewPagerMarginBottom();
        // A limit equal to the tab count keeps every page alive; with three tabs the limit is 3,
        // so no fragment's view is dropped on a swipe.
        mViewPager.setOffscreenPageLimit(mTabs.size());

        mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        int tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, mDefTabIndex);

        // Example: with three tabs, an extra of 3 or more falls back to tab 0.
        if (tabIndex > mTabs.size() - 1) {
            tabIndex = 0;
        }
        mCurrentTabIndex = tabIndex;
        mViewPager.setCurrentItem(mCurrentTabIndex);

        mTabs.get(tabIndex).setSelected(true);
    }

    @LayoutRes
    protected int getContentLayoutResId() {
        return R.layout.content_activity_basefragment_layouts;
    }

    public void setCustomViewPagerMarginBottom() {
    }

    @Override
    protected void onNewIntent( Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // The default is the page already on screen, so an intent without the extra keeps the
            // current tab.
            int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, mViewPager.getCurrentItem());

            if (tabIndex > mTabs.size() - 1) {
                tabIndex = 0;
            }

            mCurrentTabIndex = tabIndex;
            mViewPager.setCurrentItem(mCurrentTabIndex);

            // Unselecting every tab first keeps exactly one tab view selected, even when
            // setCurrentItem does not change the page and onPageSelected does not run.
            for (TabSpec tab : mTabs) {
                tab.setSelected(false);
            }
            mTabs.get(mCurrentTabIndex).setSelected(true);

            // Forwards the intent to the chosen tab's fragment, creating that fragment first if
            // needed.
            mTabs.get(tabIndex).getFragment().onNewIntent(intent);
        }
    }

    private void initTabs() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);

        onPrepareTabSpecs(mTabs);
        setTabsView();
    }

    protected void setTabsView(){
        int size = mTabs.size();
        // Zero width with weight 1 gives every tab an equal share of the container width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1f;
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < size; i++) {
            tabContainer.addView(mTabs.get(i).getTabView(), lp);
        }
    }
    protected BaseFragment getCurrentFragment() {
        // Reads mNextActiveIndex rather than mCurrentTabIndex; onPageSelected sets both to the
        // same value.
        return mTabs == null ? null : mTabs.get(mNextActiveIndex).getFragment();
    }

    public ArrayList<TabSpec> getTabs(){
        return mTabs;
    }

    /**
     * @param tabs put tabs in this list to initialize them
     */
    public abstract void onPrepareTabSpecs(ArrayList<TabSpec> tabs);

    /**
     * Describes one tab: its label, its icon, its index and its fragment class. The fragment and
     * the tab view are each created on first request and then reused, and the tab view uses this
     * object as its click listener.
     */
    public final class TabSpec implements View.OnClickListener {

        private int mIconResId = 0;
        private Drawable mIconDrawable = null;
        private int mTextResId = 0;
        Class<? extends BaseFragment> mFragmentClass;
        BaseFragment mFragment;
        View mView;
        private ImageView iconImageView;
        private ImageView iconImageViewBg;
        private TextView iconTextView;
        private String text;
        /**
         * onClick passes this value straight to the pager as the page to show.
         */
        private int index;

        public TabSpec(int textResId, int iconResId, int index, Class<? extends BaseFragment> cls) {
            this.mTextResId = textResId;
            this.mIconResId = iconResId;
            this.mFragmentClass = cls;
            this.index = index;
        }

        public TabSpec(int textResId, Drawable iconDrawable, int index, Class<? extends BaseFragment> cls) {
            this.mTextResId = textResId;
            this.mIconDrawable = iconDrawable;
            this.mFragmentClass = cls;
            this.index = index;
        }

        public TabSpec(int index, Class<? extends BaseFragment> cls) {
            this.mFragmentClass = cls;
            this.index = index;
        }

        /**
         * Creates the fragment through its public no-argument constructor on the first call; if
         * that throws, the stack trace is printed and null is returned, and the next call tries
         * again.
         */
        public BaseFragment getFragment() {
            if (mFragment == null) {
                try {
                    Constructor<?> c = mFragmentClass.getConstructor();
                    mFragment = (BaseFragment) c.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mFragment;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Builds the view only once: a view from getCustomTabView is used when present, and
         * otherwise the default layout is inflated and filled in. The icon and text view fields
         * are set only on the default path.
         */
        public View getTabView() {
            if (mView == null) {
                View view = getCustomTabView(index);
                if(view == null){
                    mView = View.inflate(getApplicationContext(), R.layout.home_tab_layout, null);
                    iconImageView = (ImageView) mView.findViewById(R.id.main_tab_icon);
                    iconTextView = (TextView) mView.findViewById(R.id.main_tab_text);
                    //修改图标宽度
                    if (defaultIconHigh != 20) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultIconHigh, defaultIconHigh);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        iconImageView.setLayoutParams(layoutParams);
                        if (ScreenUtils.heightPixels >= 1500) {
                            mView.setPadding(0, ScreenUtils.getViewHeight(50), 0, 0);
                        }else {
                            mView.setPadding(0, ScreenUtils.getViewHeight(35), 0, 0);
                        }
                    }

                    // A resource id wins over a drawable; with neither, the image from the layout
                    // stays.
                    if (mIconResId != 0) {
                        iconImageView.setImageResource(mIconResId);
                    } else if (mIconDrawable != null) {
                        iconImageView.setImageDrawable(mIconDrawable);
                    }
                    // Text set through setText before the view is built replaces the resource
                    // label; text set after the view exists does not reach the view.
                    iconTextView.setText(mTextResId);
                    if (!TextUtils.isEmpty(text)) {
                        iconTextView.setText(text);
                    }
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                }else{
                    mView = view;
                }

                mView.setOnClickListener(this);
            }
            // Runs on every call, not just the first: only the tab with index 2 shows its
            // background image, and only after setIconImageViewBg has supplied one.
            if (iconImageViewBg != null) {
                if (index != 2) {
                    iconImageViewBg.setVisibility(View.GONE);
                } else {
                    iconImageViewBg.setVisibility(View.VISIBLE);
                }
            }
            return mView;
        }

        public Drawable getIconDrawable() {
            return mIconDrawable;
        }

        public ImageView getIconImageView() {
            return iconImageView;
        }

        public TextView getIconTextView() {
            return iconTextView;
        }

        public void setIconTextView( TextView iconTextView) {
            this.iconTextView = iconTextView;
        }

        public void setIconImageView( ImageView iconImageView) {
            this.iconImageView = iconImageView;
        }

        public void setIconImageViewBg(ImageView iconImageViewBg) {
            this.iconImageViewBg = iconImageViewBg;
        }

        /**
         * Does nothing until the tab view exists.
         */
        public void setSelected(boolean selected) {
            if (mView != null) {
                mView.setSelected(selected);
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Posted to the UI thread so callers on any thread can use it; calling getTabView first
         * makes sure mView exists, and showing the dot always hides the number badge.
         */
        public void setIndicator(final boolean show) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTabView();
                    View indicator = mView.findViewById(R.id.main_tab_indicator);
                    TextView tv = (TextView) mView.findViewById(R.id.main_tab_corner);
                    if (tv != null) {
                        tv.setVisibility(View.GONE);
                    }
                    indicator.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }

        public void setMsgToFeedId(String feedId, String cardFeedId) {
            getFragment().setMsgToFeedId(feedId, cardFeedId);
        }

        /**
         * Shows a number badge and hides the dot; for example, 7 shows "7" at 10dip, 150 shows
         * "99+" at 8dip, and 0 or less hides the badge.
         */
        public void setCornerNum(final long count) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTabView();
                    View indicator = mView.findViewById(R.id.main_tab_indicator);
                    TextView tv = (TextView) mView.findViewById(R.id.main_tab_corner);
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                    tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    if (0 < count && count <= 99) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        tv.setText(count + "");
                    } else if (count > 99) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                        tv.setText("99" + "+");
                    }
                }
            });
        }

        /**
         * 显示圆点提示
         */
        public void showCornerNotice(boolean isFlag) {
            // Unlike setIndicator, this runs on the calling thread, so it has to be called from
            // the UI thread because it touches views.
            getTabView();
            View indicator = mView.findViewById(R.id.main_tab_indicator);
            TextView tv = (TextView) mView.findViewById(R.id.main_tab_corner);
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
            if (isFlag) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }

        /**
         * Switches pages without animation, fetches that tab's fragment through the adapter and
         * calls its onResume directly, then calls onTabClick on the fragment picked by
         * getCurrentFragment.
         */
        @Override
        public void onClick(View v) {
            if (mViewPager != null) {
                mNextActiveIndex = index;
                mViewPager.setCurrentItem(index, false);
                if (mPagerAdapter != null) {
                    lastFragment = mPagerAdapter.getItem(index);

                    lastFragment.onResume();
                }

                BaseFragment mCurrentFragment = getCurrentFragment();
                if (mCurrentFragment != null) {
                    mCurrentFragment.onTabClick();
                }
            }

        }
    }

    /**
     * Serves fragments straight from the tab list; FragmentPagerAdapter calls getItem only for a
     * page that has no fragment attached yet.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTabs.get(position).getFragment();
        }

        @Override
        public int getCount() {
            // Returns 0 once onDestroy has set mTabs to null.
            return mTabs == null ? 0 : mTabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected( int position) {
        // Moves the selected look from the old tab to the new one; for example, a swipe from page
        // 0 to page 1 unselects tab 0 and selects tab 1.
        mTabs.get(mCurrentTabIndex).setSelected(false);
        mTabs.get(position).setSelected(true);

        mCurrentTabIndex = position;
        mNextActiveIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected View getCustomTabView(int index) {
        return null;
    }

    public void showLoadingDialog( boolean cancelable) {
        showLoadingDialog(cancelable, null, null);
    }

    /**
     * When config loading is switched on, the configured loader is shown and the built-in dialog
     * is left alone; otherwise the built-in dialog is created once and reused.
     */
    public void showLoadingDialog( boolean cancelable, String labelName, Map<String, Object> data) {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelable, labelName, data);
            }
        } else {
            cancelAble = cancelable;
            // 初始化软加载等待框
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);
                // The input method flag is set only when the dialog is first created and data
                // holds a non-null value under FLAG_ALT_FOCUSABLE_IM.
                if (data != null && issLoadingDialog.getWindow() != null && data.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    issLoadingDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            } else {
                // A dialog that is already showing is dismissed and then shown again with the new
                // label and cancelable setting.
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }

            issLoadingDialog.setCancelable(cancelAble);

            issLoadingDialog.show(labelName);
        }
    }

    public void cancelLoadingDialog() {
        // Checks the same status as showLoadingDialog to decide which loader to dismiss.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    /**
     * Both overrides leave the bundles untouched and do not call super, so none of the activity's
     * default view or fragment state is saved.
     */
    @Override
    public void onSaveInstanceState( Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    protected BaseFragment getFragument(int index) {
        // Returns null for an index past the end of the list.
        return mTabs.size() > index ? mTabs.get(index).getFragment() : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with popActivity in onPause.
        AppContextUtils.pushActivity(this);

        // permission check
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                && !PermissionsMgr.getInstance().hasAllPermissions(this, permissions)) {
            if(!hasRequest){
                requestPermissions(permissions);
                hasRequest = true;
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppContextUtils.popActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the tab list, the adapter and the pager before the superclass teardown; after
        // this, getTabs returns null and the adapter count is 0.
        mTabs.clear();
        mTabs = null;
        mPagerAdapter = null;
        mViewPager.setAdapter(null);
        mViewPager = null;
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Passes the leave hint only to fragments that have already been created.
        for (TabSpec tab : mTabs) {
            if (tab.mFragment != null) {
                tab.mFragment.onUserLeaveHint();
            }
        }
    }

    public int getActivityContentLayoutRes() {
        return R.id.fl_main_activity;
    }

    public void hideTabContainer(){
        if(tabContainer != null){
            tabContainer.setVisibility(View.GONE);
        }
    }
}
