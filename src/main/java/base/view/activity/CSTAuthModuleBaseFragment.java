/*
 * Base fragment that builds each subclass screen inside a shared title layout. onCreateView
 * inflates that layout, through the immersed status bar util when the host activity enables it,
 * then asks the subclass for a header inside the header container and for a content view that
 * fills the remaining space. onAttach, onHiddenChanged and loadStyle recolor the status bar, but
 * only when statusBarColorMode is not the system mode, the host is immersed and light status bars
 * are supported. onResume reapplies the theme color, calls fontRefresh when the stored font level
 * has changed, and reports a page view through onShow. The class also offers a loading dialog that
 * an externally configured loader can replace, an empty or loading placeholder that takes the
 * content's place, and a one-second click throttle.
 */
package base.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.configs.CSTAuthModuleCommonConfig;
import base.configserver.CSTAuthModuleConfigControlUtil;
import base.utils.CSTAuthModuleImmersedStatusBarUtil;
import base.utils.CSTAuthModuleSPUtil;
import base.utils.CSTAuthModuleScreenUtil;
import base.view.dialog.CSTAuthModuleIssLoadingDialog;
import base.view.widget.CSTAuthModuleHeader;
import base.view.widget.CSTAuthModuleLoadingPageView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.AndroidRouter;

import java.util.Calendar;
import java.util.Map;

/**US:
 * Description:基本Fragment
 */

public abstract class CSTAuthModuleBaseFragment extends CSTAuthModulePermissionFragment {
    /**
     * Values returned by statusBarColorMode; WITH_SYSTEM, the default, leaves the status bar
     * alone, because isSupportConfigStatusBarColorMode is false for it and onConfigStatusBarColor
     * has no case for it.
     */
    public final static int STATUS_BAR_COLOR_MODE_WITH_THEME = 1;
    public final static int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 2;
    public final static int STATUS_BAR_COLOR_MODE_LIGHT = 3;
    public final static int STATUS_BAR_COLOR_MODE_DARK = 4;
    /**
     * Minimum gap in milliseconds between two accepted events in isRespondEvent; a gap of exactly
     * 1000 is still rejected because the check is strictly greater.
     */
    public final static int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * US:
     * Description:***TAG***
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * US:
     * Description:内容视图
     */
    protected View mContentView;
    /**
     * US:
     * Description:头部视图
     */
    protected CSTAuthModuleHeader mHeader;
    protected View mDivideLine;
    public View mNoDataView;
    private RelativeLayout headerContainer;
    private View mTopOverlay;
    private View mTopPlaceholder;
    /**
     * Created lazily by the first built-in showLoadingDialog call and reused afterwards; it stays
     * null while loading is handled by the external config.
     */
    private CSTAuthModuleIssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    /**
     * Set only by showLoadingNoData and read through isShowLoading; it tracks the placeholder
     * animation, not the loading dialog.
     */
    private boolean showLoading =false;
    /**
     * Last theme status applied by loadStyle; the initial string makes the first loadStyle apply
     * the theme unless THEME_STATUS happens to equal it.
     */
    private String currentTheme = "@#$#@#";
    /**
     * Font level seen at the last onResume; because it starts at "0", any stored level other than
     * "0", including none (null), triggers fontRefresh on the first resume.
     */
    private String fontCurrent = "0";
    /**
     * CN:
     * Description:控制防止重复点击***变量
     */
    private long lastClickTime = 0;

