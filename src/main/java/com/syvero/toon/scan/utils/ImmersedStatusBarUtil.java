/*
 * Lays out activities and fragments so that content can draw under a transparent status bar, and
 * switches the status-bar icons between light and dark. On Lollipop and later, setContentView and
 * onCreateView inflate the caller's layout inside a wrapper layout whose top placeholder and
 * overlay views are resized to the status-bar height. The setTop helpers later recolor or hide
 * those views by id. Icon colour uses the Marshmallow light-status-bar flag and, on Xiaomi devices
 * with MIUI V6 or later, a MIUI window flag set by reflection. The MIUI version is read from
 * build.prop and cached in the two static fields.
 */
package com.syvero.toon.scan.utils;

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

import com.syvero.toon.scan.R;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class ImmersedStatusBarUtil {

    /**
     * The string None marks the version as not yet read; after a read the field holds the version
     * name or null.
     */
    private static String miuiVer = "None";
    /**
     * Null until first asked; afterwards it holds the cached answer, so build.prop is not read
     * again.
     */
    private static Boolean isMiuiVerLargerThanV6;

    public static void setContentView(Activity activity, @LayoutRes int layoutResId) {
        if (isImmersedStatusBar()) {
            Window window = activity.getWindow();
            // Clearing the translucent flag and drawing system bar backgrounds lets
            // setStatusBarColor take effect. The transparent colour plus the fullscreen layout
            // flags below let the wrapper extend under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // The wrapper must be set before the findViewById calls below, which look up its root,
            // placeholder, overlay and container views.
            activity.setContentView(R.layout.scan_activity_immersed_status_bar);

            View rootView = activity.findViewById(R.id.tscan_root);
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            setViewHeightByStatusBarHeight(activity.findViewById(R.id.tscan_top_placeholder));
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.tscan_top_overlay));

            LayoutInflater inflater = activity.getLayoutInflater();
            ViewGroup container = (ViewGroup) activity.findViewById(R.id.tscan_container);
            // Inflating with the container as root attaches the caller's layout inside the
            // wrapper's container.
            inflater.inflate(layoutResId, container);

        } else {
            activity.setContentView(layoutResId);
        }
    }

    public static View onCreateView(LayoutInflater inflater, ViewGroup outerContainer,
                                    @LayoutRes int layoutResId) {
        View rootView;
        if (isImmersedStatusBar()) {
            // attachToRoot is false so the fragment framework can add the returned view to
            // outerContainer itself; the inner layout is attached to the wrapper's container right
            // away.
            rootView = inflater.inflate(R.layout.scan_activity_immersed_status_bar, outerContainer, false);
            setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_overlay));
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container);
            inflater.inflate(layoutResId, container);
        } else {
            rootView = inflater.inflate(layoutResId, outerContainer, false);
        }

        return rootView;
    }

    /**
     * The view must already have layout params, as views inflated into a parent do; null views are
     * ignored.
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(lp);
        }
    }

    private static boolean isImmersedStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setTopPlaceholderColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View placeHolder = rootView.findViewById(R.id.top_placeholder);
            if (placeHolder != null) {
                placeHolder.setBackgroundColor(color);
            }
        }
    }

    public static void setTopOverlayColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View topOverlay = rootView.findViewById(R.id.top_overlay);
            if (topOverlay != null) {
                topOverlay.setBackgroundColor(color);
            }
        }
    }

    public static void setTopPlaceholderVisibility(View rootView, int visibility) {
        if (rootView != null) {
            View placeHolder = rootView.findViewById(R.id.top_placeholder);
            if (placeHolder != null) {
                placeHolder.setVisibility(visibility);
            }
        }
    }

    public static void setTopOverlayVisibility(View rootView, int visibility) {
        if (rootView != null) {
            View topOverlay = rootView.findViewById(R.id.top_overlay);
            if (topOverlay != null) {
                topOverlay.setVisibility(visibility);
            }
        }
    }

    /**
     * 是否支持黑色状态栏
     *
     * @return 是否支持黑色状态栏
     */
    public static boolean isSupportLightStatusBar() {
        // True on Marshmallow and later, or on MIUI V6 and later, where the MIUI flag can darken
        // the icons.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                || isMiuiVerLargerThanV6();
    }

    /**
     * 根据当前界面styl设置状态栏颜色
     *
     * @param activity
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        if (isSupportLightStatusBar()) {
            if (activity != null) {
                // A title background of exactly #F9F9F9 gets dark icons; any other colour, such as
                // a coloured title bar, gets light icons.
                if (ThemeUtil.getTitleBgColor() == Color.parseColor("#F9F9F9")){
                    setDarkStatusBar(activity);
                }else{
                    setLightStatusBar(activity);
                }
            }
        }
    }

    /**
     * 设置黑色状态栏
     *
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int vis = decorView.getSystemUiVisibility();
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light icons; masking with its
                // complement keeps all other visibility bits unchanged.
                if ((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    decorView.setSystemUiVisibility(vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    /**
     * 设置白色状态栏
     *
     * @param activity
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int vis = decorView.getSystemUiVisibility();
                // Setting the flag gives dark icons over a light bar; OR-ing it into the current
                // value keeps the other visibility bits.
                if ((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                    decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }

    /**
     * 是否是小米手机
     *
     * @return 是否是小米手机
     */
    private static boolean isMiui() {
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    /**
     * 获取系统版本是否高于6.0
     *
     * @return 是否高于6.0
     */
    private static boolean isMiuiVerLargerThanV6() {
        // Parses the part after the leading V: V10 gives 10 and true, V5 gives false, and a
        // non-integer such as V9.5 throws and is cached as false. A null version, as on non-Xiaomi
        // devices, is cached as false.
        if (isMiuiVerLargerThanV6 == null) {
            String ver = getMiuiVersion();
            if (ver != null && ver.startsWith("V")) {
                try {
                    isMiuiVerLargerThanV6 = Integer.valueOf(ver.substring(1)) >= 6;
                } catch (Exception e) {
                    isMiuiVerLargerThanV6 = false;
                }
            } else {
                isMiuiVerLargerThanV6 = false;
            }

        }
        return isMiuiVerLargerThanV6;
    }

    /**
     * 获取小米系统版本号
     *
     * @return 小米系统版本号
     */
    @Nullable
    private static String getMiuiVersion() {
        // Reads build.prop only on Xiaomi devices while the field still holds the None marker. Any
        // other call sets the field to null and returns null, so callers rely on the answer cached
        // by isMiuiVerLargerThanV6 rather than calling this again.
        if (isMiui() && "None".equals(miuiVer)) {
            Properties prop = new Properties();
            FileInputStream fis = null;
            try {
                File file = new File(Environment.getRootDirectory(), "build.prop");
                fis = new FileInputStream(file);
                prop.load(fis);
                // A missing property gives null, which isMiuiVerLargerThanV6 treats as not V6 or
                // later.
                miuiVer = prop.getProperty("ro.miui.ui.version.name", null);
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            miuiVer = null;
        }

        return miuiVer;

    }

    /**
     * @param dark 是否设置暗色调
     */
    private static void setMiuiStatusBarDarkMode(boolean dark, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // 状态栏透明且黑色字体
            // 清除黑色字体
            setExtraFlagsMethod.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // A window without the MIUI class, field or method ends here with only a logged stack
            // trace and no change.
            e.printStackTrace();
        }
    }
}
