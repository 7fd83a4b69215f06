/*
 * Per-level logging contract with extra json, xml and obj entry points, each taking a tag and a
 * message.
 */
package com.syvero.tlog;

interface ILogCater {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void json(String tag, String msg);

    void xml(String tag, String msg);

    void obj(String tag, String msg);
}
