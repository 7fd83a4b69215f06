/*
 * Sets up screens so their content is drawn under a transparent status bar on API 21 and above,
 * while older devices get the caller's layout unchanged. setContentView (for activities) and
 * onCreateView (for fragments) wrap the caller's layout in a shared frame whose top_placeholder
 * and top_overlay views are sized to the status bar height. The setTop* helpers later recolor or
 * hide those two views by id. A second group picks dark or light status bar icons from the title
 * theme, using the platform flag on API 23+ and a vendor window flag set by reflection. The vendor
 * version is read from build.prop and cached in two static fields.
 */
package com.syvero.content.business.dependencies.util;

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

import com.syvero.content.business.R;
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
     * Cache for getMiuiVersion, where the sentinel "None" means build.prop has not been read yet.
     */
    private static String miuiVer = "None";
    /**
     * Tri-state cache that stays null until isMiuiVerLargerThanV6 first runs and is never reset
     * afterwards, so build.prop is parsed at most once through that path.
     */
    private static Boolean isMiuiVerLargerThanV6 = null;

    /**
     * Replaces Activity.setContentView: on API 21+ it installs the wrapper and inflates
     * layoutResID into its container, so the caller's views still resolve through
     * activity.findViewById.
     */
    public static void setContentView(Activity activity, @LayoutRes int layoutResID) {
        if (isImmersedStatusBar()) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and system bar backgrounds enabled, or the window
            // will not draw the transparent color set next.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The wrapper has to be attached before the findViewById calls below, which look up
            // root, top_placeholder, top_overlay and container inside it.
            activity.setContentView(R.layout.content_activity_immersed_status_bar);

            View rootView = activity.findViewById(R.id.root);
            // LAYOUT_FULLSCREEN lets content extend under the status bar and LAYOUT_STABLE keeps
            // the insets steady; the bar-height placeholders sized next keep the caller's content
            // from being covered.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_placeholder));
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_overlay));

            LayoutInflater layoutInflater = activity.getLayoutInflater();
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.container);
            layoutInflater.inflate(layoutResID, viewGroup);
        } else {
            activity.setContentView(layoutResID);
        }
    }

    /**
     * Fragment counterpart that returns the wrapper with the caller's layout inside on API 21+, or
     * just the caller's layout otherwise; it sets no window flags or system UI visibility.
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        View rootView;
        if (isImmersedStatusBar()) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.content_activity_immersed_status_bar, container, false);
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_placeholder));
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(rootView.findViewById(R.id.top_overlay));

            ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.container);
            inflater.inflate(layoutResID, viewGroup);
        } else {
            rootView = inflater.inflate(layoutResID, container, false);
        }
        return rootView;
    }

    /**
     * 根据状态栏高度设置view的高度
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        // A null view is ignored, so results of findViewById can be passed straight in.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The existing params are changed in place and reapplied so that the new height
            // triggers a relayout.
            layoutParams.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Window.setStatusBarColor needs API 21 (LOLLIPOP), which is why every wrapper path is gated
     * on this check.
     */
    private static boolean isImmersedStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * root is the tree holding the wrapper, such as the view from onCreateView; a null root or a
     * missing top_placeholder makes this a no-op, which is the case on the pre-21 path unless the
     * caller's layout reuses that id.
     */
    public static void setTopPlaceholderColor(View root, @ColorInt int color) {
        if (root != null) {
            View view = root.findViewById(R.id.top_placeholder);
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    public static void setTopOverlayColor(View root, @ColorInt int color) {
        if (root != null) {
            View view = root.findViewById(R.id.top_overlay);
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * The value goes straight to View.setVisibility, so it must be VISIBLE, INVISIBLE or GONE;
     * null root or missing id does nothing.
     */
    public static void setTopPlaceholderVisibility(View root, int visibility) {
        if (root != null) {
            View view = root.findViewById(R.id.top_placeholder);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setTopOverlayVisibility(View root, int visibility) {
        if (root != null) {
            View view = root.findViewById(R.id.top_overlay);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Whether support the light status bar.
     * When set to true, the light status bar mode display dark text and background light
     */
    public static boolean isSupportLightStatusBar() {
        // API 23 (M) brings the platform light-status-bar flag; older devices qualify only through
        // the vendor version check, which reads build.prop on its first call.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiVerLargerThanV6());
    }

    /**
     * Setting the status bar display color with the title theme, just for activity.
     *
     * @param activity
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        // Only the exact title background 0xfff9f9f9 selects setDarkStatusBar; any other value,
        // e.g. 0xff000000, selects setLightStatusBar. Nothing happens without support or with a
        // null activity.
        if (isSupportLightStatusBar() && activity != null) {
            if (ThemeUtil.getTitleBgColor() == 0xfff9f9f9) {
                setDarkStatusBar(activity);
            } else {
                setLightStatusBar(activity);
            }
        }
    }

    /**
     * Set the status bar to light mode display
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final View decorView = activity.getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // Clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only when it is set, keeping every other
                // visibility bit unchanged.
                if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) ==
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    decorView.setSystemUiVisibility(systemUiVisibility &
                            ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            // This runs regardless of the API check, so a device on API 23+ that also passes the
            // vendor check gets both flags cleared.
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    /**
     * Set the status bar to dark mode display
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    int systemUiVisibility = decorView.getSystemUiVisibility();
                    // Adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which makes the status bar icons dark,
                    // only when it is missing, preserving the other bits.
                    if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                        decorView.setSystemUiVisibility(systemUiVisibility |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }

    private static boolean isMiui() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    private static boolean isMiuiVerLargerThanV6() {
        if (isMiuiVerLargerThanV6 == null) {
            String miuiVer = getMiuiVersion();
            // Expects names like "V10": substring(1) gives "10" and 10 >= 6 is true; "V5" gives
            // false; "V12.5" fails to parse and the catch stores false. Null or a name without a
            // leading V also stores false.
            if (miuiVer != null && miuiVer.startsWith("V")) {
                try {
                    isMiuiVerLargerThanV6 = Integer.valueOf(miuiVer.substring(1)) >= 6 ? true : false;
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
     * get miui ver from build.prop
     *
     * @return the MIUI version name, or null if not MIUI or not readable
     */
    @Nullable
    private static String getMiuiVersion() {
        // The file is read only when the manufacturer matches and the field still holds "None";
        // the else branch stores null, so a non-matching device never touches build.prop.
        if (isMiui() && "None".equals(miuiVer)) {
            Properties prop = new Properties();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(fis);
                // A missing property yields null, which isMiuiVerLargerThanV6 turns into false.
                miuiVer = prop.getProperty("ro.miui.ui.version.name", null);
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            } finally {
                try {
                    prop.clear();
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            miuiVer = null;
        }
        return miuiVer;
    }

    /**
     * Set MIUI of field change dark mode
     *
     * @param dark whether the status bar uses dark mode
     */
    private static void setMiuiStatusBarDarkMode(boolean dark, Activity activity) {
        // The flag constant and setExtraFlags are looked up by reflection; where they don't exist,
        // Class.forName or getMethod throws and the catch only prints the stack trace.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // For a static field, the object passed to getInt is ignored, so passing the Class
            // works.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // 设置或清除状态栏深色模式标记
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
