package com.syvero.tskin.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class UserModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "TUserProvider";


    /**
     * 获取用户userId
     *
     * @return
     */

    public String getUserId() {
        HashMap<String, Object> params = new HashMap<>();
        // The Reject handler discards the exception, so a failure shows only through what getValue
        // returns, which is cast to String.
        return (String) AndroidRouter.open(scheme, host, "/getUserId", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });

    }

    /**
     * 获取用户userToken
     *
     * @return
     */

    public String getUserToken() {
        HashMap<String, Object> params = new HashMap<>();
        return (String) AndroidRouter.open(scheme, host, "/getUserToken", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });

    }
}
