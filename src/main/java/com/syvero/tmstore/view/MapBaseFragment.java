/*
 * Abstract fragment base that inflates a shared title layout, lets subclasses fill the
 * NavigationBar header and supply a content view, and adds that content to the layout's container.
 * It applies a status-bar colour mode only when the host is a MapRootActivity with the immersed
 * status bar enabled, and it reapplies theme colours on every resume through loadStyle. It also
 * offers loading-dialog and empty-view helpers. The loading dialog goes to a loader configured
 * through ConfigControlUtil when its loading status is on, and otherwise to a lazily created
 * MapIssLoadingDialog; showLoading records the last show or dismiss call.
 */
package com.syvero.tmstore.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvero.tmap.R;
import com.syvero.tuser.common.base.view.ConfigControlUtil;
import com.syvero.tmstore.utils.MapImmersedStatusBarUtil;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Map;

/**
 * MapBaseFragment是Fragment的基类，它固定了页面的View结构，统一了头部导航栏的显示逻辑。
 */
public abstract class MapBaseFragment extends MapPermissionFragment {

    /**
     * Values returned by statusBarColorMode and switched on in onConfigStatusBarColor.
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 1;
    public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 2;
    public static final int STATUS_BAR_COLOR_MODE_LIGHT = 3;
    public static final int STATUS_BAR_COLOR_MODE_DARK = 4;

    /**
     * Bound from the shared layout in onCreateView and null before it runs.
     */
    public NavigationBar mHeader;
    protected View mDivideLine;
    public View mNoDataView;
    protected View mContentView;
    //显示加载进度条
    private MapIssLoadingDialog mapIssLoadingDialog;
    /**
     * Assigned only on the immersed path of onCreateView and null otherwise, which the setTop*
     * helpers check for.
     */
    private View mTopPlaceholder;
    private View mTopOverlay;

    /**
     * Final, so every subclass gets the same frame; subclasses customise it through onCreateHeader
     * and then onCreateContentView, called in that order after the header, divider and empty views
     * are bound.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // The immersed path inflates through MapImmersedStatusBarUtil and starts both top views
        // hidden; setTopPlaceholderVisibility and setTopOverlayVisibility can show them later.
        if (isHostImmersedStatusBarEnable()) {
            view = MapImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.map_base_title_layout);
            mTopOverlay = view.findViewById(R.id.top_overlay);
            mTopPlaceholder = view.findViewById(R.id.top_placeholder);
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.GONE);
        } else {
            view = inflater.inflate(R.layout.map_base_title_layout, container, false);
        }

        mHeader = (NavigationBar) view.findViewById(R.id.header_container);
        mDivideLine = view.findViewById(R.id.main_layout_divider);
        mNoDataView = view.findViewById(R.id.rl_base_empty);
        // 生成标题View
        onCreateHeader(mHeader);
        // 生成内容View
        mContentView = onCreateContentView();

        if (mContentView != null) {
            // A height of 0 with weight 1 gives the content the space left over in the container
            // after its other children.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            linearParams.weight = 1;
            // addView throws IllegalStateException for a child that already has a parent, so a
            // reused content view is detached first. removeAllViews clears every child of that old
            // parent, not only this view.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            ((LinearLayout) view.findViewById(R.id.main_layout_container)).
                    addView(mContentView, linearParams);
        }
        return view;
    }


    /**
     * 创建Fragment独立头部
     *
     * @param header NavigationBar
     */
    protected abstract void onCreateHeader(NavigationBar header);

    /**
     * 创建Fragment内容
     *
     * @return View
     */
    protected abstract View onCreateContentView();

    /**
     * 处理返回键，默认不拦截
     */
    public boolean onBackPress() {

        // Subclasses return true to report that they handled the back press.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applied on attach, once getActivity returns the host.
        refreshStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies theme colours and the status bar each time the fragment resumes.
        loadStyle();
    }

    private void refreshStatusBar() {
        if (isSupportConfigStatusBarColorMode()) {
            onConfigStatusBarColor(getActivity());
        }
    }

