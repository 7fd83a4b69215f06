/*
 * Writes to Android logcat, building each tag from the last segment of a package name plus a
 * per-call suffix. json, xml and obj are written at debug level, like d.
 */
package com.syvero.tlog;

import android.text.TextUtils;
import android.util.Log;

public class LogCater implements ILogCater {

    /**
     * Static, so every instance shares it; the last constructor call decides the prefix for all.
     */
    private static String mTag = ILogConfig.DEFAULT_TAG;

    LogCater(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            mTag = ILogConfig.DEFAULT_TAG;
        }
        // A null name throws NullPointerException and a blank one IllegalStateException.
        if (packageName == null) {
            throw new NullPointerException("packageName may not be null");
        } else if (packageName.trim().length() == 0) {
            throw new IllegalStateException("packageName may not be empty");
        }
        // For example "com.syvero.app" becomes "app_log", and a name without dots, such as "T",
        // becomes "T_log".
        String[] strings = packageName.split("\\.");
        mTag = strings[strings.length - 1] + "_log";
    }

    @Override
    public void v(String tag, String content) {
        Log.v(createTag(tag), content);
    }

    @Override
    public void d(String tag, String content) {
        Log.d(createTag(tag), content);
    }

    @Override
    public void i(String tag, String content) {
        Log.i(createTag(tag), content);
    }

    @Override
    public void w(String tag, String content) {
        Log.w(createTag(tag), content);
    }

    @Override
    public void e(String tag, String content) {
        Log.e(createTag(tag), content);
    }

    @Override
    public void json(String tag, String content) {
        Log.d(createTag(tag), content);
    }

    @Override
    public void xml(String tag, String content) {
        Log.d(createTag(tag), content);
    }

    @Override
    public void obj(String tag, String content) {
        Log.d(createTag(tag), content);
    }

    /**
     * An empty or null tag yields just the prefix; "Main" yields "app_log.Main".
     */
    private String createTag(String tag) {
        return TextUtils.isEmpty(tag) ? mTag : mTag + "." + tag;
    }
}
