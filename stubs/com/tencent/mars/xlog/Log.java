package com.tencent.mars.xlog;

/**
 * Stand-in for the mars xlog logging facade (com.tencent.mars.xlog.Log), which Maven does not
 * serve: formats each line and hands it to the installed LogImp; without one, lines go to the
 * platform's log.
 */
public class Log {

    public interface LogImp {
        void log(char level, String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void e(String tag, String format, Object... args) {
        log('E', tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log('W', tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log('I', tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        log('D', tag, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        log('E', tag, format + "  " + android.util.Log.getStackTraceString(tr), args);
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    private static void log(char level, String tag, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        if (logImp != null) {
            logImp.log(level, tag, msg);
        } else {
            // Warning and debug lines go out at INFO here, while the library's default
            // implementation logs each line at its own level.
            android.util.Log.println(level == 'E' ? android.util.Log.ERROR : android.util.Log.INFO, tag, msg);
        }
    }
}
