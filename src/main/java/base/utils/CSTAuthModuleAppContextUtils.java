/*
 * Holds process-wide static state: the application context taken from whatever context init
 * receives, and a weak reference to the activity pushed most recently, so that activity can still
 * be collected.
 */
package base.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The application context of the auth module, set by its init, and the activity shown last.
 */
public final class CSTAuthModuleAppContextUtils {

    private static Context sAppContext;
    private static WeakReference<Activity> sCurrent;

    private CSTAuthModuleAppContextUtils() {
    }

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * Returns null until init has run.
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    public static void pushActivity(Activity activity) {
        sCurrent = new WeakReference<>(activity);
    }

    /**
     * Clears only when this same instance is still current, so a late pop from an older activity
     * leaves a newer push in place.
     */
    public static void popActivity(Activity activity) {
        if (sCurrent != null && sCurrent.get() == activity) {
            sCurrent = null;
        }
    }
}
