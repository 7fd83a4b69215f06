/*
 * Fetches the current user id afresh on every call through a router lookup, cast to String.
 */
package com.valsalin.tbackup.constants;

import com.solbeto.router.AndroidRouter;

/**
 * 用户配置参数
 */
public class MainConfig {

    public static String getUserId() {
        return (String) AndroidRouter.open("toon", "TUserProvider",
                "/getUserId").getValue();
    }
}
