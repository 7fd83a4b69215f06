/*
 * Hosts a set of fragment pages in a ViewPager, with a strip of tab views that switches between
 * them. During onCreate a subclass fills mTabs through onPrepareTabSpecs; each TabSpec then builds
 * its tab view and, on first use, creates its fragment by reflection, and MainPagerAdapter serves
 * those same fragments to the pager. Tab clicks move the pager, and onPageSelected moves the
 * highlight and updates both index fields. The activity also asks once for storage and phone-state
 * permissions on resume, registers itself with the app context between resume and pause, and shows
 * a loading dialog either through a configured loader or its own dialog.
 */
package base.view.activity;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.configserver.CSTAuthModuleConfigControlUtil;
import base.utils.CSTAuthModuleAppContextUtils;
import base.utils.CSTAuthModuleScreenUtil;
import base.utils.permissions.CSTAuthModulePermissionsMgr;
import base.view.dialog.CSTAuthModuleIssLoadingDialog;

import com.syvero.toonauth.R;
import com.syvero.tutils.ThemeUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CSTAuthModuleBaseFragmentActivity extends CSTAuthModulePermissionActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by the tab strip, the pager adapter and every index lookup; it is filled once by
     * onPrepareTabSpecs and is cleared and set to null in onDestroy.
     */
    private ArrayList<TabSpec> mTabs = new ArrayList<TabSpec>();
    protected ViewPager mViewPager;
    /**
     * Read by getCurrentFragment; a tab click sets it before switching pages, and onPageSelected
     * sets it as well.
     */
    protected int mNextActiveIndex = 0;
    /**
     * The tab currently highlighted; onPageSelected uses the old value to remove the highlight
     * before overwriting it.
     */
    public int mCurrentTabIndex = 0;
    /**
     * Tab used when the launching intent has no EXTRA_TAB_INDEX.
     */
    protected int mDefTabIndex = 0;
    public static final String EXTRA_TAB_INDEX = "tab_index";
    private FragmentPagerAdapter mPagerAdapter;
    private Fragment lastFragment;
    private CSTAuthModuleIssLoadingDialog issLoadingDialog;
    public LinearLayout tabContainer;
    /**
     * Cancelable flag last given to the activity's own loading dialog; cancelLoadingDialog resets
     * it to true.
     */
    private boolean cancelAble = true;
    /**
     * Tab icon edge in pixels; 20 counts as unchanged, and any other value makes getTabView set an
     * explicit icon size and top padding.
     */
    public int defaultIconHigh = 20;

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Limits the permission request to one per activity instance, so denying and then resuming
     * does not ask again.
     */
    private boolean hasRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so that only the content layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(getContentLayoutResId());

        // Tabs must exist before the pager is configured, since the offscreen limit and the
        // adapter both read mTabs.size().
        initTabs();

        mViewPager = (ViewPager) findViewById(R.id.fragment_activity_pager);
        setCustomViewPagerMarginBottom();

        // A limit equal to the tab count keeps every page alive once it has been created, instead
        // of dropping pages that are out of range.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        int index = getIntent().getIntExtra(EXTRA_TAB_INDEX, mDefTabIndex);
        // Only indexes past the last tab are reset; for example, 5 with three tabs becomes 0.
        if (index > mTabs.size() - 1) {
            index = 0;
        }
        mCurrentTabIndex = index;
        mViewPager.setCurrentItem(mCurrentTabIndex);

        mTabs.get(index).setSelected(true);

    }

    @LayoutRes
    protected int getContentLayoutResId() {
        return R.layout.cst_activity_basefragment_layout;
    }

    /**
     * Empty hook that runs right after the pager is found and before it is configured, so
     * subclasses can adjust the pager's layout.
     */
    public void setCustomViewPagerMarginBottom() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Defaults to the page already shown, so an intent without the extra keeps the current
            // tab but is still passed to that tab's fragment.
            int assignIndex = intent.getIntExtra(CSTAuthModuleBaseFragmentActivity.EXTRA_TAB_INDEX, mViewPager.getCurrentItem());
            if (assignIndex > mTabs.size() - 1) {
                assignIndex = 0;
            }
            mCurrentTabIndex = assignIndex;
            mViewPager.setCurrentItem(mCurrentTabIndex);
            // Clears every highlight before setting one, so exactly one tab stays selected whether
            // or not the page actually changed.
            for (TabSpec tab : mTabs) {
                tab.setSelected(false);
            }
            mTabs.get(mCurrentTabIndex).setSelected(true);
            // getFragment creates the fragment at this point if it does not exist yet, so the
            // intent always reaches an instance unless creation fails.
            CSTAuthModuleBaseFragment landingFragment = mTabs.get(assignIndex).getFragment();
            landingFragment.onNewIntent(intent);
        }
    }

    /**
     * Subclasses add their tabs here; list position gives the page order, and each spec's index
     * should match its position because a click switches to that index.
     */
    public abstract void onPrepareTabSpecs(ArrayList<TabSpec> tab);

    /**
     * tabContainer is looked up before onPrepareTabSpecs so that subclasses can already use it
     * there.
     */
    private void initTabs() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        onPrepareTabSpecs(mTabs);
        setTabsView();
    }

    protected void setTabsView() {
        int tabNum = mTabs.size();
        // Zero width with weight 1 splits the strip evenly; four tabs each get a quarter.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < tabNum; i++) {
            tabContainer.addView(mTabs.get(i).getTabView(), lp);
        }
    }

    protected CSTAuthModuleBaseFragment getCurrentFragment() {
        // Creates the fragment on demand for whichever tab mNextActiveIndex points to.
        return mTabs == null ? null : mTabs.get(mNextActiveIndex).getFragment();
    }

    public ArrayList<TabSpec> getTabs() {
        return mTabs;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CSTAuthModuleAppContextUtils.pushActivity(this);

        // Permissions are requested at runtime only above API 22, where runtime permission
        // requests apply.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!CSTAuthModulePermissionsMgr.getInstance().hasAllPermissions(this, permissions) && !hasRequest) {
                requestPermissions(permissions);
                hasRequest = true;
            }
        }

    }

    @Override
    public void onPermissionDenied(List<String> permissionsDined) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the pushActivity call made in onResume.
        CSTAuthModuleAppContextUtils.popActivity(this);
    }

    @Override
    protected void onDestroy() {
        // After this, mTabs is null; the adapter's getCount checks for that and reports 0.
        mTabs.clear();
        mTabs = null;
        mPagerAdapter = null;
        mViewPager.setAdapter(null);
        mViewPager = null;
        super.onDestroy();
    }

    /**
     * Notifies every created tab fragment that the user is leaving the activity.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        for (TabSpec tab : mTabs) {
            if (tab.mFragment != null) {
                tab.mFragment.onUserLeaveHint();
            }
        }
    }

    /**
     * One tab: it holds the fragment class, the fragment it creates lazily and its tab view, and
     * it handles clicks on that view itself.
     */
    public final class TabSpec implements View.OnClickListener {

        CSTAuthModuleBaseFragment mFragment;
        Class<? extends CSTAuthModuleBaseFragment> mFragmentClass;
        View mView;
        private int mIconResId = 0;
        private Drawable mIconDrawable = null;
        private int mTextResId = 0;
        private String text;
        private int mIndex;
        private ImageView iconImageView, iconImageViewBg;
        private TextView iconTextView;


        public TabSpec(int titleId, int iconResId, int index, Class<? extends CSTAuthModuleBaseFragment> fragmentClass) {
            super();
            mTextResId = titleId;
            mIconResId = iconResId;
            mFragmentClass = fragmentClass;
            this.mIndex = index;
        }

        public TabSpec(int titleId, Drawable iconDrawable, int index, Class<? extends CSTAuthModuleBaseFragment> fragmentClass) {
            super();
            mTextResId = titleId;
            mIconDrawable = iconDrawable;
            mFragmentClass = fragmentClass;
            this.mIndex = index;
        }

        /**
         * Carries no title or icon, so it fits tabs whose view comes from getCustomTabView.
         */
        public TabSpec(int index, Class<? extends CSTAuthModuleBaseFragment> fragmentClass) {
            super();
            mFragmentClass = fragmentClass;
            this.mIndex = index;
        }

        /**
         * Creates the fragment once through the public no-argument constructor; if that throws,
         * the trace is printed, null is returned, and the next call tries again.
         */
        public CSTAuthModuleBaseFragment getFragment() {
            if (mFragment == null) {
                try {
                    Constructor<?> localConstructor = mFragmentClass.getConstructor();
                    mFragment = (CSTAuthModuleBaseFragment) localConstructor.newInstance();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mFragment;
        }

        public int getIndex() {
            return mIndex;
        }

        /**
         * The view is built once: a custom view from getCustomTabView is used if there is one,
         * otherwise the default layout is inflated. The background-image visibility check below
         * runs on every call.
         */
        public View getTabView() {
            if (mView == null) {
                View customTabView = getCustomTabView(this.mIndex);
                if (customTabView == null) {
                    mView = View.inflate(getApplicationContext(), R.layout.cst_home_tab_layout, null);
                    iconImageView = (ImageView) mView.findViewById(R.id.main_tab_icon);
                    iconTextView = (TextView) mView.findViewById(R.id.main_tab_text);
                    if (defaultIconHigh != 20) {
                        RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(defaultIconHigh, defaultIconHigh);
                        layoutParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        iconImageView.setLayoutParams(layoutParamsIcon);
                        // Screens at least 1500 pixels tall get 50 scaled units of top padding,
                        // and smaller screens get 35.
                        if (CSTAuthModuleScreenUtil.heightPixels >= 1500) {
                            mView.setPadding(0, CSTAuthModuleScreenUtil.getViewHeight(50), 0, 0);
                        } else {
                            mView.setPadding(0, CSTAuthModuleScreenUtil.getViewHeight(35), 0, 0);
                        }
                    }
                    // A resource icon takes precedence over a drawable; with neither, the image
                    // from the layout stays.
                    if (mIconResId != 0) {
                        iconImageView.setImageResource(mIconResId);
                    } else if (mIconDrawable != null) {
                        iconImageView.setImageDrawable(mIconDrawable);
                    }
                    // The title resource is set first, then replaced by text from setText if that
                    // text is non-empty; setText only has an effect if called before the view is
                    // first built.
                    iconTextView.setText(mTextResId);
                    if (!TextUtils.isEmpty(text)) {
                        iconTextView.setText(text);
                    }

                    // A color selector, so the text color follows the view's selected state.
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                } else {
                    mView = customTabView;
                }

                mView.setOnClickListener(this);
            }
            if (iconImageViewBg != null) {
                // Only the tab with index 2 shows its background image, and only once one has been
                // given through setIconImageViewBg.
                if (2 == this.mIndex) {
                    iconImageViewBg.setVisibility(View.VISIBLE);
                } else {
                    iconImageViewBg.setVisibility(View.GONE);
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

        public void setIconTextView(TextView iconTextView) {
            this.iconTextView = iconTextView;
        }


        public void setIconImageView(ImageView iconImageView) {
            this.iconImageView = iconImageView;
        }


        public void setIconImageViewBg(ImageView iconImageViewBg) {
            this.iconImageViewBg = iconImageViewBg;
        }

        /**
         * Has no effect until getTabView has built the view.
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
         * Posts to the UI thread, so it can be called from any thread; it hides the count badge
         * and shows or hides the dot indicator.
         */
        public void setIndicator(final boolean hasIndicator) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getTabView();
                    View indicator = mView.findViewById(R.id.main_tab_indicator);
                    TextView cornerTv = (TextView) mView.findViewById(R.id.main_tab_corner);
                    if (cornerTv != null) {
                        cornerTv.setVisibility(View.GONE);
                    }
                    indicator.setVisibility(hasIndicator ? View.VISIBLE : View.GONE);
                }
            });
        }

        public void setMsgToFeedId(String feedId, String msgId) {
            getFragment().setMsgToFeedId(feedId, msgId);
        }


        /**
         * Shows the count on the UI thread: 1 to 99 appear as is at 10dip, so 42 shows "42", while
         * 150 shows "99+" at 8dip. Zero or less hides the badge and leaves its old text.
         */
        public void setCornerNum(final long unreadMsgCount) {
            CSTAuthModuleBaseFragmentActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getTabView();
                    View indicator = mView.findViewById(R.id.main_tab_indicator);
                    TextView cornerTv = (TextView) mView.findViewById(R.id.main_tab_corner);
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                    cornerTv.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);

                    if (0 < unreadMsgCount && unreadMsgCount <= 99) {
                        cornerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        cornerTv.setText("" + unreadMsgCount);
                    } else if (unreadMsgCount > 99) {
                        cornerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                        cornerTv.setText("99" + "+");
                    }
                }
            });

        }

        /**
         * Same effect as setIndicator, but it runs on the calling thread.
         */
        public void showCornerNotice(boolean show) {
            getTabView();
            View indicator = mView.findViewById(R.id.main_tab_indicator);
            TextView cornerTv = (TextView) mView.findViewById(R.id.main_tab_corner);
            if (cornerTv != null) {
                cornerTv.setVisibility(View.GONE);
            }
            if (show) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mViewPager != null) {
                // Set before the switch so that getCurrentFragment below returns this tab's
                // fragment; the page changes without animation.
                mNextActiveIndex = mIndex;
                mViewPager.setCurrentItem(mIndex, false);
                if (mPagerAdapter != null) {
                    // getItem returns this tab's cached fragment, so onResume is called directly
                    // on the existing instance.
                    lastFragment = (Fragment) mPagerAdapter.getItem(mIndex);
                    lastFragment.onResume();
                }
                CSTAuthModuleBaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onTabClick();
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old tab's highlight is removed before the index fields are overwritten.
        mTabs.get(mCurrentTabIndex).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentTabIndex = position;
        mNextActiveIndex = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * A non-null view replaces the default tab layout for that index; the default icon and text
     * setup is then skipped, and only the click listener is attached.
     */
    protected View getCustomTabView(int index) {
        return null;
    }


    /**
     * The persistent-state variant is also left empty without calling super, so neither save path
     * stores anything.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Deliberately saves no instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Returns null for an index past the last tab instead of throwing.
     */
    protected CSTAuthModuleBaseFragment getFragument(int index) {
        if (mTabs.size() > index) {
            return mTabs.get(index).getFragment();
        }
        return null;
    }

    /**
     * Backed directly by mTabs, so a pager position equals a list position.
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
            return mTabs == null ? 0 : mTabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Hides only the tab strip; the pager and its pages remain.
     */
    public void hideTabContainer() {
        if (tabContainer != null) {
            tabContainer.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialog(boolean cancelAble) {
        showLoadingDialog(cancelAble, null, null);
    }

    /**
     * If the config enables its loading status, the configured loader is used when there is one;
     * otherwise the activity's own dialog is reused, dismissed if showing, and shown again with
     * the new message. The FLAG_ALT_FOCUSABLE_IM flag is applied only when the dialog is first
     * created.
     */
    public void showLoadingDialog(boolean cancelAble, String msg, Map<String, Object> extra) {
        if (CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()) {
            if (CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelAble, msg, extra);
            }
        } else {
            this.cancelAble = cancelAble;
            if (null == issLoadingDialog) {
                issLoadingDialog = new CSTAuthModuleIssLoadingDialog(this);
                if (extra != null && issLoadingDialog.getWindow() != null) {
                    if (extra.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            } else {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(this.cancelAble);
            issLoadingDialog.show(msg);
        }
    }

    /**
     * Uses the same routing as showLoadingDialog, so the loader that showed the dialog is the one
     * that dismisses it.
     */
    public void cancelLoadingDialog() {
        if (CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()) {
            if (CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (null != issLoadingDialog && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }

    }

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    /**
     * Returns the id of a view, fl_main_activity, not a layout resource.
     */
    public int getActivityContentLayoutRes() {
        return R.id.fl_main_activity;
    }
}