    private boolean isSupportConfigStatusBarColorMode() {
        // Colour-mode handling runs only when all three hold: the subclass chose a mode other than
        // WITH_SYSTEM, the host enables the immersed status bar, and MapImmersedStatusBarUtil
        // reports light status bar support.
        return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM
                && isHostImmersedStatusBarEnable()
                && MapImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    private boolean isHostImmersedStatusBarEnable() {
        Activity activity = getActivity();
        // False when detached, since instanceof on null is false, or when the host is not a
        // MapRootActivity.
        return activity instanceof MapRootActivity && ((MapRootActivity) activity).isImmersedStatusBarInternal();
    }

    /**
     * <p>Fragment 的状态栏颜色适配模式：
     * </p>
     *
     * @return The value of constants
     * <p>1、{@link #STATUS_BAR_COLOR_MODE_WITH_THEME}，跟随换肤配置进行对应变化</p>
     * <p>2、{@link #STATUS_BAR_COLOR_MODE_WITH_SYSTEM}，跟随系统进行对应变化，即不处理</p>
     * <p>3、{@link #STATUS_BAR_COLOR_MODE_LIGHT}，固定为浅色模式</p>
     * <p>4、{@link #STATUS_BAR_COLOR_MODE_DARK}，固定为深色模式</p>
     */
    protected int statusBarColorMode() {
        // The default turns off refreshStatusBar and leaves setTopOverlayVisibility free to act.
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    /**
     * 按状态栏颜色适配模式设置状态栏的颜色风格
     *
     * @param activity activity
     * @see #statusBarColorMode()
     */
    protected void onConfigStatusBarColor(@NonNull Activity activity) {
        // WITH_SYSTEM and any unknown value change nothing.
        switch (statusBarColorMode()) {
            case STATUS_BAR_COLOR_MODE_WITH_THEME:
                //对顶部状态栏进行处理
                MapImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
                break;
            case STATUS_BAR_COLOR_MODE_LIGHT:
                MapImmersedStatusBarUtil.setLightStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_DARK:
                MapImmersedStatusBarUtil.setDarkStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_WITH_SYSTEM:
            default:

                break;
        }
    }

    /**
     * MapFragment换肤：刷新顶部占位颜色、宿主Activity的样式及状态栏
     */
    public void loadStyle() {
        // Paints the placeholder with the themed navigation bar background colour, then asks a
        // MapRootActivity host to reload its own style.
        int titlebgColor = ThemeConfigUtil.getColor("navBar_backgroundColor");
        setTopPlaceholderColor(titlebgColor);
        // 刷新NavigationBar的换肤内容
        Activity activity = getActivity();
        if (activity instanceof MapRootActivity) {
            ((MapRootActivity) activity).loadStyle();
        }

        // Only a visible fragment refreshes the status bar, so one that is added but hidden leaves
        // it alone.
        if (isVisible()) {
            refreshStatusBar();
        }
    }

    public final void setTopPlaceholderColor(@ColorInt int color) {
        if (mTopPlaceholder != null) mTopPlaceholder.setBackgroundColor(color);
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) mTopOverlay.setBackgroundColor(color);
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) mTopPlaceholder.setVisibility(visibility);
    }

    public final void setTopOverlayVisibility(int visibility) {
        // Ignored while colour-mode handling is active, so the overlay keeps its current
        // visibility then.
        if (mTopOverlay != null && !isSupportConfigStatusBarColorMode())
            mTopOverlay.setVisibility(visibility);
    }

    /**
     * 显示缓冲进度条
     *
     * @param mCancelable 是否可以取消
     */
    public void showLoadingDialog(boolean mCancelable) {
        showLoadingDialog(mCancelable, "", null);
    }

    /**
     * 显示缓冲进度条
     *
     * @param mCancelable 是否可以取消
     * @param mContent    缓冲条上面的提示
     */
    public void showLoadingDialog(boolean mCancelable, String mContent) {

        showLoadingDialog(mCancelable, mContent, null);
    }

    /**
     * 显示缓冲进度条
     *
     * @param mCancelable 是否可以取消
     * @param mContent    缓冲条上面的提示
     * @param map         额外的补充
     */
    public void showLoadingDialog(boolean mCancelable, String mContent, Map<String, Object> map) {
        // Set before either branch, so isShowLoading reflects this call, not whether a dialog
        // actually appeared.
        showLoading = true;
        //map中含有key "FLAG_ALT_FOCUSABLE_IM" 时，给弹出框窗口设置 FLAG_ALT_FOCUSABLE_IM
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            // A loader configured through ConfigControlUtil replaces the built-in dialog; when it
            // is null, nothing is shown.
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).showLoading(mCancelable, mContent, map);
            }
        } else {
            cancelAble = mCancelable;
            // Created once and reused; the FLAG_ALT_FOCUSABLE_IM flag from map is only considered
            // at creation, so a map passed to a later call has no effect on it.
            if (mapIssLoadingDialog == null) {
                mapIssLoadingDialog = new MapIssLoadingDialog(getActivity());
                if (map != null && mapIssLoadingDialog.getWindow() != null && map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    mapIssLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            } else {
                // A dialog that is already showing is dismissed and shown again with the new text
                // and cancelable setting.
                if (mapIssLoadingDialog.isShowing()) {
                    mapIssLoadingDialog.dismiss();
                }
            }
            mapIssLoadingDialog.setCancelable(cancelAble);
            mapIssLoadingDialog.show(mContent);
        }
    }


    /**
     * 关闭缓冲进度条
     */
    public void dismissLoadingDialog() {
        showLoading = false;
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).dismissLoading();
            }
        } else {
            // Resets to the default of true for the next show.
            cancelAble = true;

            if (mapIssLoadingDialog != null && mapIssLoadingDialog.isShowing()) {
                mapIssLoadingDialog.dismiss();
            }
        }
    }


    /**
     * cancelAble holds the last cancelable flag given to the built-in dialog; showLoading backs
     * isShowLoading.
     */
    private boolean cancelAble = true;
    private boolean showLoading = false;

    /**
     * 判断loading是否正在状态
     *
     * @return
     */
    public boolean isShowLoading() {
        return showLoading;
    }


    /**
     * 隐藏无数据view并显示内容view
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏首标分割线
     */
    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏掉NavigationBar和分割线
     */
    public void hideTitleView() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
        if (mHeader != null && mHeader.getVisibility() != View.GONE) {
            mHeader.setVisibility(View.GONE);
        }
    }
}
