/*
 * Switches status bar icons between dark and light and sets up layouts that draw beneath a
 * transparent status bar. Icon mode uses the light-status-bar system UI flag from Android 6.0 on
 * and, where isMiuiVerLargerThanV6 holds, a vendor window flag set through reflection; both paths
 * run when both apply. That check reads the vendor version from the system build.prop once and
 * caches the answer in static fields. From Android 5.0 on, content is wrapped in a shared layout
 * whose top placeholder and overlay views are sized to the status bar height, and the remaining
 * methods recolor or hide those two views.
 */
package base.utils;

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

import com.syvero.toonauth.R;
import com.syvero.tutils.ThemeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 沉浸式状态栏工具类
 */
public class CSTAuthModuleImmersedStatusBarUtil {
    /**
     * 兼容6.0调暗 miui V6+系统调暗
     *
     * @param activity
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        // Does nothing without an activity or on a device that supports neither mechanism.
        if (isSupportLightStatusBar() && activity != null) {

            int backGroundColor = ThemeUtil.getColor("navBar_backgroundColor");
            // Only the exact opaque color 0xFFF9F9F9 for the themed navigation bar background gets
            // dark icons; every other color gets light icons.
            if (backGroundColor == 0xFFF9F9F9) {
                setDarkStatusBar(activity);
            } else {
                setLightStatusBar(activity);
            }
        }
    }
    /**
     * 设置状态栏不调暗
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // The flag is cleared, giving light icons, only when it is set, so an unchanged
                // view is not updated again.
                if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(systemUiVisibility);
                }
            }
            // The vendor flag is cleared as well, so both mechanisms agree on light icons.
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    /**
     * 设置状态栏调暗
     *
     * @param activity
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // Sets the flag, which asks for dark icons on a light bar, only when it is not yet
                // set.
                if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0x00000000) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(systemUiVisibility);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }
    /**
     * True from Android 6.0 on; below that only when isMiuiVerLargerThanV6 holds.
     */
    public static boolean isSupportLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return isMiuiVerLargerThanV6();
    }

    /**
     * Compares the manufacturer string exactly, case included.
     */
    private static boolean isMiui() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    private static boolean isMiuiVerLargerThanV6() {
        // The Boolean field starts null and every branch below fills it, so build.prop is read at
        // most once per process.
        if (isMiuiVerLargerThanV6 == null) {
            String miuiVer = getMiuiVersion();
            if ((miuiVer != null) && miuiVer.startsWith("V")) {
                try {
                    // The text after the leading V must be a whole number: "V8" gives 8 and true,
                    // "V5" gives false, and "V7.1" throws and also counts as false.
                    int miuiVerNum = Integer.valueOf(miuiVer.substring(1));
                    isMiuiVerLargerThanV6 = miuiVerNum >= 6;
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
     * Holds "None" until a read has happened; afterwards holds the property value or null.
     */
    @Nullable
    private static String miuiVer = "None";

    private static Boolean isMiuiVerLargerThanV6;

    @Nullable
    private static String getMiuiVersion() {
        if (isMiui() && "None".equals(miuiVer)) {
            Properties prop = new Properties();
            try {
                // If loading fails the Properties stay empty, so the lookup below stores null.
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            }
            miuiVer = prop.getProperty("ro.miui.ui.version.name", null);
        } else {
            // Devices whose manufacturer does not match get null, which isMiuiVerLargerThanV6
            // treats as below V6.
            miuiVer = null;
        }
        return miuiVer;
    }

    /**
     * 需要MIUIV6以上
     *
     * @param dark     状态栏调暗 true 否则恢复初始状态
     * @param activity
     */
    private static void setMiuiStatusBarDarkMode(boolean dark, Activity activity) {
        Class clazz = activity.getWindow().getClass();
        try {
            // The class and field exist only on the vendor's builds; elsewhere the lookup throws,
            // the exception is printed and nothing changes.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; the mask limits the change to the dark-mode
            // bit, which is set when dark is true and cleared otherwise.
            setExtraFlagsMethod.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces Activity.setContentView; from Android 5.0 on, the caller's layout becomes a child
     * of the wrapper's container view instead of the content root.
     */
    public static void setContentView(Activity activity, @LayoutRes int layoutId) {
        if (isImmersedStatusBar()) {
            Window window = activity.getWindow();
            // The translucent flag must be off and system bar backgrounds drawn for the
            // transparent status bar color to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            activity.setContentView(R.layout.cst_activity_immersed_status_bar);
            // Lets the root lay out under the status bar; the placeholder and overlay sized next
            // then fill the strip behind it.
            activity.findViewById(R.id.root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_overlay));
            // Inflating with the container as parent attaches the caller's layout to it.
            activity.getLayoutInflater().inflate(layoutId, (ViewGroup) activity.findViewById(R.id.container));
        } else {
            activity.setContentView(layoutId);
        }
    }
    /**
     * for fragment
     *
     * @param inflater
     * @param container
     * @param layoutId
     * @return
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        // Builds the same wrapper for a fragment without touching window flags, and returns it
        // unattached to the given container.
        if (isImmersedStatusBar()) {
            View rootView = inflater.inflate(R.layout.cst_activity_immersed_status_bar, container, false);
            setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_overlay));
            inflater.inflate(layoutId, (ViewGroup) rootView.findViewById(R.id.container));
            return rootView;
        } else {
            return inflater.inflate(layoutId, container, false);
        }
    }

    /**
     * 设置占位高度
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        // Only the height changes; the other layout parameters of the view are kept.
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = CSTAuthModuleScreenUtil.getStatusBarHeight();
            view.setLayoutParams(lp);
        }
    }

    /**
     * Same as checking for API level 21 or higher.
     */
    private static boolean isImmersedStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks the view up by id inside the given root and does nothing if either is missing; the
     * three methods below follow the same pattern for the overlay and for visibility.
     */
    public static void setTopPlaceholderColor(View rootView, @ColorInt int color) {
        if (rootView != null) {
            View topPlaceholder = rootView.findViewById(R.id.top_placeholder);
            if (topPlaceholder != null) {
                topPlaceholder.setBackgroundColor(color);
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
            View topPlaceholder = rootView.findViewById(R.id.top_placeholder);
            if (topPlaceholder != null) {
                topPlaceholder.setVisibility(visibility);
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
}
