package com.syvero.content.business.dependencies.util;

import android.text.TextUtils;

/**
 * 一个对URL更方便获取的util
 */

public class UrlUtils {

    public static final String SCHEME_HTTP = "http://";
    public static final String URL_SCHEME_HTTP = "http";
    public static final String URL_SCHEME_HTTPS = "https";
    public static final String URL_SCHEME_W3C = "www";

    /**
     * 只负责把https转换成http。。。如果是http，不做处理
     *
     * @param url 请求的url，有可能http有可能https
     * @return 如果是https请求就转换成http，否则就不变
     */
    public static String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith(URL_SCHEME_HTTPS))
            url = URL_SCHEME_HTTP + url.substring(URL_SCHEME_HTTPS.length());
        return url;
    }

    /**
     * 补齐请求的协议头
     *
     * @param path 请求的url,注意，传入方请去掉首尾空白字符串
     * @return 如果原始url不以http开头（不区分大小写），就在前面加上http://，否则不变
     */
    public static String insertScheme(String path) {
        if (!TextUtils.isEmpty(path) && !path.toLowerCase().startsWith(URL_SCHEME_HTTP))
            path = SCHEME_HTTP + path;
        return path;
    }
}
