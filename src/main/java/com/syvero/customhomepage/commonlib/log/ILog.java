package com.syvero.customhomepage.commonlib.log;

/**
 * Logging abstraction whose levels match android.util.Log: v, d, i, w and e. Each level has three
 * forms: message only, tag plus message, and tag plus message plus Throwable. The json and xml
 * methods with a type argument expect one of the android.util.Log priority constants, such as
 * Log.DEBUG, as the level. The debug methods turn output on or off, either globally or for a tag.
 */
public interface ILog {
    /**
     * 是否显示log
     * @param debug log输出是否打开, true:显示log, false:不显示log
     */
    void debug(boolean debug);

    /**
     * 是否显示log
     * @param debug log输出是否打开, true:显示log, false:不显示log
     */
    void debug(String debugTag, boolean debug);

    /**
     * 打印log
     * @param msg log信息
     */
    void i(String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     */
    void i(String tag, String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     * @param tr throwable
     */
    void i(String tag, String msg, Throwable tr);

    /**
     * 打印debug的log
     * @param msg debug log信息
     */
    void d(String msg);

    /**
     * 打印debug的log
     * @param tag debug log标签
     * @param msg debug log信息
     */
    void d(String tag, String msg);

    /**
     * 打印debug的log
     * @param tag debug log标签
     * @param msg debug log信息
     * @param tr throwable
     */
    void d(String tag, String msg, Throwable tr);

    /**
     * 打印log
     * @param msg log信息
     */
    void w(String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     */
    void w(String tag, String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     * @param tr throwable
     */
    void w(String tag, String msg, Throwable tr);

    /**
     * 打印log
     * @param msg log信息
     */
    void v(String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     */
    void v(String tag, String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     * @param tr throwable
     */
    void v(String tag, String msg, Throwable tr);

    /**
     * 打印log
     * @param msg log信息
     */
    void e(String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     */
    void e(String tag, String msg);

    /**
     * 打印log
     * @param tag log标签
     * @param msg log信息
     * @param tr throwable
     */
    void e(String tag, String msg, Throwable tr);

    /**
     * 打印json信息
     * @param json json数据
     */
    void json(String json);

    /**
     * 打印json信息
     * @param type android.util.Log#DEBUG
     * android.util.Log#VERBOSE
     * android.util.Log#INFO
     * android.util.Log#WARN
     * android.util.Log#ERROR
     * @param tag log标签
     * @param json json数据
     */
    void json(int type, String tag, String json);

    /**
     * 打印xml信息
     * @param xml xml数据
     */
    void xml(String xml);

    /**
     * 打印xml信息
     * @param type android.util.Log#DEBUG
     * android.util.Log#VERBOSE
     * android.util.Log#INFO
     * android.util.Log#WARN
     * android.util.Log#ERROR
     * @param tag log标签
     * @param xml xml数据
     */
    void xml(int type, String tag, String xml);
}
