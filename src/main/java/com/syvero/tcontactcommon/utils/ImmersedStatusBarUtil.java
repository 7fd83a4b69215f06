/*
 * Wraps activity and fragment layouts so that on API 21 and later the content draws under a
 * transparent status bar, and switches the status bar icons between light and dark. setContentView
 * and onCreateView inflate a shared wrapper layout: its top_placeholder and top_overlay views are
 * sized to the status bar height, and its container receives the caller's layout. The color and
 * visibility setters later find those two views by id under a root view. Dark icons use the
 * platform flag from API 23 and, on Xiaomi devices whose MIUI version name parses to 6 or more, a
 * MIUI window flag set through reflection. The MIUI result is computed once and cached in static
 * fields.
 */
package com.syvero.tcontactcommon.utils;

import android.app.Activity;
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

import com.syvero.tcontactcommon.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 沉浸式状态栏工具类
 */
public class ImmersedStatusBarUtil {

    /**
     * Call this instead of Activity.setContentView. The window is changed first, then the wrapper
     * is set as content, and only then can its views be found by id, so these steps must keep this
     * order.
     */
    public static void setContentView(Activity activity, @LayoutRes int layoutResID) {
        if (isImmersedStatusBar()) {
            Window window = activity.getWindow();
            // A translucent status bar would draw its own scrim, so that flag is cleared. Drawing
            // the system bar background instead lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color 0 has alpha 0, so the bar is fully transparent and the wrapper's top views
            // show through it.
            window.setStatusBarColor(0);

            activity.setContentView(R.layout.tcontact_activity_immersed_status_bar);

            View root = activity.findViewById(R.id.root);
            // LAYOUT_FULLSCREEN puts the layout behind the status bar, and LAYOUT_STABLE keeps the
            // insets steady when system bars change. Without these flags the placeholder would sit
            // below the bar and leave a gap.
            root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Both top views take the status bar height, so the placeholder pushes content down
            // exactly one bar height and the overlay covers the bar area. A view missing from the
            // layout is skipped.
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_overlay));

            ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
            // Inflating with a root and no attach flag attaches the caller's layout to container
            // as its child.
            activity.getLayoutInflater().inflate(layoutResID, container);
        } else {
            // Below API 21 the caller's layout is used directly and there is no wrapper, so the
            // top view setters find nothing and do nothing.
            activity.setContentView(layoutResID);
        }
    }

    /**
     * Fragment counterpart of setContentView. It returns the wrapper, or the caller's layout below
     * API 21. Window flags are not touched here.
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        View view;
        if (isImmersedStatusBar()) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself. container is still passed so that layout params are created.
            view = inflater.inflate(R.layout.tcontact_activity_immersed_status_bar, container, false);

            setViewHeightByStatusBarHeight(view.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(view.findViewById(R.id.top_overlay));

            ViewGroup realContainer = view.findViewById(R.id.container);
            // This attaches the caller's layout to the wrapper's own container, not to the
            // fragment container.
            inflater.inflate(layoutResID, realContainer);
        } else {
            view = inflater.inflate(layoutResID, container, false);
        }

        return view;
    }

    /**
     * Sets the view's height to ScreenUtil.getStatusBarHeight(). A null view is ignored. The view
     * must already have layout params, as children of an inflated layout do.
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(lp);
        }
    }

    /**
     * 是否开启状态栏沉浸设计
     */
    private static boolean isImmersedStatusBar() {
        // Window.setStatusBarColor exists only from API 21, so this check passes from API 21.
        // setContentView calls it whenever the check passes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 改变顶部占位view颜色
     */
    public static void setTopPlaceholderColor(View root, @ColorInt int color) {
        // The root is usually the wrapper from onCreateView or a view of an activity set up by
        // setContentView. A null root or a missing placeholder makes this a no-op.
        if (root != null) {
            View v = root.findViewById(R.id.top_placeholder);
            if (v != null) {
                v.setBackgroundColor(color);
            }
        }
    }

    /**
     * 改变顶部浮层view颜色
     */
    public static void setTopOverlayColor(View root, @ColorInt int color) {
        // Same lookup as the placeholder setter, but targets the overlay that lies over the status
        // bar area.
        if (root != null) {
            View v = root.findViewById(R.id.top_overlay);
            if (v != null) {
                v.setBackgroundColor(color);
            }
        }
    }

    /**
     * 改变顶部占位view是否显示
     */
    public static void setTopPlaceholderVisibility(View root, int visibility) {
        // The visibility value is passed to View.setVisibility as is, for example View.GONE.
        if (root != null) {
            View v = root.findViewById(R.id.top_placeholder);
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * 改变顶部浮层view是否显示
     */
    public static void setTopOverlayVisibility(View root, int visibility) {
        if (root != null) {
            View v = root.findViewById(R.id.top_overlay);
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * 是否支持设置黑色状态栏字体
     */
    public static boolean isSupportLightStatusBar() {
        // The platform light status bar flag exists from API 23, so older devices only qualify
        // through MIUI 6 or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiVerLargerThanV6();
    }

    /**
     * 根据主题的顶栏颜色设置状态栏字体颜色
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        if (isSupportLightStatusBar()) {
            if (activity != null) {
                // Only a title background exactly equal to 0xFFF9F9F9 gets dark icons. Any other
                // theme color, even another light one, gets light icons.
                if (ThemeUtil.getTitleBgColor() == 0xFFF9F9F9) {
                    setDarkStatusBar(activity);
                } else {
                    setLightStatusBar(activity);
                }
            }
        }
    }

    /**
     * 将状态栏字体颜色设为白色
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int systemUi = decorView.getSystemUiVisibility();
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR means dark icons, so clearing it gives white
                // ones. The other system UI bits are kept by masking, and nothing is written if
                // the flag is already clear.
                if ((systemUi & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    decorView.setSystemUiVisibility(systemUi & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            // This runs even on API 23 and later, so a MIUI device gets both the platform flag and
            // the MIUI flag in the same state.
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    /**
     * 将状态栏字体颜色设置为黑色
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int systemUi = decorView.getSystemUiVisibility();
                // Adds the flag with OR only when it is absent, keeping the layout flags set in
                // setContentView.
                if ((systemUi & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                    decorView.setSystemUiVisibility(systemUi | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }

    private static boolean isMiui() {
        // This is an exact, case-sensitive match on the manufacturer string.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Cached result: null means not yet computed, and afterwards it holds true or false for the
     * rest of the process.
     */
    private static Boolean isMiuiVerLargerThanV6;

    private static boolean isMiuiVerLargerThanV6() {
        if (isMiuiVerLargerThanV6 == null) {
            String ver = getMiuiVersion();
            // A missing name, or one not starting with "V", counts as older than 6.
            if (ver == null || !ver.startsWith("V")) {
                isMiuiVerLargerThanV6 = false;
            } else {
                try {
                    // For example, "V9" gives 9, which is true, and "V5" gives false. A name such
                    // as "V9.5" throws NumberFormatException and is caught as false.
                    isMiuiVerLargerThanV6 = Integer.valueOf(ver.substring(1)) >= 6;
                } catch (Exception e) {
                    isMiuiVerLargerThanV6 = false;
                }
            }
        }
        return isMiuiVerLargerThanV6;
    }

    /**
     * "None" marks that build.prop has not been read yet. It is distinct from null, which
     * getMiuiVersion stores for non-Xiaomi devices and read failures.
     */
    private static String miuiVer = "None";

    @Nullable
    private static String getMiuiVersion() {
        if (miuiVer != null) {
            // On a non-Xiaomi manufacturer, or once the sentinel has been replaced, the cache
            // becomes null and null is returned.
            if (!isMiui() || !"None".equals(miuiVer)) {
                miuiVer = null;
                return miuiVer;
            }
            Properties sBuildProperties = new Properties();
            try {
                // build.prop under the system root directory holds the ro.* build properties. A
                // read failure is logged and cached as null.
                FileInputStream fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                sBuildProperties.load(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
                return miuiVer;
            }
            // The MIUI version name, such as "V10", or null if the property is absent.
            miuiVer = sBuildProperties.getProperty("ro.miui.ui.version.name", null);
        }
        return miuiVer;
    }

    private static void setMiuiStatusBarDarkMode(boolean darkmode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // MiuiWindowManager exists only on MIUI builds. Elsewhere the lookup throws, and the
            // catch below turns the call into a logged no-op.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The flag as value with itself as mask sets
            // the bit for dark icons, and 0 with the same mask clears it.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
