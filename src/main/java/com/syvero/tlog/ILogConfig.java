/*
 * Shared logging constants: message type codes 1 to 10, and thresholds compared with >= against
 * them, where 0 passes all and 15 none.
 */
package com.syvero.tlog;

public interface ILogConfig {
    int VERBOSE = 1;
    int DEBUG = 2;
    int INFO = 3;
    int WARN = 4;
    int ERROR = 5;
    int ASSERT = 6;
    int WTF = 7;
    int JSON = 8;
    int XML = 9;
    int OBJ = 10;

    int LEVEL_FULL = 0;
    int LEVEL_VERBOSE = 1;
    int LEVEL_DEBUG = 2;
    int LEVEL_INFO = 3;
    int LEVEL_WARNING = 4;
    int LEVEL_ERROR = 5;
    int LEVEL_NONE = 15;

    String DEFAULT_TAG = "log";
}
