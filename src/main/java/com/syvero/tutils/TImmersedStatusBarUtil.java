/*
 * Sizes the top spacer views of fragment pages to the status bar and sets the shade of the status
 * bar icons. onCreateView wraps a page layout in a frame whose two top views take ScreenUtil's
 * status bar height. The icon methods flip one system UI flag on the window's decor view, and
 * setStatusBarColorWithTheme picks which way from ThemeUtil's title bar colour. All flag changes
 * do nothing below Android M.
 */
package com.syvero.tutils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * 沉浸式状态栏: the page under a status-bar-high placeholder and overlay, and dark or light status
 * bar icons.
 */
public class TImmersedStatusBarUtil {

    /**
     * Light navigation bar colour of the default theme, under which the status bar icons are dark.
     */
    private static final int LIGHT_NAV_BAR_COLOR = 0xFFF9F9F9;

    /**
     * Dark icons under the default theme's light navigation bar, light icons under any other.
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        if (isSupportLightStatusBar() && activity != null) {
            // Compares the exact ARGB value, so a colour that differs in any bit, alpha included,
            // gets light icons.
            if (ThemeUtil.getColor("navBar_backgroundColor") == LIGHT_NAV_BAR_COLOR) {
                setDarkStatusBar(activity);
            } else {
                setLightStatusBar(activity);
            }
        }
    }

    /**
     * 状态栏图标浅色
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null && isSupportLightStatusBar()) {
            View decorView = activity.getWindow().getDecorView();
            // Masking clears only the light-status-bar bit and keeps every other system UI flag
            // the window already has.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏图标深色
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null && isSupportLightStatusBar()) {
            View decorView = activity.getWindow().getDecorView();
            // ORs the bit in so the other flags survive; calling this twice changes nothing.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean isSupportLightStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 on, so every icon method here
        // returns without effect before that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * for fragment: the layout inside the wrapper whose top_placeholder and top_overlay are as
     * high as the status bar.
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        // attachToRoot is false, so the caller returns the root and its parent is added later.
        // Here container only supplies the layout params.
        View rootView = inflater.inflate(R.layout.tutils_immersed_status_bar, container, false);
        // Both views must exist in the wrapper layout and already hold layout params from
        // inflation, since their params are read and changed in place.
        setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_placeholder));
        setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_overlay));
        // Inflating with a parent attaches the page inside the wrapper's container view right
        // away.
        inflater.inflate(layoutId, (ViewGroup) rootView.findViewById(R.id.container));
        return rootView;
    }

    private static void setViewHeightByStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Putting the params back through setLayoutParams is what makes the view lay itself out
        // again at the new height.
        lp.height = ScreenUtil.getStatusBarHeight();
        view.setLayoutParams(lp);
    }
}
