/*
 * Wraps the Logger library in static methods named by level, and each method tags its entry with a
 * page name. initLog must run first. It stores the debug flag and, only in debug mode, builds the
 * shared printer and sets Logger to level 1, with the given file-logging setting and a
 * ToonLogAdapter, whose ToonLogToFile supplies a ToonLogRunnable. Every log method checks the flag
 * first, so in release mode a call returns without touching Logger or checking its arguments.
 */
package com.syvero.tshare.store.logger.log;

import android.text.TextUtils;

import com.syvero.tshare.store.logger.IPrinter;
import com.syvero.tshare.store.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToonLog {
    /**
     * Written only by initLog; while it is false, every log method returns at once, so the
     * argument checks and the printer are never reached.
     */
    private static boolean IS_DEBUG = false;

    /**
     * Shared printer passed to every Logger.t call; it is assigned only when initLog runs with
     * isDebug true, and otherwise stays null.
     */
    private static IPrinter printer;


    /**
     * An empty or null projectName throws IllegalArgumentException; with isDebug false, no printer
     * is built and Logger is left unconfigured.
     */
    public static void initLog(boolean isDebug, String projectName, int iLogConfig) {
        IS_DEBUG = isDebug;

        if (TextUtils.isEmpty(projectName)) {
            throw new IllegalArgumentException("init log arg is invalid");
        }

        if (isDebug) {
            printer = Logger.initPrinter();
            Logger
                    .init(printer,projectName)
                    .logLevel(1)
                    .logToFile(iLogConfig)
                    .logAdapter(new ToonLogAdapter());
        }
    }

    public static void log_e(String pageName, String message) {
        if (IS_DEBUG) {
            // Null checks run only in debug mode, so the same null message is ignored in release
            // mode but throws here.
            if (message == null) {
                throw new IllegalArgumentException("log content is null");
            }
            Logger.t(printer, pageName).e(message);
        }
    }

    /**
     * The format and args are passed unchanged to Logger, which does the formatting; only a null
     * format is rejected.
     */
    public static void log_e(String pageName, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            }

            Logger.t(printer, pageName).e(format, args);
        }
    }

    /**
     * Unlike the plain overloads, this one also rejects a null throwable.
     */
    public static void log_e(String pageName, Throwable throwable, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null || throwable == null) {
                throw new IllegalArgumentException("Invalid format or throwable is null");
            }

            Logger.t(printer, pageName).e(throwable, format, args);
        }
    }

    public static void log_w(String pageName, String message) {
        if (IS_DEBUG) {
            if (message == null) {
                throw new IllegalArgumentException("log content is null");
            }
            Logger.t(printer, pageName).w(message);
        }
    }

    public static void log_w(String pageName, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            }

            Logger.t(printer, pageName).w(format, args);
        }
    }

    public static void log_i(String pageName, String message) {
        if (IS_DEBUG) {
            if (message == null) {
                throw new IllegalArgumentException("log content is null");
            }
            Logger.t(printer, pageName).i(message);
        }
    }

    public static void log_i(String pageName, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            }

            Logger.t(printer, pageName).i(format, args);
        }
    }

    public static void log_d(String pageName, String message) {
        if (IS_DEBUG) {
            if (message == null) {
                throw new IllegalArgumentException("log content is null");
            }
            Logger.t(printer, pageName).d(message);
        }
    }

    public static void log_d(String pageName, String format, Object... args) {
        if (IS_DEBUG) {

            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            }

            Logger.t(printer, pageName).d(format, args);
        }
    }

    public static void log_d(String pageName, Throwable throwable, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null || throwable == null) {
                throw new IllegalArgumentException("Invalid format or throwable is null");
            }

            Logger.t(printer, pageName).d(throwable, format, args);
        }
    }

    public static void log_v(String pageName, String message) {
        if (IS_DEBUG) {
            if (message == null) {
                throw new IllegalArgumentException("log content is null");
            }
            Logger.t(printer, pageName).v(message);
        }
    }

    public static void log_wtf(String pageName, String message) {
        if (IS_DEBUG) {
            if (message == null) {
                throw new IllegalArgumentException("log content is null");
            }
            Logger.t(printer, pageName).wtf(message);
        }
    }

    /**
     * The JSON and XML overloads pass their input on without a null check, so null handling is
     * left to Logger.
     */
    public static void log_json(String pageName, String json) {
        if (IS_DEBUG) {
            Logger.t(printer, pageName).json(json);
        }
    }


    public static void log_json(String pageName, JSONObject json) {
        if (IS_DEBUG) {
            Logger.t(printer, pageName).json(json);
        }
    }

    public static void log_json(String pageName, JSONArray json) {
        if (IS_DEBUG) {
            Logger.t(printer, pageName).json(json);
        }
    }

    public static void log_xml(String pageName, String xml) {
        if (IS_DEBUG) {
            Logger.t(printer, pageName).xml(xml);
        }
    }

    /**
     * Objects are logged at debug level; a null object throws in debug mode.
     */
    public static void log_obj(String pageName, Object object) {
        if (IS_DEBUG) {
            if (object == null) {
                throw new IllegalArgumentException(" Invalid object");
            }
            Logger.t(printer, pageName).d(object);
        }
    }

}
