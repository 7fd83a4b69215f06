/*
 * Starts an activity from a fully qualified class name, using the application instance stored by
 * LegoApplication. Empty names do nothing, and an unknown class is logged, not thrown.
 */
package com.prinoren.core;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 *  用于拉起Activity
 */
public class ActivityLaucher {

    private static final String TAG = "ActivityLaucher";

    public static void lauch(String className) {
        try {
            if (!TextUtils.isEmpty(className)) {
                // LegoApplication.application must already be set in attachBaseContext; otherwise
                // this line throws NullPointerException, which is not caught here.
                Intent intent = new Intent(LegoApplication.application, Class.forName(className));
                // The start comes from an application context rather than an activity, which
                // Android requires NEW_TASK for.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LegoApplication.application.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "ActivityLaucher lauch fail.", e);
        }
    }
}
