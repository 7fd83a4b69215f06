/*
 * Hosts a bottom tab bar that swaps fragments inside one frame. onCreate lets the subclass fill
 * mTabSwitch through initFragment and then adds one button per TabSwitch. Button clicks, onStart
 * and onNewIntent all go through switchFragment, which hides the previous fragment, adds or shows
 * the chosen one and marks the matching button selected. The static DEFAULT_INDEX doubles as the
 * remembered current tab, so every instance of every subclass shares it. onResume asks once for
 * storage and phone-state permissions, and the loading helpers use either a configured loader or a
 * built-in dialog.
 */
package base.view.activity;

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

import base.configserver.CSTAuthModuleConfigControlUtil;
import base.utils.CSTAuthModuleAppContextUtils;
import base.utils.CSTAuthModuleSpecialStartActivitiesUtil;
import base.utils.permissions.CSTAuthModulePermissionsMgr;
import base.view.dialog.CSTAuthModuleIssLoadingDialog;
import base.view.widget.CSTAuthModuleDragBubbleView;

import com.syvero.toonauth.R;
import com.syvero.tutils.ThemeUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CSTAuthModuleBaseSwitchActivity extends CSTAuthModulePermissionActivity {
    public static final String EXTRA_TAB_INDEX = "tab_index";

    /**
     * Set in onCreate from setInitIndex and after each real switch, so it holds the visible tab's
     * index. Because it is static, a new activity starts from the last index any instance used.
     */
    public static int DEFAULT_INDEX = 0;
    public RelativeLayout mRelativeLayout;
    public LinearLayout mSwitchLayout;
    public FrameLayout mFrameLayout;
    public CSTAuthModuleBaseFragment mCurrentFragment;
    /**
     * Filled by the subclass in initFragment. switchFragment fetches entries by list position but
     * selects buttons by each entry's mIndex, so every entry's mIndex must equal its position.
     */
    public List<TabSwitch> mTabSwitch = new ArrayList<>();
    public final static String REFRESH = "refresh";
    public final static String HIDEVIEW = "hideView";
    /**
     * Holds the indexes whose fragment has already been queued for add. FragmentTransaction.commit
     * runs later, so isAdded stays false until then, and this list stops a quick second switch
     * from adding the same fragment twice.
     */
    public List<Integer> mCurrentList = Collections.synchronizedList(new ArrayList<Integer>());
    private  CSTAuthModuleIssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    public String [] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Makes onResume request permissions at most once per activity instance, even if the user
     * denies them and the activity resumes again.
     */
    public boolean hasRequest = false;
    public boolean hasDialog = false;
    /**
     * Cleared by onStart and onNewIntent and set by a reselect of the current tab, so only a later
     * reselect fires onTabClickAgain.
     */
    public boolean isShow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayVisibility(View.GONE);
        // This has to run before onStart, which switches to DEFAULT_INDEX.
        DEFAULT_INDEX =  setInitIndex();
        setContentView(R.layout.cst_activity_fragment_switch_parent);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_activity_fragment_switch);
        mSwitchLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.ll_activity_fragment_switch);
        mFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.fl_activity_fragment_switch);
        // initFragment must populate mTabSwitch before initTabView adds one button per entry.
        initFragment(mTabSwitch);
        setCustomViewPagerMarginBottom();
        initTabView();
    }

    public void setCustomViewPagerMarginBottom() {

    }

    protected void initTabView() {
        int length = mTabSwitch.size();
        // A width of 0 with weight 1 splits the bar evenly: with 4 tabs, each button gets a
        // quarter of the width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < length; i++) {
            mSwitchLayout.addView(mTabSwitch.get(i).getTabButtonView(), lp);
        }
    }

    public abstract void initFragment(List<TabSwitch> fragments);

    @Override
    protected void onStart() {
        super.onStart();
        isShow = false;
        // isShow is cleared first, so coming back to the activity fires onTabClick on the current
        // tab without counting as a repeated tap.
        this.switchFragment(DEFAULT_INDEX);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // When the intent has no tab extra, this falls back to the current tab, then forwards
            // the intent to that tab's fragment.
            int index = intent.getIntExtra(EXTRA_TAB_INDEX, DEFAULT_INDEX);
            isShow = false;
            this.switchFragment(index);
            mTabSwitch.get(index).getTabSwitchFragment().onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CSTAuthModuleAppContextUtils.pushActivity(this);
        // Runtime permission requests apply only above API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if(!CSTAuthModulePermissionsMgr.getInstance().hasAllPermissions(this, permissions)){
                if(!hasRequest){
                    requestPermissions(permissions);
                    hasRequest = true;
                    hasDialog = false;
                }
            }
        }
    }

    protected abstract void onRefreshCorner(int index, long cornerNum);

    public int setInitIndex() {
        return DEFAULT_INDEX;
    }

    protected void switchFragmentChanged() {

    }

    /**
     * An index past the last tab is ignored. Reselecting the current tab only fires callbacks.
     * Otherwise a transaction hides the old fragment and adds or shows the new one. Example: on
     * tab 0 with isShow false, switchFragment(0) calls onTabClick and sets isShow; a second
     * switchFragment(0) also calls onTabClickAgain; switchFragment(2) hides tab 0, shows tab 2 and
     * sets DEFAULT_INDEX to 2.
     */
    public void switchFragment(int index) {
        if (index > (mTabSwitch.size() - 1)) {
            return;
        }

        // mCurrentFragment is null on the first call, so the first onStart switch falls through
        // and actually attaches the fragment.
        if ((index == DEFAULT_INDEX) && (mCurrentFragment != null)) {
            mCurrentFragment.onTabClick();
            if ((mCurrentFragment != null) && (isShow == true)) {
                mCurrentFragment.onTabClickAgain();
            }
            isShow = true;
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        } else {
            // With no current fragment, fragments that the FragmentManager restored may already be
            // attached and visible, so every tab except the target is hidden.
            for (TabSwitch each : mTabSwitch) {
                CSTAuthModuleBaseFragment restored = each.mIndex == index ? null : each.getTabSwitchFragment();
                if (restored != null && restored.isAdded()) {
                    transaction.hide(restored);
                }
            }
        }

        // If the fragment cannot be created this is null, the transaction is never committed and
        // DEFAULT_INDEX stays unchanged.
        mCurrentFragment = mTabSwitch.get(index).getTabSwitchFragment();
        if (mCurrentFragment != null) {

            mCurrentFragment.onTabClick();
            mCurrentFragment.onShow();
            DEFAULT_INDEX = index;
            for (TabSwitch each : mTabSwitch) {
                if (each.mIndex == index) {
                    each.getTabButtonView().setSelected(true);
                } else {
                    each.getTabButtonView().setSelected(false);
                }
            }

            if (!mCurrentFragment.isAdded() && !mCurrentList.contains(index)) {
                mCurrentList.add(index);
                // getTabSwitchFragment uses this class-name tag to find the fragment again after
                // the activity is recreated.
                transaction.add(R.id.fl_activity_fragment_switch, mCurrentFragment, mCurrentFragment.getClass().getName());
            } else {
                transaction.show(mCurrentFragment);
            }
            transaction.commit();
            switchFragmentChanged();
        }
    }

    protected View getCustomTabView(int index) {
        return null;
    }

    /**
     * fragment传递事件
     *
     * @param tag
     * @param object
     */
    public void childViewCanDo(String tag, Object object) {
    }

    /**
     * showLoadingDialog
     * <p/>
     * cancel：true时可通过返回键取消弹窗
     */
    public void showLoadingDialog(boolean cancel) {
        // When the config reports a custom loader, that loader is used and the built-in dialog is
        // left alone; if the loader is null, nothing is shown.
        if(CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()){
            if(CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this) != null){
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancel,"",null);
            }
        }else {
            cancelAble = cancel;
            if(issLoadingDialog == null){
                issLoadingDialog = new CSTAuthModuleIssLoadingDialog(this);
            }else {
                // A showing dialog is dismissed before show, so the new cancelable setting applies
                // to a fresh display.
                if(issLoadingDialog.isShowing()){
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show();
        }
    }

    /***
     * dismissLoading
     */
    public void cancelLoadingDialog() {
        if(CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()){
            if(CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this) != null){
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        }else {
            cancelAble = true;
            if(issLoadingDialog != null && issLoadingDialog.isShowing()){
                issLoadingDialog.dismiss();
            }
        }
    }


    /**
     * One tab: its index, its fragment class, and a button view and fragment that are each created
     * on first request and then cached.
     */
    public final class TabSwitch implements View.OnClickListener {
        private CSTAuthModuleBaseFragment mFragment;
        private Class<? extends CSTAuthModuleBaseFragment> mClass;
        private int mIndex;
        private int mIconResId = 0;
        private int mTextResId = 0;
        private Drawable mIconDrawable = null;
        private View mTabView;
        private String text;
        private CSTAuthModuleDragBubbleView.DragBubbleViewListener mDragBubbleViewListener;
        private ImageView iconImageView,iconImageViewBg;
        private TextView iconTextView;

        public TabSwitch(int textId, String text, Drawable iconDrawable, int index, Class<? extends CSTAuthModuleBaseFragment> clazz) {
            this.mTextResId = textId;
            this.mIconDrawable = iconDrawable;
            this.mClass = clazz;
            this.mIndex = index;
            this.text = text;
        }

        public void setDragBubbleViewListener(CSTAuthModuleDragBubbleView.DragBubbleViewListener dragBubbleViewListener) {
            this.mDragBubbleViewListener = dragBubbleViewListener;
        }

        public TabSwitch(int textId, Drawable iconDrawable, int index, Class<? extends CSTAuthModuleBaseFragment> clazz) {
            this(textId, null, iconDrawable, index, clazz);
        }

        /**
         * A view from getCustomTabView replaces the default layout, and then the icon and text
         * fields stay unset. In the default layout, a non-zero icon resource wins over the
         * drawable, and non-empty text wins over the text resource id.
         */
        public View getTabButtonView() {
            if (mTabView == null) {
                View view = getCustomTabView(mIndex);
                if (view == null) {
                    mTabView = View.inflate(CSTAuthModuleBaseSwitchActivity.this.getApplicationContext(), R.layout.cst_home_tab_layout, null);
                    iconImageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
                    iconTextView = (TextView) mTabView.findViewById(R.id.main_tab_text);

                    if (mIconResId != 0) {
                        iconImageView.setImageResource(mIconResId);
                    } else if (mIconDrawable != null) {
                        iconImageView.setImageDrawable(mIconDrawable);
                    }

                    if (!TextUtils.isEmpty(text)) {
                        iconTextView.setText(text);
                    } else {
                        iconTextView.setText(mTextResId);
                    }
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                } else {
                    mTabView = view;
                }
                mTabView.setOnClickListener(this);
            }

            // The extra background icon is made visible only for the tab whose index is 2.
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
         * An instance from CSTAuthModuleSpecialStartActivitiesUtil comes first, if it returns one;
         * otherwise the class's public no-arg constructor is used. If reflection fails, the error
         * is printed and null is returned with mFragment left unset, so the next call tries again.
         * A fragment the FragmentManager already holds under the class-name tag then replaces the
         * new instance, so a restored fragment is reused.
         */
        public CSTAuthModuleBaseFragment getTabSwitchFragment() {
            if (mFragment == null && mClass != null) {
                Object fragmentObj = CSTAuthModuleSpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(mClass);
                if(fragmentObj != null) {
                    mFragment = (CSTAuthModuleBaseFragment) fragmentObj;
                }else {
                    try {
                        Constructor<?> constructor = mClass.getConstructor();
                        mFragment = (CSTAuthModuleBaseFragment) constructor.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                Fragment restored = CSTAuthModuleBaseSwitchActivity.this.getSupportFragmentManager().findFragmentByTag(mFragment.getClass().getName());
                if (restored instanceof CSTAuthModuleBaseFragment) {
                    mFragment = (CSTAuthModuleBaseFragment) restored;
                }
            }
            return mFragment;
        }

        @Override
        public void onClick(View v) {
            CSTAuthModuleBaseSwitchActivity.this.switchFragment(mIndex);
        }

        /**
         * Runs on the UI thread, so callers on background threads may use it. Showing the dot also
         * hides any badge.
         */
        public void setIndicator(final boolean isIndicator) {
            CSTAuthModuleBaseSwitchActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTabView == null) {
                        getTabButtonView();
                    }
                    View indicator = mTabView.findViewById(R.id.main_tab_indicator);
                    CSTAuthModuleDragBubbleView cornerTv = (CSTAuthModuleDragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
                    if (cornerTv != null) {
                        cornerTv.setVisibility(View.GONE);
                    }
                    indicator.setVisibility(isIndicator ? View.VISIBLE : View.GONE);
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
         * The badge shows the number for counts 1 to 99 and "99+" for anything higher (150 becomes
         * "99+"). A count of 0 or less hides the badge and keeps its old text. Setting a count
         * hides the dot indicator, the reverse of setIndicator.
         */
        public void setCornerNum(final long num) {
            CSTAuthModuleBaseSwitchActivity.this.runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    if (mTabView == null) {
                        getTabButtonView();
                    }
                    View indicator = mTabView.findViewById(R.id.main_tab_indicator);
                    CSTAuthModuleDragBubbleView cornerTv = (CSTAuthModuleDragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
                    if (mDragBubbleViewListener != null) {
                        cornerTv.setDragBubbleViewListener(mDragBubbleViewListener);
                    }
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                    cornerTv.setVisibility(num > 0L ? View.VISIBLE : View.GONE);
                    if (0L < num && num <= 99L) {
                        cornerTv.setMsg(num + "");
                    } else if (num > 99L) {
                        cornerTv.setMsg("99+");
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
