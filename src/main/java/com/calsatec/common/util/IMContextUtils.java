/*
 * Keeps the Application and its context in static fields for app-wide access, and derives short
 * names from the package and the process. initApp must run first: the getters throw
 * IllegalStateException until it has. initApp also sets up the log printer with the external cache
 * directory and the process name. The remaining helpers catch every exception, log it and return a
 * default.
 */
package com.calsatec.common.util;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsatec.common.util.log.IMLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class IMContextUtils {
    private static final String TAG = IMContextUtils.class.getSimpleName();
    private static Context mContext;
    private static Application mApplication;

    public static Context getAppContext() {
        if (mContext == null) {
            throw new IllegalStateException("IMContextUtils is initApp not called!!!");
        }
        return mContext;
    }

    public static Application getApplication() {
        if (mApplication == null) {
            throw new IllegalStateException("IMContextUtils is initApp not called!!!");
        }
        return mApplication;
    }

    public static void initApp(Application app) {
        mApplication = app;
        mContext = app.getApplicationContext();

        IMLog.initPrinter(app.getExternalCacheDir(), getProcessName());
    }

    // 设置华为桌面角标
    public static void setHuaWeiCorner(int  num) {
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", mContext.getPackageName());
            bunlde.putString("class", "com.syvero.phoenix.business.activity.WelcomeActivity");
            bunlde.putInt("badgenumber", num);
            // Asks the launcher's badge provider to set the icon count. On launchers without this
            // provider the call throws, and the exception is only logged.
            mContext.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "set app corner");
        }
    }

    public static String getFilePath() {
        String path = "toon";
        try {
            String packageName = getAppContext().getPackageName();
            String[] strings = packageName.split("\\.");
            // Keeps the last dot-separated part of the package name, e.g. a.b.mail gives mail. It
            // stays toon if initApp has not run.
            path = strings[strings.length - 1];
        }catch (Exception e) {
            IMLog.log_e(TAG, e, "getFilePath is failed");
        }
        return path;
    }

    public static String getProcessName() {
        String processName = "toon";
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            processName = mBufferedReader.readLine();
            mBufferedReader.close();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline holds NUL-separated arguments; trim strips the trailing NULs. The last
                // dot-separated part is then kept, e.g. a.b.app:push gives app:push.
                processName = processName.trim();
                String[] strings = processName.split("\\.");
                if (strings.length > 0) {
                    processName = strings[strings.length - 1];
                }
            }

        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getProcessName is failed");
        }
        return processName;
    }
}
