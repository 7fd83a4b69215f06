/*
 * Fetches the current user's data as a map through the "toon" router's "TUserProvider"
 * "/getUserInfo" route.
 */
package com.syvero.tcustomservice.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.Map;

public class TUserRouter {
    /**
     * 获取用户信息
     * 返回值 userId & phoneNum （手机号），可能为null或为空
     */
    public Map<String, Object> getUserData() {
        // Errors passed to the Reject callback are dropped without logging.
        return (Map<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