    /**
     * Final, so every subclass gets the same frame; subclasses supply only onCreateHeader and
     * onCreateContentView, which are called here after the frame's own views are looked up.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result;
        if (isHostImmersedStatusBarEnable()) {
            result = CSTAuthModuleImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.cst_base_title_layout);
            mTopOverlay = result.findViewById(R.id.top_overlay);
            mTopPlaceholder = result.findViewById(R.id.top_placeholder);
            // The overlay and placeholder start hidden and are revealed through their setters;
            // these views stay null when the host is not immersed, which is why each setter checks
            // for null.
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.GONE);
        } else {
            result = inflater.inflate(R.layout.cst_base_title_layout, container, false);
        }
        headerContainer = (RelativeLayout) result.findViewById(R.id.header_container);
        mDivideLine = result.findViewById(R.id.main_layout_divider);
        mNoDataView = result.findViewById(R.id.rl_base_empty);
        // headerContainer is assigned before onCreateHeader so the subclass can inflate into it;
        // loadStyle later colors this same container.
        mHeader = onCreateHeader(headerContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // A size of 0 with weight 1 lets the content take all the space left in the
            // container's LinearLayout after the other children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , 0);
            params.weight = 1;
            // Android refuses to add a view that already has a parent, so a reused content view is
            // detached first; this clears every child of the old parent, not just this view.
            if(mContentView.getParent() != null){//内容视图已有父布局时先从中移除
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            ((LinearLayout) result.findViewById(R.id.main_layout_container)).addView(mContentView, params);
        }
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so only the status bar is touched here; the header
        // views do not exist yet.
        refreshStatusBar();
    }

    /**US:
     * Description:宿主Activity是否开启沉浸式状态栏
     */
    private boolean isHostImmersedStatusBarEnable() {
        Activity activity = getActivity();
        // Returns false when the fragment is detached, because getActivity is then null and
        // instanceof fails.
        return activity instanceof CSTAuthModuleRootActivity && ((CSTAuthModuleRootActivity) activity).isImmersedStatusBarInternal();
    }

    public final void setTopPlaceholderColor(@ColorInt int color) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    public final void setTopOverlayVisibility(int visibility) {
        // When this fragment configures the status bar color itself, the overlay's visibility is
        // left as it is and the call is ignored.
        if (mTopOverlay != null && !isSupportConfigStatusBarColorMode()) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    /**
     * US:
     * Description:Fragment显示时回调，上报页面浏览
     */
    protected void onShow() {
        // Reports the fragment's full class name as the viewed screen; subclasses that override
        // this should call super to keep the report.
        SensorsDataUtils.trackViewScreen(this.getClass().getName());

    }

    /**
     * No-op extension points; the base class does nothing here, and subclasses override only the
     * ones they need.
     */
    public void onUserLeaveHint() {
    }

    public void onTabClick() {

    }

    public void onTabClickAgain() {

    }

    protected void onNewIntent(Intent intent) {

    }


    public void setMsgToFeedId(String feedId, String cardId) {
    }

    public void setHeaderVisibility(int visible) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(visible);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the router path /cancelNotification of the toon messageProvider on every resume,
        // before the theme and font checks.
        AndroidRouter.open("toon", "messageProvider", "/cancelNotification").call();
        loadStyle();

        // Example: with fontCurrent "0" and a stored level "2", the values differ, fontCurrent
        // becomes "2" and fontRefresh runs once; later resumes with "2" still stored skip it.
        String fontLevel = CSTAuthModuleSPUtil.getInstance().getObject("fontLevel", String.class);
        if(!TextUtils.equals(fontCurrent, fontLevel)){
            fontCurrent = fontLevel;
            fontRefresh();
        }
        // A page view is reported in a CSTAuthModuleBaseFragmentActivity only when this is its
        // current fragment, in a CSTAuthModuleBaseSwitchActivity on every resume, and in any other
        // host never.
        if (getActivity() instanceof CSTAuthModuleBaseFragmentActivity || getActivity() instanceof CSTAuthModuleBaseSwitchActivity) {
            if (getActivity() instanceof CSTAuthModuleBaseFragmentActivity) {
                if (((CSTAuthModuleBaseFragmentActivity) getActivity()).getCurrentFragment() == this) {
                    onShow();
                }
            } else if (getActivity() instanceof CSTAuthModuleBaseSwitchActivity) {
                onShow();
            }
        }
    }

