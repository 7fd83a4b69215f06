/*
 * Helpers for drawing content under the status bar: onCreateView wraps a page layout in a frame
 * whose two top views are sized to the status bar height. The colour helpers toggle the system
 * flag for dark status bar icons on Android 6.0 and later, choosing by the themed navigation bar
 * colour.
 */
package com.syvero.tuser.common.base.view;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.tuser.R;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 沉浸式状态栏Util --> 如果系统版本在 android 5.0 以下, 则不支持沉浸式
 */
public class ImmersedStatusBarUtil {

    /**
     * Inflates the layout under a status-bar placeholder and overlay (R.id.top_placeholder,
     * R.id.top_overlay); the caller attaches the returned view.
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        View root = inflater.inflate(R.layout.tuser_immersed_status_bar, container, false);
        // The placeholder and the overlay must already have layout params from the inflated
        // layout, since only their height is replaced.
        setViewHeightByStatusBarHeight(root.findViewById(R.id.top_placeholder));
        setViewHeightByStatusBarHeight(root.findViewById(R.id.top_overlay));
        // Inflating with a parent and no attach flag adds the page layout into the container view.
        inflater.inflate(layoutResID, (ViewGroup) root.findViewById(R.id.container));
        return root;
    }

    private static void setViewHeightByStatusBarHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }

    public static boolean isSupportLightStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); below that, both setters do
        // nothing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * A near-white navigation bar gets dark status bar icons, any other colour light ones.
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        if (isSupportLightStatusBar() && activity != null) {
            // This is an exact ARGB match: any other value, even a slightly different tint, gives
            // light icons.
            if (ThemeConfigUtil.getColor("navBar_backgroundColor") == 0xfff9f9f9) {
                setDarkStatusBar(activity);
            } else {
                setLightStatusBar(activity);
            }
        }
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity != null && isSupportLightStatusBar()) {
            View decorView = activity.getWindow().getDecorView();
            // Clearing the flag gives light status bar icons; the mask keeps all other visibility
            // flags as they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setDarkStatusBar(Activity activity) {
        if (activity != null && isSupportLightStatusBar()) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
