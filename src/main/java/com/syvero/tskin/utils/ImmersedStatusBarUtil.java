/*
 * Sets up edge-to-edge layouts and the status bar's appearance. On Lollipop and up, setContentView
 * and onCreateView wrap the caller's layout in a shared frame whose top placeholder and overlay
 * views are sized to the status bar height; the color and visibility setters then find those views
 * by id under a given root. Light or dark status bar icons are applied through the system flag on
 * Marshmallow and up, and through a MIUI window flag set by reflection on Xiaomi devices reporting
 * MIUI V6 or later. The MIUI version is read from build.prop and cached in static fields.
 */
package com.syvero.tskin.utils;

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

import com.syvero.tskin.R;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 沉浸式状态栏Util --> 如果系统版本在 android 5.0 以下, 则不支持沉浸式
 */
public class ImmersedStatusBarUtil {

    /**
     * "None" means not read yet; after the first call it holds the MIUI version name or null.
     */
    private static String miuiVer = "None";
    /**
     * Boxed so that null can mean not yet computed; isMiuiVerLargerThanV6 sets it on its first
     * call.
     */
    private static Boolean isMiuiVerLargerThanV6;

    /**
     * 沉浸式方案
     *
     * @param activity
     * @param layoutResID 根视图id
     */
    public static void setContentView(Activity activity, @LayoutRes int layoutResID) {
        // Below Lollipop the layout is set as is, with no frame, so the placeholder and overlay
        // setters find no views and do nothing.
        if (isImmersedStatusBar()) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect with translucent status off and system bar
            // background drawing on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            activity.setContentView(R.layout.ts_activity_immersed_status_bar);
            View rootView = activity.findViewById(R.id.root);
            // 布局延伸到状态栏下方
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The frame's top views are sized before the caller's layout is inflated into
            // R.id.container.
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_overlay));
            activity.getLayoutInflater().inflate(layoutResID, (ViewGroup) activity.findViewById(R.id.container));
        } else {
            activity.setContentView(layoutResID);
        }
    }

    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        View viewGroup;
        if (isImmersedStatusBar()) {
            // Same frame as setContentView, but no window flags or system UI visibility are set
            // here.
            viewGroup = inflater.inflate(R.layout.ts_activity_immersed_status_bar, container, false);
            setViewHeightByStatusBarHeight(viewGroup.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(viewGroup.findViewById(R.id.top_overlay));
            // Passing a parent attaches the caller's layout to the container; the frame itself
            // stays unattached because attachToRoot is false.
            inflater.inflate(layoutResID, (ViewGroup) viewGroup.findViewById(R.id.container));
        } else {
            viewGroup = inflater.inflate(layoutResID, container, false);
        }
        return viewGroup;
    }

    /**
     * 让状态栏占位的View, 在UI设计标准统一高度
     *
     * @param view
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        if (view != null) {
            // Relies on the view already having layout params, which views inflated inside a
            // parent have.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    private static boolean isImmersedStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setTopPlaceholderColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View topPlaceholderView = rootView.findViewById(R.id.top_placeholder);
            if (topPlaceholderView != null) {
                topPlaceholderView.setBackgroundColor(color);
            }
        }
    }

    public static void setTopOverlayColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View topOverlayView = rootView.findViewById(R.id.top_overlay);
            if (topOverlayView != null) {
                topOverlayView.setBackgroundColor(color);
            }
        }
    }

    public static void setTopPlaceholderVisibility(View rootView, int visibility) {
        if (rootView != null) {
            View topPlaceholderView = rootView.findViewById(R.id.top_placeholder);
            if (topPlaceholderView != null) {
                topPlaceholderView.setVisibility(visibility);
            }
        }
    }

    public static void setTopOverlayVisibility(View rootView, int visibility) {
        if (rootView != null) {
            View topOverlayView = rootView.findViewById(R.id.top_overlay);
            if (topOverlayView != null) {
                topOverlayView.setVisibility(visibility);
            }
        }
    }

    public static boolean isSupportLightStatusBar() {
        // Marshmallow and up use the system light status bar flag; older devices on MIUI V6 or
        // later rely on the MIUI window flag instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiVerLargerThanV6();
    }

    public static void setStatusBarColorWithTheme(Activity activity) {
        if (isSupportLightStatusBar() && activity != null) {
            int color = ThemeConfigUtil.getColor("navBar_backgroundColor");
            // Only an exact match with 0xfff9f9f9 selects setDarkStatusBar; every other theme
            // color goes to setLightStatusBar.
            if (color == 0xfff9f9f9) {
                ImmersedStatusBarUtil.setDarkStatusBar(activity);
            } else {
                ImmersedStatusBarUtil.setLightStatusBar(activity);
            }
        }
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int originSystemUIVisibility = decorView.getSystemUiVisibility();
                // The mask keeps the other visibility bits, and the check skips the call when the
                // light flag is already clear.
                if ((originSystemUIVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    decorView.setSystemUiVisibility(originSystemUIVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            // Runs regardless of API level, so MIUI V6+ devices on Marshmallow and up get both
            // mechanisms.
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int originSystemUIVisibility = decorView.getSystemUiVisibility();
                // Sets the light flag only when it is clear; the OR keeps every other visibility
                // bit.
                if ((originSystemUIVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                    decorView.setSystemUiVisibility(originSystemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }

    // 厂商相关
    private static boolean isMiui() {
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    private static boolean isMiuiVerLargerThanV6() {
        // Trace: "V8" parses to 8 and caches true, while "V5" caches false; a null name, a name
        // without a leading V, or a non-numeric suffix also caches false.
        if (ImmersedStatusBarUtil.isMiuiVerLargerThanV6 == null) {
            String ver = getMiuiVersion();
            if (ver != null && ver.startsWith("V")) {
                try {
                    if (Integer.valueOf(ver.substring(1)) < 6) {
                        ImmersedStatusBarUtil.isMiuiVerLargerThanV6 = false;
                    } else {
                        ImmersedStatusBarUtil.isMiuiVerLargerThanV6 = true;
                    }
                } catch (Exception e) {
                    ImmersedStatusBarUtil.isMiuiVerLargerThanV6 = false;
                }
            } else {
                ImmersedStatusBarUtil.isMiuiVerLargerThanV6 = false;
            }
        }
        return ImmersedStatusBarUtil.isMiuiVerLargerThanV6;
    }

    @Nullable
    private static String getMiuiVersion() {
        // Only the first call on a Xiaomi device reads build.prop; the sole caller,
        // isMiuiVerLargerThanV6, caches its verdict afterwards.
        if (isMiui() && "None".equals(miuiVer)){
            final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
            Properties prop = new Properties();
            FileInputStream fileInputStream = null;
            try {
                // build.prop in the system root directory holds ro.miui.ui.version.name; an
                // IOException sets the version to null.
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(fileInputStream);
                miuiVer = prop.getProperty(KEY_MIUI_VERSION_NAME, null);
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            } finally {
                // Closed in finally so the stream is released whether or not loading succeeded.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            miuiVer = null;
        }
        return miuiVer;
    }

    private static void setMiuiStatusBarDarkMode(boolean darkmode, Activity activity) {

        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {

            // On builds lacking this class or field the lookup throws, and the exception is only
            // printed.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            int darkModeFlag = field.getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