    /**
     * US:
     * Description:调整字体大小触发的刷新
     */
    protected void fontRefresh() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshStatusBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so a fragment kept on the back stack does not hold the old
        // hierarchy; helpers that use mContentView or mHeader check for null.
        mContentView = null;
        mHeader = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * US:
     * Description:Fragment创建内容视图
     *
     * @return View
     */
    protected abstract View onCreateContentView();

    /**
     * US:
     * Description:Fragment创建头部视图
     *
     * @param parent 头部视图的父容器
     * @return CSTAuthModuleHeader 头部视图
     */
    protected abstract CSTAuthModuleHeader onCreateHeader(RelativeLayout parent);

    /**
     * US:
     * Description:后退响应（默认为返回false我们让Activity处理...）
     *
     * @return boolean 是否已处理
     */
    public boolean onBackPress() {
        // The default false lets the host activity handle the back press; subclasses return true
        // when they have consumed it.
        return false;
    }

    public void onReFresh() {
    }

    public void loadStyle() {
        // The theme is reapplied only when THEME_STATUS has changed since it was last applied and
        // a user id is stored; the header is invalidated on every call either way.
        if (!TextUtils.equals(currentTheme, CSTAuthModuleCommonConfig.THEME_STATUS) &&
                !TextUtils.isEmpty(CSTAuthModuleSPUtil.getInstance().getUserId())) {
            int titleBgColor = ThemeUtil.getColor("navBar_backgroundColor");
            headerContainer.setBackgroundColor(titleBgColor);
            setTopPlaceholderColor(titleBgColor);
            Activity activity = getActivity();
            if (activity instanceof CSTAuthModuleRootActivity) {
                ((CSTAuthModuleRootActivity) activity).loadStyle();
            }
            // Hidden fragments skip the status bar update; onHiddenChanged refreshes it when they
            // are shown again.
            if (isVisible()) {
                refreshStatusBar();
            }
            // Recorded last, so a repeat call with the same theme status skips all the recoloring
            // above.
            currentTheme = CSTAuthModuleCommonConfig.THEME_STATUS;
        }
        if (mHeader != null) {
            mHeader.invalidate();
        }
    }

    /**
     * Subclasses override this to pick a STATUS_BAR_COLOR_MODE_* value; the default system mode
     * turns off all status bar recoloring in this class.
     */
    protected int statusBarColorMode() {
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    /**
     * US:
     * Description:按状态栏着色模式设置状态栏
     */
    protected void onConfigStatusBarColor(@NonNull Activity activity) {
        // WITH_SYSTEM, and any value outside the four constants, falls through without a change.
        switch (statusBarColorMode()) {
            case STATUS_BAR_COLOR_MODE_WITH_THEME:
                CSTAuthModuleImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
                break;
            case STATUS_BAR_COLOR_MODE_LIGHT:
                CSTAuthModuleImmersedStatusBarUtil.setLightStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_DARK:
                CSTAuthModuleImmersedStatusBarUtil.setDarkStatusBar(activity);
                break;
        }
    }

    /**
     * US:
     * Description:更新状态栏着色
     */
    public void refreshStatusBar() {
        // getActivity can be null here, but isHostImmersedStatusBarEnable then returns false,
        // which blocks the call.
        if (isSupportConfigStatusBarColorMode()) {
            onConfigStatusBarColor(getActivity());
        }
    }

    private boolean isSupportConfigStatusBarColorMode() {
        // All three conditions must hold: a non-system mode, an immersed host and device support
        // for light status bars.
        return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM
                && isHostImmersedStatusBarEnable()
                && CSTAuthModuleImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    /**
     * US:
     * Description:展示加载框
     *
     * @param cancelable：是否支持返回键的点击事件
     */
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, "", null);
    }

    /**
     * US:
     * Description:展示加载框
     *
     * @param cancelable：是否支持返回键的点击事件
     */
    public void showLoadingDialog(boolean cancelable, String content) {
        showLoadingDialog(cancelable, content, null);
    }

