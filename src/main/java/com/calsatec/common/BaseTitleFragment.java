/*
 * Serves as the fragment counterpart of the title screen, adding optional status bar views, status
 * bar color modes and a reusable loading dialog. The final onCreateView chooses between an
 * immersed and a plain inflation of the shared layout, then runs initDataFromFront. It builds the
 * bar through onCreateNavigationBarByBuilder and appends the subclass content with weight 1. The
 * placeholder and overlay setters take effect only when the immersed path ran. Many hooks here are
 * empty defaults for subclasses to override, and onDestroyView drops the content and bar
 * references.
 */
package com.calsatec.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TImmersedStatusBarUtil;
import com.solbeto.router.AndroidRouter;
import com.syvero.tuser.common.base.view.PermissionFragment;
import com.calsatec.customView.BaseLoadingDialog;
import com.tmailview.R;

import java.util.Map;

public abstract class BaseTitleFragment extends PermissionFragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * These values are returned by statusBarColorMode and switched on in onConfigStatusBarColor;
     * mode 2, or any unknown value, leaves the status bar untouched there.
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 1;
    /**
     * with system color(default)
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 2;
    public static final int STATUS_BAR_COLOR_MODE_LIGHT = 3;
    public static final int STATUS_BAR_COLOR_MODE_DARK = 4;

    protected View mDivideLine;
    protected NavigationBar mNavigationBar;
    protected View mContentView;
    private Bundle mSavedInstanceState;


    public View mNoDataView;

    // status bar placeholder and overlay
    private View mTopPlaceholder;
    /**
     * Both stay null unless onCreateView took the immersed path, which is why every setter below
     * checks them first.
     */
    private View mTopOverlay;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view;
        // The immersed path inflates through TImmersedStatusBarUtil, whose returned view holds the
        // overlay and placeholder children; the overlay starts hidden and the placeholder starts
        // shown.
        if (isHostImmersedStatusBarEnable()) {
            view = TImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.tmail_base_title_layout);
            mTopOverlay = view.findViewById(com.syvero.tutils.R.id.top_overlay);
            mTopPlaceholder = view.findViewById(com.syvero.tutils.R.id.top_placeholder);
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.VISIBLE);
        } else {
            view = inflater.inflate(R.layout.tmail_base_title_layout, container, false);
        }

        mSavedInstanceState = savedInstanceState;
        mDivideLine = view.findViewById(R.id.main_layout_divider);
        // Unlike in the activity version, the empty panel is looked up whether or not a content
        // view exists.
        mNoDataView = view.findViewById(R.id.rl_base_empty);
        initDataFromFront();
        mNavigationBar = (NavigationBar) view.findViewById(R.id.tmail_title_bar);
        onCreateNavigationBar(mNavigationBar);


        mContentView = onCreateContentView();
        if (mContentView != null) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            // A content view handed back again after an earlier onCreateView may still be
            // attached. ViewGroup.addView throws on a child that already has a parent, so the old
            // parent is emptied first, which also removes that parent's other children.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.main_layout_container);
            linearLayout.addView(mContentView, layoutParams);
        }
        return view;
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void initDataFromFront() {
    }

    public void onFragmentResult(String requestCode, Object resultData) {

    }

    /**
     * the top status bar view placeholder.
     */
    public final void setTopPlaceholderColor(@ColorInt int color) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    /**
     * the top status bar view overlay.
     */
    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) mTopPlaceholder.setVisibility(visibility);
    }

    public final void setTopOverlayVisibility(int visibility) {
        if (mTopOverlay != null) mTopOverlay.setVisibility(visibility);
    }

    /**
     * called when the fragment is shown; tracks the screen view.
     */
    public void onShow() {
        // The screen is reported under the subclass's fully qualified class name.
        SensorsDataUtils.trackViewScreen(this.getClass().getName());
    }

    public void onHide() {
    }

    public void onUserLeaveHint() {
    }

    public void onTabClick() {
    }

    public void onTabClickAgain() {
    }

    /**
     * @return 页面主布局
     */
    public abstract View onCreateContentView();

    /**
     * 处理intent
     */
    protected void onNewIntent(Intent intent) {

    }

    /**
     * 子类传递NavigationBar样式
     */
    protected void updateNavigationBar(NavigationBuilder navigationBuilder) {
        if (null != navigationBuilder && null != mNavigationBar) {
            mNavigationBar.init(navigationBuilder);
        }
    }

    /**
     * 创建NavigationBar总样式
     */
    private void onCreateNavigationBar(NavigationBar navigationBar) {
        NavigationBuilder navigationBuilder = new NavigationBuilder();
        navigationBar.init(onCreateNavigationBarByBuilder(navigationBuilder));
    }

    /**
     * 子类实现该方法，完成NavigationBar的样式设置
     * 传入一个NavigationBuilder，使用NavigationBuilder设置NavigationBar的样式
     */
    protected abstract NavigationBuilder onCreateNavigationBarByBuilder(
            NavigationBuilder navigationBuilder);

    public void setHeaderVisibility(int visible) {
        if (null != mNavigationBar) {
            mNavigationBar.setVisibility(visible);
        }
        if (null != mDivideLine)
            mDivideLine.setVisibility(visible);
    }

    @Override
    public void onResume() {
        // On every resume, the router route "tmail", "message", "/cancelNotification" is opened
        // and called before the superclass resume runs.
        AndroidRouter.open("tmail", "message", "/cancelNotification").call();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops references to views of the destroyed hierarchy; onCreateView assigns both again
        // when a new view is created.
        mContentView = null;
        mNavigationBar = null;
        super.onDestroyView();
    }


    private boolean isHostImmersedStatusBarEnable() {
        // Without a host activity there is no window to inspect, so immersion counts as off.
        // Otherwise it needs Lollipop or later and the translucent status flag in the window
        // flags: ANDing the flags with that flag must give the flag itself.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    private boolean isSupportConfigStatusBarColorMode() {
        // True only when a subclass picked a mode other than the system default, the host is
        // immersed, and the utility reports light status bar support.
        return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM
                && isHostImmersedStatusBarEnable()
                && TImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    public int statusBarColorMode() {
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    /**
     * Config the device status bar color.
     */
    protected void onConfigStatusBarColor(@NonNull Activity activity) {
        // Mode 2, the default, matches no case and changes nothing; a subclass overrides
        // statusBarColorMode to choose one of the other three.
        switch (statusBarColorMode()) {
            case STATUS_BAR_COLOR_MODE_WITH_THEME:
                TImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
                break;
            case STATUS_BAR_COLOR_MODE_LIGHT:
                TImmersedStatusBarUtil.setLightStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_DARK:
                TImmersedStatusBarUtil.setDarkStatusBar(activity);
                break;
        }
    }

    /**
     * 加载框
     */
    private BaseLoadingDialog mIssLoadingDialog;
    private boolean mCancelAble = true;

    /**
     * 判断弹出框是否打开
     */
    public boolean isShowLoading() {
        return mIssLoadingDialog != null && mIssLoadingDialog.isShowing();
    }

    /**
     * BackPress拦截
     */
    public boolean onBackPress() {
        // Returns false, so nothing is intercepted unless a subclass overrides this.
        return false;
    }


    /**
     * 弹出加载提示框
     */
    public void showLoadingDialog(boolean cancelAble) {
        showLoadingDialog(cancelAble, null);
    }

    /**
     * 弹出加载提示框
     */
    public void showLoadingDialog(boolean cancelAble, String msg) {
        showLoadingDialog(cancelAble, msg, null);
    }

    /**
     * The dialog is built once from getActivity and then reused. FLAG_ALT_FOCUSABLE_IM is set only
     * on that first build, and only when params maps that key to a non-null value; params passed
     * in later calls have no effect. A dialog that is already showing is dismissed and shown again
     * with the new message and cancelable setting.
     */
    public void showLoadingDialog(boolean cancelAble, String msg, Map<String, Object> params) {
        mCancelAble = cancelAble;
        if (mIssLoadingDialog == null) {
            mIssLoadingDialog = new BaseLoadingDialog(getActivity());
            if (params != null && mIssLoadingDialog.getWindow() != null) {
                Object value = params.get("FLAG_ALT_FOCUSABLE_IM");
                if (value != null) {
                    mIssLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        } else {
            if (mIssLoadingDialog.isShowing()) {
                mIssLoadingDialog.dismiss();
            }
        }
        mIssLoadingDialog.setCancelable(mCancelAble);
        mIssLoadingDialog.show(msg);
    }

    /**
     * 隐藏加载提示框
     */
    public void dismissLoadingDialog() {
        // Restores the default cancelable state for the next show; a dialog that is not showing is
        // left alone.
        mCancelAble = true;
        if (mIssLoadingDialog != null && mIssLoadingDialog.isShowing()) {
            mIssLoadingDialog.dismiss();
        }
    }

    /**
     * 显示空数据页面，默认不处理，由子类重写
     */
    public void showNoDataView(int imageResourceId, String descriptionResourceId, int width, int height) {

    }

    /**
     * 隐藏空数据页面
     */
    public void dismissNoDataView() {
        // Only hides the panel; unlike the activity version, it does not make the content view
        // visible again.
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }
}
