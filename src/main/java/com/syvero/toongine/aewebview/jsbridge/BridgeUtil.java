/*
 * Static helpers that split bridge strings by plain text replacement; they keep no state.
 */
package com.syvero.toongine.aewebview.jsbridge;

/**
 * 解析页面经桥返回的地址：yy://return/{function}/{data}
 */
public class BridgeUtil {

    public static final String YY_RETURN_DATA = "yy://return/";
    private static final String JS_PREFIX = "javascript:AEJSBridge.";

    private BridgeUtil() {
    }

    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, "");
        int split = temp.indexOf('/');
        return split < 0 ? temp : temp.substring(0, split);
    }

    public static String getDataFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, "");
        int split = temp.indexOf('/');
        return split < 0 ? null : temp.substring(split + 1);
    }

    /**
     * Removes the prefix and the argument list: "javascript:AEJSBridge.foo(1);" gives "foo".
     */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace(JS_PREFIX, "").replaceAll("\\(.*\\);?", "");
    }
}
