package com.syvero.forum.content.utils;

import com.syvero.content.business.login.util.LoginUtils;

/**
 * <p>Description : 常用的方法
 * <p>
 */
public class ForumUtil {

    /**
     * @param role 1,2,3 ：属于该圈子
     * @return true --->属于圈子
     * false --->不属于圈子
     */
    public static boolean isInGroup(String role) {
        // Only the exact strings "1", "2" and "3" count; null or any other value means not in the
        // group.
        return "1".equals(role) || "2".equals(role) || "3".equals(role);
    }

    //拿到默认的feedId
    public static String getDefaultFeedId() {
        //默认传登录人的feedId
        return LoginUtils.getInstance().getId();
    }

}
