/*
 * Contract for a formatted log printer: priority methods with format arguments, JSON and XML
 * printing, and settings access. init(tag) and getSettings expose a LogSetting, and t(tag,
 * methodCount) returns a printer for a given tag and method count, which is how Logger's static
 * helpers use it.
 */
package com.syvero.tshare.store.logger;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IPrinter {

    void d(Object object);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void d(Throwable throwable, String message, Object... args);

    void xml(String xml);

    void resetSettings();

    LogSetting init(String tag);

    LogSetting getSettings();

    IPrinter t(String tag, int methodCount);

    void log(int priority, String tag, String message, Throwable throwable);

    void json(JSONObject jsonObject);

    void json(JSONArray jsonArray);
}
