/*
 * Lays out screens so content draws under a transparent status bar, sizes placeholder views to the
 * status bar's height, and switches the status bar icons between light and dark. setContentView
 * and onCreateView wrap a caller's layout inside activity_immersed_status_bar on API 21 and later,
 * and use the plain layout below that. The icon methods use the platform light-status-bar flag on
 * API 23 and later. On a vendor build of version 6 or newer they also set a window flag through
 * reflection. The vendor version comes from the system build.prop, and the comparison result is
 * cached in a static field.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.transportation.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 功能：沉浸式状态栏:
 * ①透明状态栏
 * ②设置顶部占位视图的高度为状态栏高度
 */

public class ImmersedStatusBarUtil {

    /**
     * Holds "None" until getMiuiVersion runs, then the version text or null.
     */
    private static String miuiVer = "None";

    /**
     * Boxed so that null means not yet computed; after the first call it holds the cached result.
     */
    private static Boolean isMiuiVerLargerThanV6;

    /**
     * 沉浸式状态栏
     */
    public static void setContentView(Activity activity, @LayoutRes int layoutResID) {
        if(isImmersedStatusBar()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                //透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
                // the window paint the status bar itself, which setStatusBarColor needs in order
                // to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }

            // The wrapper layout must contain views with ids root, top_placeholder, top_overlay
            // and container; the caller's layout is inflated into container and attached there.
            activity.setContentView(R.layout.activity_immersed_status_bar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // These flags let content extend beneath the status bar; the two top views, sized
                // to the bar height below, keep the real content from sitting under it.
                activity.findViewById(R.id.root).setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_placeholder));
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_overlay));

            ViewGroup containerView = (ViewGroup) activity.findViewById(R.id.container);
            activity.getLayoutInflater().inflate(layoutResID, containerView);
        }else {
            activity.setContentView(layoutResID);
        }
    }

    /**
     * 沉浸式状态栏
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        // Fragment variant: the wrapper is inflated without attaching to container, which leaves
        // the attach to the fragment framework. No window flags are set here, so the transparent
        // status bar has to come from the host activity.
        View rootView;
        if(isImmersedStatusBar()){
            rootView = inflater.inflate(R.layout.activity_immersed_status_bar, container,false);

            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_placeholder));
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_overlay));

            ViewGroup containerView = (ViewGroup) rootView.findViewById(R.id.container);
            // Inflating with a non-null root and no attach flag attaches the caller's layout to
            // the wrapper's container.
            inflater.inflate(layoutResID, containerView);
        }else {
            rootView = inflater.inflate(layoutResID, container,false);
        }
        return rootView;
    }

    /**
     * 设置占位 view 的高度为状态栏高度
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        if (view != null) {
            // The view must already carry layout params, as a view inflated within a parent does.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * api的版本是否 >= 21
     * @return
     */
    private static boolean isImmersedStatusBar(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 设置顶部占位 view 的颜色
     *
     * @param rootView 父容器
     * @param color    颜色
     */
    public static void setTopPlaceholderColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View placeholderView = rootView.findViewById(R.id.top_placeholder);
            if (placeholderView != null) {
                placeholderView.setBackgroundColor(color);
            }
        }
    }

    /**
     * 设置顶部覆盖层 view 的颜色
     *
     * @param rootView 父容器
     * @param color    颜色
     */
    public static void setTopOverlayColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View topOverlay = rootView.findViewById(R.id.top_overlay);
            if (topOverlay != null) {
                topOverlay.setBackgroundColor(color);
            }
        }
    }

    /**
     * 设置顶部占位 view 显示效果
     *
     * @param rootView   父容器
     * @param visibility 是否显示
     */
    public static void setTopPlaceholderVisibility(View rootView, int visibility) {
        if (rootView != null) {
            View placeholderView = rootView.findViewById(R.id.top_placeholder);
            if (placeholderView != null) {
                placeholderView.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置顶部覆盖层 view 显示效果
     *
     * @param rootView   父容器
     * @param visibility 是否显示
     */
    public static void setTopOverlayVisibility(View rootView, int visibility) {
        if (rootView != null) {
            View topOverlay = rootView.findViewById(R.id.top_overlay);
            if (topOverlay != null) {
                topOverlay.setVisibility(visibility);
            }
        }
    }

    /**
     * 当前api是否支持修改状态栏
     */
    public static boolean isSupportLightStatusBar(){
        // API 23 added the platform light-status-bar flag; older releases qualify only through the
        // vendor version check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiVerLargerThanV6();
    }

    /**
     * 设置状态栏颜色，以适应皮肤更改
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        if (ImmersedStatusBarUtil.isSupportLightStatusBar() && activity != null) {
            // Only an exact match with this colour value selects dark icons; every other title
            // colour gets light icons.
            if (ThemeUtil.getTitleBgColor() == -394759) {
                //暗色
                setDarkStatusBar(activity);
            } else {
                //亮色
                setLightStatusBar(activity);
            }
        }
    }

    /**
     * 浅色状态栏图标,白色字体
     *
     * @param act
     */
    public static void setLightStatusBar(Activity act) {
        if (act == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = act.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // The flag is cleared only when it is set, so a window already showing light icons is
            // left alone. For example, a vis of LIGHT_STATUS_BAR | LAYOUT_STABLE becomes
            // LAYOUT_STABLE alone.
            if ((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
            }
        }
        // Runs in addition to the platform flag, so a qualifying vendor build on API 23 or later
        // gets both.
        if (isMiuiVerLargerThanV6()) {
            setMiuiStatusBarDarkMode(false, act);// false->白色图标模式
        }
    }

    /**
     * 深色状态栏图标,黑色字体
     */
    public static void setDarkStatusBar(Activity act) {
        if (act == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = act.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Mirrors setLightStatusBar: the flag is added only when absent, and all other
            // visibility bits are kept.
            if ((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (isMiuiVerLargerThanV6()) {
            setMiuiStatusBarDarkMode(true, act);// true->黑色图标模式
        }
    }

    /**
     * 是否为小米系统
     */
    private static boolean isMiui() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Miui 版本是否大于 v6 (包括v6)
     */
    private static boolean isMiuiVerLargerThanV6() {
        if (isMiuiVerLargerThanV6 == null) {
            String ver = getMiuiVersion();
            // Expects text such as "V8": the part after V is parsed, so "V8" gives 8 and true,
            // "V5" gives false, and "V10.1" fails to parse and also gives false.
            if (ver != null && ver.startsWith("V")) {
                try {
                    int verInt = Integer.valueOf(ver.substring(1));
                    isMiuiVerLargerThanV6 = verInt >= 6;
                } catch (Exception e) {
                    isMiuiVerLargerThanV6 = false;
                }
            } else {
                isMiuiVerLargerThanV6 = false;
            }
        }
        return isMiuiVerLargerThanV6;
    }

    @Nullable
    private static String getMiuiVersion() {
        // The property file is read only when the manufacturer check passes and the marker is
        // still "None".
        if (isMiui() && "None".equals(miuiVer)) {
            Properties prop = new Properties();
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            }
            // If loading failed, the Properties object is empty and this lookup returns null.
            miuiVer = prop.getProperty("ro.miui.ui.version.name", null);
        } else {
            miuiVer = null;
        }
        return miuiVer;
    }

    private static void setMiuiStatusBarDarkMode(boolean darkmode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // Reflection reaches a class and field that exist only on the vendor build. When any
            // lookup or the call fails, the exception is caught and printed and nothing else
            // happens.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always the dark-mode flag; the first is that flag when
            // darkmode is true and 0 otherwise.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
