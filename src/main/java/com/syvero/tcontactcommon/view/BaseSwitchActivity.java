/*
 * Hosts a bottom tab bar and swaps each tab's fragment in and out of one frame layout. The
 * subclass supplies the tabs as TabSwitch entries; each entry owns a button view and a fragment
 * that is built lazily. onCreate inflates the layout, lets the subclass fill mTabSwitch through
 * initFragment, and then adds every button with equal weight. onStart and onNewIntent call
 * switchFragment, which hides the previous fragment, adds or shows the chosen one, marks its
 * button selected and stores the index in the static DEFAULT_INDEX. Choosing the tab that is
 * already current instead calls onTabClick and, once the tab counts as shown, onTabClickAgain.
 */
package com.syvero.tcontactcommon.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.syvero.tcontactcommon.R;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.SpecialStartActivitiesUtil;
import com.syvero.tcontactcommon.utils.ThemeUtil;
import com.syvero.tcontactcommon.view.base.DragBubbleView;
import com.syvero.tuser.common.base.view.ConfigControlUtil;
import com.syvero.tcontactcommon.view.view.IssLoadingDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSwitchActivity extends RootActivity {

    /**
     * 切换的fragment的引用
     */
    public BaseFragment mCurrentFragment;

    public RelativeLayout mRelativeLayout;
    public LinearLayout mSwitchLayout;
    public FrameLayout mFrameLayout;
    /**
     * Static, so one value is shared by every instance of every subclass. switchFragment
     * overwrites it with each tab it shows and compares against it to detect a repeat click on the
     * current tab.
     */
    public static int DEFAULT_INDEX = 0;
    public static final String HIDEVIEW ="hideView";
    public  static final String REFRESH = "refresh";

    /**
     * 定义一个序号，以便切换的时候使用
     */
    public static final String EXTRA_TAB_INDEX = "tab_index";


    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 由子类在 initFragment 中填充的tab集合
     */
    public List<TabSwitch> mTabSwitch = new ArrayList<TabSwitch>();
    /**
     * Tab indexes whose fragment has already been put in an add transaction. switchFragment adds a
     * fragment only when it is not added and its index is absent here; otherwise it shows it, so
     * each index is added at most once per activity instance.
     */
    public List<Integer> mCurrentList = Collections.synchronizedList(new ArrayList<Integer>());//是否是第一次加载

    /**
     * 定义Dialog，以便在切换数据的时候使用
     */
    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;

    public boolean hasRequest = false;
    public boolean hasDialog = false;
    /**
     * Reset to false in onStart and onNewIntent. The repeat branch of switchFragment calls
     * onTabClickAgain only when this is already true and then sets it true, so the first repeat
     * after a start or a new intent skips onTabClickAgain.
     */
    public boolean isShow = false;//首页Tab是否正在显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayVisibility(View.GONE);
        // Runs before initFragment, so mTabSwitch is still empty here. The default setInitIndex
        // returns the current static value, so a later instance starts on the tab an earlier one
        // last showed.
        DEFAULT_INDEX = setInitIndex();
        setContentView(R.layout.tcontact_activity_fragment_switch_parent);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_activity_fragment_switch);
        mSwitchLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.ll_activity_fragment_switch);
        mFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.fl_activity_fragment_switch);

        //由子类来进行初始化的数据定义
        initFragment(mTabSwitch);
        setCustomViewPagerMarginBottom();
        // Runs after initFragment has filled mTabSwitch; a tab appended to the list later gets no
        // button unless initTabView runs again.
        initTabView();

    }

    protected void initTabView(){
        int size = mTabSwitch.size();
        // Width 0 with weight 1 gives every button an equal share of the row, for example a
        // quarter each for four tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < size; i++) {
            // Buttons are placed in list order, not by each TabSwitch's mIndex, so the list order
            // sets their left-to-right position.
            mSwitchLayout.addView(mTabSwitch.get(i).getTabButtonView(), lp);
        }

    }

    /**
     * 默认的情况下不需要设置，需要调整边距的子类重写。
     */
    public void setCustomViewPagerMarginBottom(){}

    @Override
    protected void onStart() {
        super.onStart();
        isShow = false;//需要在初始化fragment之前
        // Reselects the stored tab each time the activity becomes visible. When that tab's
        // fragment is already current, this takes switchFragment's repeat branch and calls
        // onTabClick again.
        switchFragment(DEFAULT_INDEX);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            // No tab extra keeps the current tab. An index outside the list is skipped by
            // switchFragment and is not forwarded below.
            int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, DEFAULT_INDEX);
            isShow = false;//需要在初始化fragment之前,否则fragment中的onTabClick会没在onTabClickAgain前执行
            switchFragment(tabIndex);
            // Uses the same range that switchFragment accepts, then forwards the intent to that
            // tab's fragment.
            if (tabIndex >= 0 && tabIndex < mTabSwitch.size()) {
                mTabSwitch.get(tabIndex).getTabSwitchFragment().onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContextUtils.pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 由子类实现：
     * 进行fragment数据的初始化
     */
    public abstract void initFragment(List<TabSwitch> tabs);

    /**
     * 返回初始显示的tab序号；超出 {@link #mTabSwitch} 范围时不进行切换
     */
    public int setInitIndex() {
        // After an earlier instance has run, this is the tab it last selected, not necessarily 0.
        return DEFAULT_INDEX;
    }

    protected View getCustomTabView(int index) {
        // A non-null return replaces the inflated default button for that index in
        // getTabButtonView. The tab's icon and text fields then stay null.
        return null;
    }

    /**
     * 切换完成回调函数
     */
    protected void switchFragmentChanged() {
    }

    /**
     * 子代码调用父类的方法
     */
    public void childViewCanDo(String tag, Object object) {
    }

    /**
     * Indexes outside mTabSwitch are ignored.
     */
    public void switchFragment(int index) {
        // Accepts 0 to size - 1; with an empty tab list, nothing happens.
        if(index >= 0 && index <= mTabSwitch.size() - 1){
            // 当点击传递过来的index和当前的index相同时，就刷新当前fragment
            if (index == DEFAULT_INDEX && mCurrentFragment != null) {
                // Repeat branch: no transaction is made, so visibility and button selection stay
                // as they are.
                mCurrentFragment.onTabClick();
                if(mCurrentFragment != null && isShow) {
                    mCurrentFragment.onTabClickAgain();
                }
                isShow = true;
            } else {
                // New-tab branch, also taken on the first switch, while mCurrentFragment is still
                // null.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                } else {
                    // With no current fragment, for example after recreation when the fragment
                    // manager has restored earlier fragments, every other tab's fragment that is
                    // already added is hidden so that only the chosen one shows. This loop builds
                    // every tab's fragment through getTabSwitchFragment, not only the chosen one.
                    for (TabSwitch each : mTabSwitch) {
                        // Matches on mIndex, while the lookup below uses list position; the two
                        // pick the same tab only when each tab's mIndex equals its position.
                        BaseFragment restored = each.mIndex == index ? null : each.getTabSwitchFragment();
                        if (restored != null && restored.isAdded()) {
                            transaction.hide(restored);
                        }
                    }
                }
                // This can be null when the fragment class cannot be built. In that case nothing
                // below runs, the transaction is never committed, and the previous fragment stays
                // visible.
                mCurrentFragment = mTabSwitch.get(index).getTabSwitchFragment();

                if (mCurrentFragment != null) {
                    mCurrentFragment.onTabClick();
                    mCurrentFragment.onShow();
                    // Recorded before the commit, so the next call with this index takes the
                    // repeat branch.
                    DEFAULT_INDEX = index;
                    // Every tab whose mIndex equals index is marked selected, and every other tab
                    // is cleared.
                    for (TabSwitch tabSwitch : mTabSwitch) {
                        if (tabSwitch.mIndex == index) {
                            tabSwitch.getTabButtonView().setSelected(true);
                        } else {
                            tabSwitch.getTabButtonView().setSelected(false);
                        }
                    }

                    // The tag is the class name, which getTabSwitchFragment later uses to find a
                    // restored instance. An index already in mCurrentList is only shown, never
                    // added again.
                    if (!mCurrentFragment.isAdded() && !mCurrentList.contains(index)) {
                        mCurrentList.add(index);
                        transaction.add(R.id.fl_activity_fragment_switch, mCurrentFragment, mCurrentFragment.getClass().getName());
                    } else {
                        transaction.show(mCurrentFragment);
                    }
                    // commit schedules the transaction to run later on the main thread, so the
                    // fragment may not be attached yet when switchFragmentChanged runs.
                    transaction.commit();
                    switchFragmentChanged();
                }
            }
        }
    }


    /**
     * When ConfigControlUtil reports its loading mode, the request goes to the configured loader
     * with an empty note and no extras. Otherwise one IssLoadingDialog is created on first use and
     * reused after that.
     */
    public void showLoadingDialog(boolean cancelable) {
        if(ConfigControlUtil.getInstance().getLoadingStatus()) {
            if(ConfigControlUtil.getInstance().getConfigLoading(this) !=null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelable, "", null);
            }
        }else{
            cancelAble = cancelable;
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);
            } else if (issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show();
        }
    }


    /**
     * Follows the same branch choice as showLoadingDialog; the local path also resets cancelAble
     * to true.
     */
    public void cancelLoadingDialog() {
        if(ConfigControlUtil.getInstance().getLoadingStatus()) {
            if(ConfigControlUtil.getInstance().getConfigLoading(this) !=null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        }else{
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }


    protected abstract void onRefreshCorner(int total, long moneyTotal);




    /**
     * 用来设置Fragment切换，并对其属性进行操作
     */
    public final class TabSwitch implements View.OnClickListener {
        private Class<? extends BaseFragment> mClass;
        private int mIconResId = 0;
        private int mTextResId = 0;
        private String text;
        private Drawable mIconDrawable = null;
        /**
         * Read by onClick, by the restore-hiding loop and by button selection in switchFragment,
         * and passed to getCustomTabView.
         */
        private int mIndex;
        /**
         * Cached after the first successful getTabSwitchFragment call.
         */
        private BaseFragment mFragment;
        private View mTabView;
        private DragBubbleView.DragBubbleViewListener mDragBubbleViewListener;

        private ImageView iconImageView;
        private TextView iconTextView;
        private ImageView iconImageViewBg;


        public void setDragBubbleViewListener(DragBubbleView.DragBubbleViewListener dragBubbleViewListener) {
            mDragBubbleViewListener = dragBubbleViewListener;
        }

        /**
         * Passes null text, so the label comes from textId.
         */
        public TabSwitch(int textId, Drawable drawable, int index,
                         Class<? extends BaseFragment> cls) {
            this(textId, null, drawable, index, cls);
        }

        /**
         * 封装切换的数组集合，由于某些时候不能提前知道需要装载的fragment的具体情况，所以需要根据实际情况来定义index的参数
         */
        public TabSwitch(int textResId, String textCotent, Drawable drawable, int index,
                         Class<? extends BaseFragment> cls) {
            // When textCotent is non-empty, getTabButtonView shows it in place of textResId.
            this.mTextResId = textResId;
            this.mIconDrawable = drawable;
            this.mClass = cls;
            this.mIndex = index;
            this.text = textCotent;
        }

        public View getTabButtonView() {
            // The view is built once and cached; later calls return the same view.
            if (mTabView == null) {
                // A view from getCustomTabView takes precedence over the default layout; the click
                // listener below is still attached to it.
                View customView = getCustomTabView(mIndex);
                if(customView == null) {
                    // Inflated with the application context, not with the activity.
                    mTabView = View.inflate(getApplicationContext(), R.layout.tcontact_home_tab_layout, null);
                    iconImageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
                    iconTextView = (TextView) mTabView.findViewById(R.id.main_tab_text);

                    // A resource id takes precedence over the drawable; with neither, the layout's
                    // own icon stays.
                    if (mIconResId != 0) {
                        iconImageView.setImageResource(mIconResId);
                    } else if (mIconDrawable != null) {
                        iconImageView.setImageDrawable(mIconDrawable);
                    }
                    // Non-empty text takes precedence; otherwise the label is set from mTextResId.
                    if (!TextUtils.isEmpty(text)) {
                        iconTextView.setText(text);
                    } else {
                        iconTextView.setText(mTextResId);
                    }
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                }else{
                    this.mTabView = customView;
                }

                // Attached to the custom view or the inflated one alike, so a tap switches to this
                // tab's mIndex.
                mTabView.setOnClickListener(this);
            }

            if(iconImageViewBg != null) {
                if(mIndex != 2) {
                    iconImageViewBg.setVisibility(View.GONE);
                }else{
                    iconImageViewBg.setVisibility(View.VISIBLE);
                }
            }
            return mTabView;

        }

        public BaseFragment getTabSwitchFragment() {
            // The fragment is built once. If no instance can be obtained, null is returned and the
            // next call tries again.
            if (mFragment == null && mClass != null) {

                // SpecialStartActivitiesUtil may supply a prebuilt instance for the class. The
                // no-argument constructor is used only when it returns null.
                Object versionObj = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(mClass);
                if(versionObj != null){
                    mFragment = (BaseFragment) versionObj;
                }else {
                    try {
                        // getConstructor needs a public no-argument constructor. Any failure here,
                        // including a failing cast, is printed and yields null.
                        Constructor<?> meth = mClass.getConstructor();
                        mFragment = (BaseFragment) meth.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // After recreation, the fragment manager may already hold a fragment tagged with
                // this class name, the tag that switchFragment uses when adding. In that case the
                // held instance replaces the newly built one and is reused.
                Fragment restored = BaseSwitchActivity.this.getSupportFragmentManager().findFragmentByTag(mFragment.getClass().getName());
                if (restored instanceof BaseFragment) {
                    mFragment = (BaseFragment) restored;
                }
            }
            return mFragment;
        }

        @Override
        public void onClick(View v) {
            // A tap on the button selects this tab, or takes switchFragment's repeat branch if the
            // tab is already current.
            switchFragment(mIndex);
        }

        /**
         * 显示或隐藏tab上的指示点，同时隐藏角标
         */
        public void setIndicator(final boolean isHasInd) {
            // Posted to the UI thread, so callers on other threads can update the button.
            BaseSwitchActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTabView == null)
                        getTabButtonView();
                    View tv = mTabView.findViewById(R.id.main_tab_indicator);
                    DragBubbleView cornerTv = (DragBubbleView) mTabView
                            .findViewById(R.id.main_tab_corner);
                    // The count badge is hidden whether the dot is being shown or hidden.
                    if (cornerTv != null)
                        cornerTv.setVisibility(View.GONE);
                    tv.setVisibility(isHasInd ? View.VISIBLE : View.GONE);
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
         * Shows a count badge in place of the dot. Like setIndicator, it builds the button first
         * if needed and runs on the UI thread.
         */
        public void setCornerNum(final long num) {
            BaseSwitchActivity.this.runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    if (mTabView == null)
                        getTabButtonView();
                    View tv = mTabView.findViewById(R.id.main_tab_indicator);
                    DragBubbleView cornerTv = (DragBubbleView) mTabView
                            .findViewById(R.id.main_tab_corner);
                    if (mDragBubbleViewListener != null) {
                        cornerTv.setDragBubbleViewListener(mDragBubbleViewListener);
                    }
                    if (tv != null)
                        tv.setVisibility(View.GONE);
                    // A zero or negative count hides the badge and leaves its old text unchanged.
                    cornerTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    // Counts from 1 to 99 are shown as the number and counts above 99 as 99+; for
                    // example, 5 shows 5 and 150 shows 99+.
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
