package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the mars xlog appender (com.tencent.mars.xlog.Xlog), whose native library Maven
 * does not serve: appends plain text lines to the file {@code <logDir>/<prefix>_<yyyyMMdd>.xlog}
 * (no compression or encryption), and echoes them to the platform's log when the console is open.
 */
public class Xlog implements Log.LogImp {

    private static File logDir;
    private static String prefix;
    private static boolean console;
    private static Writer writer;
    private static String day;

    /**
     * Level, mode, cache dir and public key are ignored here, so every line is written in plain
     * text, while the library filters by level, buffers per mode in the cache dir and encrypts
     * with the key.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String nameprefix, String pubkey) {
        Xlog.logDir = new File(logDir);
        prefix = nameprefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public synchronized void log(char level, String tag, String msg) {
        if (console) {
            android.util.Log.println(level == 'E' ? android.util.Log.ERROR : android.util.Log.INFO, tag, msg);
        }
        Date now = new Date();
        try {
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            if (writer == null || !today.equals(day)) {
                if (writer != null) {
                    writer.close();
                }
                logDir.mkdirs();
                writer = new FileWriter(new File(logDir, prefix + "_" + today + ".xlog"), true);
                day = today;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag
                    + ": " + msg + "\n");
        } catch (IOException e) {
            writer = null;
        }
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
