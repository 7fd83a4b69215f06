/*
 * Initializes the utility manager when the process starts and keeps the application context in a
 * static field that getInstance returns to any caller.
 */
package syvero.com.appui.view.base;

import android.app.Application;
import android.content.Context;

import com.syvero.tutils.TAppManager;

public class AppUIApplacation extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        TAppManager.initApp(this);
        mContext = getApplicationContext();
    }

    public static Context getInstance() {
        return mContext;
    }
}
