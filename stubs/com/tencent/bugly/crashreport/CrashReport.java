/*
 * Stand-in for the Bugly crash reporting SDK (com.tencent.bugly:crashreport), only the members
 * that the app calls. It keeps the app id and the strategy it was started with; it sends no
 * reports and installs no crash handler (the real one ends the process after an uncaught
 * exception in any thread).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static UserStrategy userStrategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.userStrategy = strategy;
    }

    public static class UserStrategy {

        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }
}
