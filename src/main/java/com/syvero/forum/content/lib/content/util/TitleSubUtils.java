/*
 * Static helpers for cutting a title at its last space.
 */
package com.syvero.forum.content.lib.content.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.util.TrendsServiceConfigUtil;

/**
 * Description:标题截取对应的工具类
 */

public class TitleSubUtils {

    private static TrendsServiceConfigUtil config;

    private static final String SUB_SIGN = " ";

    /**
     * 标题截取的方法
     *
     * @param title  需要被截取的标题
     * @param feedId 被截取标题对应的feedId
     * @return 原标题
     */
    public static String subTitle(String title, String feedId) {
        config = TrendsServiceConfigUtil.getInstance();
        return title;
    }

    public static String getRemarkName(String title, String titleFeedId,String feedId){
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(feedId)){
            return "";
        }

        return "";
    }

    /**
     * True only when the title contains at least one space, the condition subTitle(String) needs
     * to avoid throwing.
     */
    public static boolean isCanCutDown(@NonNull String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        if (title.contains(SUB_SIGN)) {
            return true;
        }
        return false;
    }

    public static boolean isNeedCutDown(@NonNull String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return false;
        }
        return false;
    }

    public static String subTitle(String title) throws NullPointerException, IndexOutOfBoundsException {
        // Keeps the text before the last space, then trims it. "Hello World Foo" gives "Hello
        // World". A title without a space makes lastIndexOf return -1, so substring throws. A null
        // title throws NullPointerException.
        String subTitle = title.substring(0, title.lastIndexOf(SUB_SIGN));
        return subTitle.trim();
    }
}
