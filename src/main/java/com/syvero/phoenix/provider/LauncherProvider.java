/*
 * Exposes router endpoints under host LauncherProvider with scheme toon; each annotated static
 * method writes a debug log line and then passes its arguments unchanged to a matching method on
 * the MainManager singleton, so no other work happens here.
 */
package com.syvero.phoenix.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.phoenix.business.manager.MainManager;
import com.syvero.tlog.TLog;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

@RouterModule(host = "LauncherProvider",
        scheme = "toon")
public class LauncherProvider {

    @RouterPath("/Unregister")
    public static void unregister(Activity activity) {
        TLog.logD("LauncherProvider", "this is Unregister");
        MainManager.getInstance().unregisterConfig(activity);
    }

    /**
     * Overload of unregister for callers that hold only a Context; it has its own path,
     * /UnregisterForContext, rather than sharing /Unregister.
     */
    @RouterPath("/UnregisterForContext")
    public static void unregister(Context context) {
        TLog.logD("LauncherProvider", "this is Unregister");
        MainManager.getInstance().unregisterConfig(context);
    }

    /**
     * The promise is handed to MainManager without being used in this method.
     */
    @RouterPath("/initConfigMainActivity")
    public static void initConfigMainActivity(Activity activity, VPromise promise) {
        TLog.logD("LauncherProvider", "this is initConfigMainActivity");
        MainManager.getInstance().initConfigMainActivity(activity ,promise);
    }

    @RouterPath("/Backups")
    public static void backups(Activity activity) {
        TLog.logD("LauncherProvider", "this is backups");
        MainManager.getInstance().backups(activity);
    }

    @RouterPath("/Recover")
    public static void recover(Activity activity) {
        TLog.logD("LauncherProvider", "this is recover");
        MainManager.getInstance().recover(activity);
    }
}
