/*
 * Loads the crashdump native library once, when the class initialises, and only on armeabi-v7a
 * devices running Lollipop or later. init creates the parent directory of the log path, then
 * passes the SDK version and full path to the native init; without a loaded library it returns at
 * once.
 */
package com.calsatec.module.crashdump;

import android.os.Build;
import android.text.TextUtils;

import com.calsatec.common.util.log.IMLog;

import java.io.File;

public class CrashDump {

    public static final String TAG = "CrashDump";

    private static boolean s_loadSuccess = false;
    private static final String ABI_ARMEABI_V7A = "armeabi-v7a";

    static {
        if (TextUtils.equals(Build.CPU_ABI, ABI_ARMEABI_V7A) && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .LOLLIPOP) {
            try {
                System.loadLibrary("crashdump");
                s_loadSuccess = true;
                IMLog.log_d(TAG, "load crashdump success");
            } catch (Throwable t) {
                t.printStackTrace();
                IMLog.log_e(TAG, "load crashdump failed:\n" + t.toString());
            }
        }
    }

    public static void init(String logPath) {
        if (!s_loadSuccess) {
            return;
        }

        // logPath must not be null. For "/sdcard/app/crash/dump.log" pos points at the last slash
        // and the directory becomes "/sdcard/app/crash"; a path with no slash skips directory
        // creation.
        int pos = logPath.lastIndexOf("/");
        if (pos != -1) {
            //create path
            String logDir = logPath.substring(0, pos);
            try {
                File f = new File(logDir);
                // Only a thrown exception stops the native init here; a false return from mkdirs,
                // such as when the directory already exists, is not checked.
                f.mkdirs();
            } catch (Exception e) {
                IMLog.log_e(TAG, "crashdump mkdir failed:" + logDir + "\n" + e.toString());
                return;
            }
        }

        init(Build.VERSION.SDK_INT, logPath);
    }

    static native void init(int sdkVersion, String logPath);
}
