/*
 * Switches an activity's status bar to dark icons on API 23 and above.
 */
package syvero.com.appui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏用浅色模式（深色图标）
 */
public class StatesBarUtil {

    public static void StatusBarLightMode(Activity activity) {
        // The light status bar flag exists only from API 23 (M), so older versions do nothing. The
        // OR keeps the flags already set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
