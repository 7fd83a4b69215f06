/*
 * Log sink with one method per Android priority, a threshold for also writing to local storage,
 * and that local writer.
 */
package com.syvero.tshare.store.logger;

/**
 * @des 类描述：Android LOG适配器
 */
public interface ILogAdapter {

    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void wtf(String tag, String message);

    void setLogToFile(int logLevel);

    ILogToLocal local();
}
