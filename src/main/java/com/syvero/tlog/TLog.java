package com.syvero.tlog;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class TLog {
    /**
     * configuration
     */
    private static LogConfiguration mLogConfiguration;
    private static ILogCater mIogCater;

    private static IPrinter printer;

    /**
     * log content is null
     */
    private static final String LOG_CONTENT_EMPTY = "log content is null";

    /**
     * init TLog
     *
     * @param logConfiguration log configuration
     */
    public static void init(LogConfiguration logConfiguration) {
        mLogConfiguration = logConfiguration;
        defaultInit();
    }

    private static void defaultInit() {
        // A null configuration falls back to the builder defaults, so mLogConfiguration is never
        // null after this point.
        if (mLogConfiguration == null)
            mLogConfiguration = new LogConfiguration(new LogConfiguration.Builder());

        // The logcat cater is created once; a later init() with a different package name keeps the
        // first instance.
        if (mLogConfiguration.isPrintLogcat && mIogCater == null) {
            mIogCater = new LogCater(mLogConfiguration.packageName);
        }

        // Same for the file printer: created only on first use, and its settings are applied only
        // at creation.
        if (mLogConfiguration.isPrintToFile && printer == null) {
            printer = new LogPrinter(mLogConfiguration.packageName);
            printer
                    .getSettings()
                    .logLevel(0)
                    .logToFile(0)
                    .logAdapter(mLogConfiguration.adapter);
        }
    }

    /**
     * Send a ERROR log message.
     *
     * @param msg The message you would like logged.
     */
    public static void logE(final String msg) {
        // Level numbers used throughout: 1 verbose, 2 debug, 3 info, 4 warn, 5 error; 7, 8 and 9
        // are the WTF, JSON and XML output types.
        if (isOutput(5))
            output(5, null, msg, null, null);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag log tag
     * @param msg The message you would like logged.
     */
    public static void logE(final String tag, final String msg) {
        if (isOutput(5))
            output(5, tag, msg, null, null);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag  log tag
     * @param msg  message
     * @param args arguments
     */
    public static void logE(final String tag, final String msg, Object... args) {
        // The varargs go in as the content object and msg as the format string, which is the
        // reverse of the two-argument overloads.
        if (isOutput(5))
            output(5, tag, args, msg, null);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag  log tag
     * @param tr   throwable
     * @param msg  message
     * @param args arguments
     */
    public static void logE(final String tag, final Throwable tr, final String msg, Object... args) {
        if (isOutput(5))
            output(5, tag, args, msg, tr);
    }

    /**
     * Send a WARN log message.
     *
     * @param msg The message you would like logged.
     */
    public static void logW(final String msg) {
        if (isOutput(4))
            output(4, null, msg, null, null);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag log tag
     * @param msg The message you would like logged.
     */
    public static void logW(final String tag, final String msg) {
        if (isOutput(4))
            output(4, tag, msg, null, null);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag  log tag
     * @param msg  message
     * @param args arguments
     */
    public static void logW(final String tag, final String msg, Object... args) {
        if (isOutput(4))
            output(4, tag, args, msg, null);
    }

    /**
     * Send a INFO log message.
     *
     * @param msg The message you would like logged.
     */
    public static void logI(final String msg) {
        if (isOutput(3))
            output(3, null, msg, null, null);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag log tag
     * @param msg The message you would like logged.
     */
    public static void logI(final String tag, final String msg) {
        if (isOutput(3))
            output(3, tag, msg, null, null);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag  log tag
     * @param msg  message
     * @param args arguments
     */
    public static void logI(final String tag, final String msg, Object... args) {
        if (isOutput(3))
            output(3, tag, args, msg, null);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param msg The message you would like logged.
     */
    public static void logD(final Object msg) {
        if (isOutput(2))
            output(2, null, msg, null, null);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag log tag
     * @param msg The message you would like logged.
     */
    public static void logD(final String tag, final String msg) {
        if (isOutput(2))
            output(2, tag, msg, null, null);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag  log tag
     * @param msg  message
     * @param args arguments
     */
    public static void logD(final String tag, final String msg, Object... args) {
        if (isOutput(2))
            output(2, tag, args, msg, null);
    }


    /**
     * Send a DEBUG log message.
     *
     * @param tag  log tag
     * @param tr   throwable
     * @param msg  message
     * @param args arguments
     */
    public static void logD(final String tag, final Throwable tr, final String msg, final Object... args) {
        if (isOutput(2))
            output(2, tag, args, msg, tr);
    }


    /**
     * Send a VERBOSE log message.
     *
     * @param msg The message you would like logged.
     */
    public static void logV(final String msg) {
        if (isOutput(1))
            output(1, null, msg, null, null);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag log tag
     * @param msg The message you would like logged.
     */
    public static void logV(final String tag, final String msg) {
        if (isOutput(1))
            output(1, tag, msg, null, null);
    }

    /**
     * Send a WTF log message.
     *
     * @param msg The message you would like logged.
     */
    public static void logWtf(final String msg) {
        // Gated by the debug level (2), not the level it prints at (7), so WTF messages appear
        // only when debug output is enabled.
        if (isOutput(2))
            output(7, null, msg, null, null);
    }

    /**
     * Send a WTF log message.
     *
     * @param tag log tag
     * @param msg The message you would like logged.
     */
    public static void logWtf(final String tag, final String msg) {
        if (isOutput(2))
            output(7, tag, msg, null, null);
    }

    /**
     * Formats the json content and print it
     *
     * @param json the json content
     */
    public static void logJson(final String json) {
        if (isOutput(2))
            output(8, null, json, null, null);
    }

    /**
     * Formats the json content and print it
     *
     * @param tag  log tag
     * @param json the json content
     */
    public static void logJson(final String tag, final String json) {
        if (isOutput(2))
            output(8, tag, json, null, null);
    }

    /**
     * Formats the json content and print it
     *
     * @param tag  log tag
     * @param json the json content
     */
    public static void logJson(final String tag, final JSONObject json) {
        if (isOutput(2))
            output(8, tag, json, null, null);
    }

    /**
     * Formats the json content and print it
     *
     * @param tag  log tag
     * @param json the json content
     */
    public static void logJson(final String tag, final JSONArray json) {
        if (isOutput(2))
            output(8, tag, json, null, null);
    }

    /**
     * Formats the xml content and print it
     *
     * @param xml the xml content
     */
    public static void logXml(final String xml) {
        if (isOutput(3))
            output(9, null, xml, null, null);
    }

    /**
     * Formats the xml content and print it
     *
     * @param tag log tag
     * @param xml the xml content
     */
    public static void logXml(final String tag, final String xml) {
        if (isOutput(3))
            output(9, tag, xml, null, null);
    }

    /**
     * Formats the Obj content and print it
     *
     * @param object the object
     */
    public static void logObj(Object object) {
        if (isOutput(0))
            output(0, null, object, null, null);
    }


    /**
     * Formats the Obj content and print it
     *
     * @param tag    log tag
     * @param object the object
     */
    public static void logObj(String tag, Object object) {
        // Gated at the info level (3), unlike the tagless overload which checks level 0, so the
        // two logObj forms can differ in whether they print.
        if (isOutput(3)) {
            if (object == null) {
                // Only this overload rejects null; the tagless one passes null through to output,
                // which logs LOG_CONTENT_EMPTY instead of throwing.
                throw new IllegalArgumentException(" Invalid object");
            }
            output(0, tag, object, null, null);
        }
    }

    /**
     * should i print the log.
     *
     * @param logLevel log level
     * @return is  print
     */
    private static boolean isOutput(final int logLevel) {
        // Every log call runs lazy setup first, so logging before init() still works with a
        // default configuration.
        defaultInit();
        return mLogConfiguration.isOutput(logLevel);
    }

    /**
     * print the log
     *
     * @param logType   log type
     * @param tag       log tag
     * @param object    content
     * @param format    format string
     * @param throwable throwable
     */
    private static void output(final int logType, final String tag, final Object object, final String format, final Throwable throwable) {
        //the content is empty
        if (object == null) {
            // A null object is reported as an error under the package name and never reaches
            // either sink.
            Log.e(mLogConfiguration.packageName, LOG_CONTENT_EMPTY);
            return;
        }

        // Formatting happens once, and the same string is sent to both logcat and file.
        String content = LogParser.parseContent(logType, object, format, throwable, mLogConfiguration.isBorder, mLogConfiguration.isJsonFormat, mLogConfiguration.isXMLFormat);

        //Print to logcat
        if (mLogConfiguration.isPrintLogcat) {
            switch (logType) {
                case 1:
                    // mIogCater is set only when isPrintLogcat was true at setup, so this assumes
                    // that flag has not changed since.
                    mIogCater.v(tag, content);
                    break;
                case 4:
                    mIogCater.w(tag, content);
                    break;
                case 3:
                    mIogCater.i(tag, content);
                    break;
                case 2:
                    mIogCater.d(tag, content);
                    break;
                case 5:
                    mIogCater.e(tag, content);
                    break;
                case 9:
                    mIogCater.xml(tag, content);
                    break;
                case 8:
                    mIogCater.json(tag, content);
                    break;
                // WTF (7) is deliberately not sent to logcat; it reaches only the file printer
                // below.
                case 7:
                    break;
                default:
                    // Type 0 (logObj) and any unknown type fall back to debug.
                    mIogCater.d(tag, content);
                    break;
            }
        }

        //Print to file
        if (mLogConfiguration.isPrintToFile) {
            // An empty or null tag keeps the default printer, otherwise a tagged printer is
            // obtained per call.
            IPrinter p = TextUtils.isEmpty(tag) ? printer : printer.t(tag);
            switch (logType) {
                case 2:
                    p.d(tag, content);
                    break;
                case 5:
                    p.e(tag, content);
                    break;
                case 4:
                    p.w(tag, content);
                    break;
                case 3:
                    p.i(tag, content);
                    break;
                case 1:
                    p.v(tag, content);
                    break;
                case 8:
                    // JSON and XML file output drops the tag because these printer methods take no
                    // tag.
                    p.json(content);
                    break;
                case 9:
                    p.xml(content);
                    break;
                case 7:
                    p.wtf(tag, content);
                    break;
                // Type 15 is swallowed by the file printer, while it still goes to logcat as debug
                // through the default branch above.
                case 15:
                    break;
                default:
                    // Type 0 and unknown types are written to the file as debug.
                    p.d(tag, content);
                    break;
            }
        }
    }

}
