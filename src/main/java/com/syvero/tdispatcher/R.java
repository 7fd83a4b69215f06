package com.syvero.tdispatcher;

/**
 * 整个项目的资源的索引类
 */
public final class R {
    /**
     * 程序的字符串资源索引类
     */
    public static final class string {
        /**
         * 应用名称的字符串
         */
        public static final int app_name = 2131689629;
    }
}
