/*
 * Wraps android.util.Log at five levels behind the DEBUG switch; with DEBUG fixed at false, every
 * method returns without writing anything.
 */
package base.utils;

public class  DLog {

    /**
     * Shared tag that callers may pass as the tag argument.
     */
    public static final String TAG = "[CSTAuth]";

    /**
     * Constant; setting it to true makes each method forward tag and msg unchanged to the matching
     * Log level.
     */
    private static final boolean DEBUG = false;

    public static void i(final String tag, final String msg) {
        if (DEBUG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void v(final String tag, final String msg) {
        if (DEBUG) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(final String tag, final String msg) {
        if (DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void w(final String tag, final String msg) {
        if (DEBUG) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(final String tag, final String msg) {
        if (DEBUG) {
            android.util.Log.e(tag, msg);
        }
    }
}
