/*
 * Hosts tabbed screens. The subclass fills a list of TabSwitch entries in initFragment, each
 * pairing a bottom button with a fragment class, and the activity adds one button per entry to a
 * row and swaps fragments in one frame with hide and show transactions. The static DEFAULT_INDEX
 * tracks the selected tab: onStart re-selects it, onNewIntent can jump to the tab given in
 * EXTRA_TAB_INDEX, and tab clicks reach switchFragment through TabSwitch.onClick. Fragments are
 * created lazily from a shared holder or by reflection, and are swapped for instances the fragment
 * manager restored under the same class-name tag. On resume the activity also requests storage
 * permissions, and it offers a loading overlay and badges on tabs.
 */
package com.syvero.tcardcommon.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcardcommon.utils.AppContextUtils;
import com.syvero.tcardcommon.utils.SpecialStartActivitiesUtil;
import com.syvero.tcardcommon.utils.ThemeUtil;
import com.syvero.tcardcommon.utils.permissions.PermissionsMgr;
import com.syvero.tcardcommon.view.base.DragBubbleView;
import com.syvero.tcardcommon.view.configserver.ConfigControlUtil;
import com.syvero.tcardcommon.view.view.IssLoadingDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSwitchActivity extends PermissionActivity {

    public static final String REFRESH = "refresh";
    public static final String HIDEVIEW = "hideView";
    public static final String EXTRA_TAB_INDEX = "tab_index";
    /**
     * Static, so one selected index is shared by every instance of every subclass in the process.
     * onCreate overwrites it with setInitIndex, and onNewIntent falls back to it when no tab extra
     * is given.
     */
    public static int DEFAULT_INDEX = 0;

    /**
     * Storage permissions checked and requested in onResume.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    public FrameLayout mFrameLayout;
    public RelativeLayout mRelativeLayout;
    public LinearLayout mSwitchLayout;
    public BaseFragment mCurrentFragment;
    public List<TabSwitch> mTabSwitch = new ArrayList<>();
    /**
     * Indices whose fragment has already been put in an add transaction. This blocks a second add
     * while isAdded is still false because the commit has not run yet.
     */
    public List<Integer> mCurrentList = Collections.synchronizedList(new ArrayList<>());

    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    public boolean hasRequest = false; //处理生命周期导致对话框二次展示
    public boolean hasDialog = false; //处理生命周期导致对话框二次展示
    public boolean isShow = false; //解决生命周期onStart导致多次回调onTabClick方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayVisibility(View.GONE);
        // The index is set before initFragment, so the switchFragment call from onStart opens the
        // tab the subclass chose.
        DEFAULT_INDEX = setInitIndex();
        setContentView(R.layout.tc_activity_fragment_switch_parent);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_activity_fragment_switch);
        mSwitchLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.ll_activity_fragment_switch);
        mFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.fl_activity_fragment_switch);
        // initFragment must fill mTabSwitch before initTabView, which adds one button per entry in
        // list order.
        initFragment(mTabSwitch);
        setCustomViewPagerMarginBottom();
        initTabView();

    }

    protected void initTabView() {
        //根据fragment初始化tabView
        int count = mTabSwitch.size();
        // Width 0 with weight 1 gives every tab an equal share of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < count; i++) {
            View tabTopView = (View) mTabSwitch.get(i).getTabButtonView();
            mSwitchLayout.addView(tabTopView, lp);
        }
    }

    /**
     * 设置自定义ViewPager到底部的高度值
     */
    public void setCustomViewPagerMarginBottom() {

    }

    public abstract void initFragment(List<TabSwitch> mTabSwitch);

    public void switchFragment(int index) {
        // Indices past the end of the list are ignored; negative values are not checked here.
        if (index > mTabSwitch.size() - 1) {
            return;
        }
        // When a fragment is already showing and the index equals DEFAULT_INDEX, the call counts
        // as re-selecting that tab: onTabClick always fires, and onTabClickAgain fires only when
        // isShow is already true. Because onStart and onNewIntent clear isShow, the first
        // re-selection after them is not reported as a repeat tap.
        if (index == DEFAULT_INDEX && mCurrentFragment != null) {
            mCurrentFragment.onTabClick();
            if (mCurrentFragment != null && isShow) {
                mCurrentFragment.onTabClickAgain();
            }
            isShow = true;
            return;
        }
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        //先隐藏已显示的Fragment
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        } else {
            for (TabSwitch each : mTabSwitch) {
                BaseFragment restored = each.mIndex == index ? null : each.getTabSwitchFragment();
                if (restored != null && restored.isAdded()) {
                    mFragmentTransaction.hide(restored);
                }
            }
        }
        //获取要显示的Fragment
        mCurrentFragment = mTabSwitch.get(index).getTabSwitchFragment();
        if (mCurrentFragment != null) {
            mCurrentFragment.onTabClick();
            mCurrentFragment.onShow();
            // Selection state, buttons and the commit happen only when the target fragment was
            // obtained; otherwise no transaction is committed.
            DEFAULT_INDEX = index;
            for (TabSwitch tab : mTabSwitch) {
                if (tab.mIndex == index) {
                    tab.getTabButtonView().setSelected(true);
                } else {
                    tab.getTabButtonView().setSelected(false);
                }
            }
            //如果目标Fragment不存在则添加,否则只执行显示操作

            if (!mCurrentFragment.isAdded() && !mCurrentList.contains(index)) {
                mCurrentList.add(index);
                mFragmentTransaction.add(R.id.fl_activity_fragment_switch, mCurrentFragment, mCurrentFragment.getClass().getName());
            } else {
                mFragmentTransaction.show(mCurrentFragment);
            }
            // commit runs asynchronously, so isAdded may still be false right after it;
            // mCurrentList covers that gap.
            mFragmentTransaction.commit();
            //切换完成回调
            switchFragmentChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start re-selects the remembered tab, and clearing isShow first keeps this from
        // counting as a repeated tap.
        isShow = false;
        switchFragment(DEFAULT_INDEX);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Without the extra the current tab stays selected; the fragment's onNewIntent is
            // forwarded only for an index inside the list.
            int index = intent.getIntExtra(EXTRA_TAB_INDEX, DEFAULT_INDEX);
            isShow = false;
            switchFragment(index);
            // 处理当前fragment的onNewIntent
            if (index < mTabSwitch.size()) {
                mTabSwitch.get(index).getTabSwitchFragment().onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContextUtils.pushActivity(this);
        // Runtime permissions are checked only on API 23 and above. Once hasRequest is set, later
        // resumes do not ask again while it stays true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0 去申请读写权限
            if (!PermissionsMgr.getInstance().hasAllPermissions(this, permissions)) {
                if (!hasRequest) {
                    requestPermissions(permissions);
                    hasRequest = true;
                    hasDialog = false;
                }
            }
        }
    }

    /**
     * 获取默认tab,重写这个方法即可
     */
    public int setInitIndex() {
        // Without an override this returns the current static value, so a new activity opens the
        // tab that was last selected.
        return DEFAULT_INDEX;
    }

    protected abstract void onRefreshCorner(int ModuleType, long count);

    /**
     * Fragment切换完成回调,如果子类需要在这个事件后操作,就重写这个方法即可
     */
    protected void switchFragmentChanged() {
    }

    /**
     * 片段调用activity及效果
     */
    public void childViewCanDo(String type, Object object) {
    }

    /**
     * <p>生成自定义的TabView,如果返回null,则使用默认的TabView</p>
     *
     * @param index tab所对应的index位置
     */
    protected View getCustomTabView(int index) {
        // A non-null view here replaces the inflated default layout for that tab, and the default
        // icon and text fields then stay null.
        return null;
    }

    /**
     * 默认的加载浮层方法
     */
    public void showLoadingDialog(boolean cancelable) {
        // Same provider-or-dialog choice as the other overlay methods, but with an empty note and
        // no options.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelable, "", null);
            }
        } else {
            cancelAble = cancelable;
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);
            } else {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }

            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show();

        }
    }


    /**
     * 关闭浮层
     */
    public void cancelLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null) {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Non-static inner class so it can call the activity's switchFragment, getCustomTabView and
     * fragment manager.
     */
    public final class TabSwitch implements View.OnClickListener {
        private Class<? extends BaseFragment> mClass;
        private BaseFragment mFragment;
        private View mTabView;
        private int mIndex;
        private int mIconResId = 0;
        private int mTextResId = 0;
        private String text;// 直接设置的文本
        private Drawable mIconDrawable = null;
        private ImageView iconImageView;
        private ImageView iconImageViewBg;
        private TextView iconTextView;
        private DragBubbleView.DragBubbleViewListener mDragBubbleViewListener;

        public void setDragBubbleViewListener(DragBubbleView.DragBubbleViewListener dragBubbleViewListener) {
            mDragBubbleViewListener = dragBubbleViewListener;
        }

        public TabSwitch(int textResId, Drawable iconDrawable, int index, Class<? extends BaseFragment> cls) {
            this(textResId, null, iconDrawable, index, cls);
        }

        /**
         * mIndex should match the entry's position in mTabSwitch: switchFragment looks up the
         * fragment by list position but marks buttons as selected by mIndex.
         */
        public TabSwitch(int textResId, String text, Drawable iconDrawable, int index, Class<? extends BaseFragment> cls) {
            mTextResId = textResId;
            mIconDrawable = iconDrawable;
            mClass = cls;
            mIndex = index;
            this.text = text;
        }

        /**
         * 获取当前TabView
         */
        public View getTabButtonView() {
            // The button view is built once and cached, and the click listener is attached to
            // custom views as well as the default layout.
            if (mTabView == null) {
                View cusTomTabView = getCustomTabView(mIndex);
                if (cusTomTabView == null) {
                    mTabView = View.inflate(getApplicationContext(), R.layout.tc_home_tab_layout, null);
                    iconImageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
                    iconTextView = (TextView) mTabView.findViewById(R.id.main_tab_text);
                    if (mIconResId != 0) {
                        iconImageView.setImageResource(mIconResId);
                    } else if (mIconDrawable != null) {
                        iconImageView.setImageDrawable(mIconDrawable);
                    }
                    // Directly given text wins; with null or empty text the resource id is used.
                    if (!TextUtils.isEmpty(text)) {
                        iconTextView.setText(text);
                    } else {
                        iconTextView.setText(mTextResId);
                    }
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                } else {
                    mTabView = cusTomTabView;
                }
                mTabView.setOnClickListener(this);
            }
            if (iconImageViewBg != null) {
                if (mIndex != 2) {
                    iconImageViewBg.setVisibility(View.GONE);
                } else {
                    iconImageViewBg.setVisibility(View.VISIBLE);
                }
            }
            return mTabView;
        }

        /**
         * 获取当前Fragment
         */
        public BaseFragment getTabSwitchFragment() {
            // A ready instance from SpecialStartActivitiesUtil is used first, and otherwise the
            // public no-arg constructor. A fragment the manager already holds under the same
            // class-name tag then replaces it, so a recreated activity reuses the restored
            // fragment instead of adding a second one. A failed construction returns null without
            // caching, so the next call tries again.
            if (mFragment == null && mClass != null) {
                Object currentVersionObj = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(mClass);
                if (currentVersionObj != null) {
                    mFragment = (BaseFragment) currentVersionObj;
                } else {
                    try {
                        Constructor<?> ctor = mClass.getConstructor();
                        mFragment = (BaseFragment) ctor.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                Fragment restored = BaseSwitchActivity.this.getSupportFragmentManager().findFragmentByTag(mFragment.getClass().getName());
                if (restored instanceof BaseFragment) {
                    mFragment = (BaseFragment) restored;
                }
            }
            return mFragment;
        }

        /**
         * Tab点击事件
         */
        @Override
        public void onClick(View v) {
            switchFragment(mIndex);
        }

        /**
         * 是否显示右上标识
         */
        public void setIndicator(final boolean hasIndicator) {
            // Posted to the UI thread so callers on other threads can change the tab; the dot and
            // the number badge are exclusive, and showing one hides the other.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTabView == null) {
                        getTabButtonView();
                    }
                    View indicator = mTabView.findViewById(R.id.main_tab_indicator);
                    DragBubbleView cornerTv = (DragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
                    if (cornerTv != null) {
                        cornerTv.setVisibility(View.GONE);
                    }
                    indicator.setVisibility(hasIndicator ? View.VISIBLE : View.GONE);
                }
            });
        }

        public ImageView getIconImageView() {
            return iconImageView;
        }

        public TextView getIconTextView() {
            return iconTextView;
        }

        public void setIconImageView(ImageView iconImageView) {
            this.iconImageView = iconImageView;
        }

        public void setIconTextView(TextView iconTextView) {
            this.iconTextView = iconTextView;
        }

        /**
         * 设置显示数字角标
         */
        @SuppressLint("SetTextI18n")
        public void setCornerNum(final long num) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTabView == null) {
                        getTabButtonView();
                    }
                    View indicator = mTabView.findViewById(R.id.main_tab_indicator);
                    DragBubbleView cornerTv = (DragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
                    if (mDragBubbleViewListener != null) {
                        cornerTv.setDragBubbleViewListener(mDragBubbleViewListener);
                    }
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }// 隐藏右上标识
                    // Worked values: 0 or less hides the badge, 5 shows "5", 99 shows "99", 150
                    // shows "99+". A hidden badge keeps its old text.
                    cornerTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    if (0 < num && num <= 99) {
                        cornerTv.setMsg(num + "");
                    } else if (num > 99) {
                        cornerTv.setMsg("99+");
                    }
                }
            });

        }
    }
}