    /**
     * US:
     * Description:展示加载框
     *
     * @param cancelable：是否支持返回键的点击事件
     */
    public void showLoadingDialog(boolean cancelable, String note, Map<String, Object> map) {
        //判断是否由外部注入实现
        if (CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()) {
            // With external loading on, the request goes to the configured loader for the host
            // activity, and nothing is shown if it returns none; the built-in dialog is left
            // untouched.
            if (CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(getActivity()).showLoading(cancelable, note, map);
            }

        } else {
            cancelAble = cancelable;
            // The window flag from map is applied only when the dialog is first created; later
            // calls with a different map do not change it.
            if(issLoadingDialog==null){
                issLoadingDialog = new CSTAuthModuleIssLoadingDialog(getActivity());
                if (map != null && issLoadingDialog.getWindow() != null) {
                    if (map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }

                }
            }else{
                // A dialog that is already showing is dismissed first, so show(note) restarts it
                // with the new text and cancelable setting.
                if(issLoadingDialog.isShowing()){
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(note);
        }
    }

    /**
     * US:
     * Description:销毁加载框
     */
    public void dismissLoadingDialog() {
        //判断是否由外部注入实现
        if (CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()) {
            if (CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(getActivity()).dismissLoading();
            }

        } else {
            // Resets the flag to its default, so the next use starts out cancelable.
            cancelAble = true;
            if (issLoadingDialog != null&&issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    /**
     * US:
     * Description:展示无数据时的内容
     *
     * @param resId 无数据时展示的图片资源
     */
    public void showNoDataView(int resId, String resourceCode, int width, int height) {
        // 0 is never a valid resource id, so nothing changes and the current content stays
        // visible.
        if (resId == 0) {
            return;
        }

        if (mNoDataView != null) {
            ImageView mIvBg = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            // Both dimensions go through the same CSTAuthModuleScreenUtil.getViewWidth conversion
            // before the image is sized.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    CSTAuthModuleScreenUtil.getViewWidth(width),
                    CSTAuthModuleScreenUtil.getViewWidth(height));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mIvBg.setLayoutParams(layoutParams);
            mIvBg.setBackgroundResource(resId);
            TextView mTvBg = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            mTvBg.setText(resourceCode);
            // The placeholder replaces the content: the content goes GONE so it takes no space
            // while the empty-state image and text show.
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
                mIvBg.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * US:
     * Description:开启或关闭加载动画
     *
     */
    public void showLoadingNoData(boolean isShow) {
        // The loading view and the empty-state image are looked up from mNoDataView on each call,
        // and the method does nothing without it.
        if (mNoDataView != null) {
            ImageView try_register_iv_logo = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            CSTAuthModuleLoadingPageView iv_base_empty_loading_bg = (CSTAuthModuleLoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            if (isShow) {
                showLoading = true;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                // Showing swaps the content for the animated loading view and hides the
                // empty-state image; hiding reverses the swap, and the empty-state image stays
                // hidden in both cases.
                iv_base_empty_loading_bg.applyAnimation();
                try_register_iv_logo.setVisibility(View.GONE);
                iv_base_empty_loading_bg.setVisibility(View.VISIBLE);
            } else {
                showLoading = false;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                iv_base_empty_loading_bg.clearAnimation();
                try_register_iv_logo.setVisibility(View.GONE);
                iv_base_empty_loading_bg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Undoes the visibility set by showNoDataView and showLoadingNoData, without stopping the
     * loading animation or resetting showLoading.
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the divider and the whole header container, whereas setHeaderVisibility toggles only
     * the header's own view and the divider.
     */
    public void hideTitleView() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
        if (headerContainer != null && headerContainer.getVisibility() != View.GONE) {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * US:
     * Description:是否能继续处理事件
     *
     * @return boolean
     */
    public boolean isRespondEvent() {
        // Example: with the last accepted click at 10000 ms, a call at 10600 returns false and
        // leaves lastClickTime unchanged, and a call at 11001 returns true and moves it to 11001.
        boolean isRespond = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            isRespond = true;
        }
        return isRespond;
    }

}
